/*
 * Shows a map marker at coordinates passed in the launch intent and lets the user tap a new point.
 * It then reverse-geocodes a point into an address and returns it to the caller. onCreate reads
 * the extras and requests the map, and onMapReady places the launch marker and a tap listener that
 * records selectedLatitude and selectedLongitude. setToEditText uses the tapped point if both its
 * coordinates are nonzero and the launch point otherwise, finishing with result code 2 once an
 * address is found; offline it only shows a warning dialog.
 */
package com.example.helpinghand.utils;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.helpinghand.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapsMarkerActivity extends AppCompatActivity implements  OnMapReadyCallback{

    /**
     * Filled only from the launch extras; onMapReady unboxes them into a LatLng, so the activity
     * must be started with those extras.
     */
    Double latitude, longitude;
    String addressToEdittext = "";
    /**
     * 0.0 marks that no point has been tapped yet.
     */
    Double selectedLatitude = 0.0, selectedLongitude = 0.0;
    ArrayList<LatLng> latLngList = new ArrayList<>();
    /**
     * Stays false unless the launch intent sets it; when true, map taps are ignored.
     */
    boolean disableMapClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // change the status bar color
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.gradient_top_blue));
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // getDouble gives 0.0 for a key that is missing while the extras bundle exists.
            longitude = bundle.getDouble("addressOfLongitude");
            latitude = bundle.getDouble("addressOfLatitude");

            // Having the extra at all hides the add button, but taps are blocked only when its
            // value is true.
            if(getIntent().hasExtra("disableMapClick")) {
                findViewById(R.id.addLocationButton).setVisibility(View.GONE);
                 disableMapClick = bundle.getBoolean("disableMapClick");
            }

        }



    }


    @Override
    public void onMapReady(final GoogleMap googleMap) {

       // The list holds just the launch point, so the loop below adds one marker and centres on
       // it.
       latLngList.add(new LatLng(latitude, longitude));


        for (int i = 0; i < latLngList.size(); i++) {
            googleMap.addMarker(new MarkerOptions()
                    .draggable(true)
                    .position(latLngList.get(i))
                    .icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_RED))
                    .title("Current location"));

            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLngList.get(i)));
            // The instant move is followed by an animated zoom to level 16 on the same point.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngList.get(i), 16.0f));

        }


        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if(disableMapClick) {
                    return;
                }

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                // The title shows the raw coordinates, e.g. a tap at 12.5, 77.6 gives "12.5 :
                // 77.6".
                markerOptions.title(latLng.latitude + " : " + latLng.longitude);
                markerOptions.icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_RED));
                selectedLatitude = latLng.latitude;
                selectedLongitude = latLng.longitude;


                // Clearing first removes the launch marker and any earlier tap, so at most one
                // marker is shown.
                googleMap.clear();
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
                googleMap.addMarker(markerOptions);

            }
        });

        // The Handler posts to the thread that built it, so after 3006 ms the minimum zoom of 5 is
        // applied on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                googleMap.setMinZoomPreference(5.0f);
            }
        }, 3006);



    }

    /**
     * Warning dialog with the given text and an Ok button that only dismisses it.
     */
    private void showAlertDialog(String message) {

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitle(getResources().getString(R.string.Opps_text));
        sweetAlertDialog.setContentText(message);
        sweetAlertDialog.setConfirmButton("Ok", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.show();

        // Customize the SweetAlertDialog programmatically (set button color)
        Button okButton = sweetAlertDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM);
        okButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark)); // Set button background color
    }


    /**
     * Takes a View so it can serve as a click handler; the address lookup below runs on the
     * calling thread.
     */
    public void setToEditText(View view) {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // Either coordinate being exactly 0.0 counts as no tap, so a tapped point on the
            // equator or prime meridian falls back to the launch coordinates.
            if (selectedLatitude != 0.0 && selectedLongitude != 0.0) {

                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> addresses = null;

                try {
                    // At most one address is requested; on IOException the trace is printed and
                    // addressToEdittext keeps its earlier value.
                    addresses = geocoder.getFromLocation(selectedLatitude, selectedLongitude, 1);
                    if(addresses.size() > 0) {
                        addressToEdittext = addresses.get(0).getAddressLine(0);
                    } else {
                        Toast.makeText(this, "Unable to fetch selected location address", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This compares references with the initial literal, so it passes once the field
                // holds any address line stored by this or an earlier call.
                if (addressToEdittext != "") {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("addressFromLatLong", addressToEdittext);
                    bundle.putString("addressOflatitude", String.valueOf(selectedLatitude));
                    bundle.putString("addressOflongitude", String.valueOf(selectedLongitude));

                    intent.putExtras(bundle);
                    // Result code 2 returns the address and both coordinates as strings under
                    // addressOflatitude and addressOflongitude, whose casing differs from the keys
                    // read at launch.
                    setResult(2, intent);
                    finish();
                }
            }
            else {
                // No tap was recorded, so the launch coordinates are looked up and returned
                // instead.
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> addresses = null;

                try {
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    if(addresses.size() > 0) {
                        addressToEdittext = addresses.get(0).getAddressLine(0);
                    } else {
                        Toast.makeText(this, "Unable to fetch selected location address", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (addressToEdittext != "") {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("addressFromLatLong", addressToEdittext);
                    bundle.putString("addressOflatitude", String.valueOf(latitude));
                    bundle.putString("addressOflongitude", String.valueOf(longitude));

                    intent.putExtras(bundle);
                    setResult(2, intent);
                    finish();
                }
            }
        }
        else {

            // Offline, nothing is returned and the activity stays open behind the warning.
            showAlertDialog(getResources()
                    .getString(R.string.no_internet_connection));

        }

    }
}
