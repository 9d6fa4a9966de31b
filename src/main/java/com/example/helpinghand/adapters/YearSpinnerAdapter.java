/*
 * Spinner adapter that shows each string of the list in the yearTextView of the given layout,
 * building the closed spinner and every drop-down row the same way.
 */
package com.example.helpinghand.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.helpinghand.R;

import java.util.ArrayList;

public class YearSpinnerAdapter  extends ArrayAdapter<String> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private final ArrayList<String> items;

    public YearSpinnerAdapter(Context context, int resource, ArrayList items) {
        // The 0 text-view id is never used, because both view methods are overridden.
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on each call and convertView is not reused; the layout must
        // contain a TextView with id yearTextView.
        final View view = mInflater.inflate(mResource, parent, false);

        TextView textView = (TextView) view.findViewById(R.id.yearTextView);
        textView.setText(items.get(position));



        return view;
    }

}
