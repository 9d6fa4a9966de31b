package com.example.helpinghand.webService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {

	/** Lollipop connectivity change action name **/
	public static final String CONNECTIVITY_ACTION_LOLLIPOP = "com.example.CONNECTIVITY_ACTION_LOLLIPOP";

	/** Network connected flag. -1 for initial state, 0 for no connection and 1 for connection **/
	protected int connected = -1;

	/** Generic listeners **/
	protected List<NetworkStateReceiverListener> listeners = new ArrayList<NetworkStateReceiverListener>();

	/** Handler listeners (for runnable code on handlers) **/
	protected List<Handler> handlers = new ArrayList<Handler>();

	/** Network callback, registered at the first broadcast from Lollipop on **/
	protected ConnectivityManager.NetworkCallback networkCallback;

	@Override
	public void onReceive(Context context, Intent intent) {

		// An intent without extras is ignored and the state is left as it was.
		if(intent == null || intent.getExtras() == null)
			return;

		// Before Lollipop the state is read from the active network at each broadcast. If the
		// network is neither connected nor flagged as no connectivity, the previous state is kept
		// and sent again.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = manager.getActiveNetworkInfo();
			if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
				connected = 1;
			} else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
				connected = 0;
			}
			notifyStateToAll();
		}else if(networkCallback == null){ // Lollipop and later
			// From Lollipop on, the state comes from a network callback registered here, once,
			// rather than from the intent. It changes as networks become available or are lost.
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
			connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback = new ConnectivityManager.NetworkCallback(){
				@Override
				public void onAvailable(Network network) {connected = 1;notifyStateToAll();}
	
				@Override
				public void onLost(Network network) {connected = 0;notifyStateToAll();}
			});
		}
	}
	
	/** Notifies the state to all the listeners **/
	private void notifyStateToAll() 
	{
		if(listeners != null)
			for(NetworkStateReceiverListener listener : listeners) 	notifyState(listener);
		if(handlers != null)
			for(Handler handler : handlers) 	notifyState(handler);
	}

	/** Sends the current network state to the handler as the message code **/
	private void notifyState(Handler handler) 
	{
		// Handlers get the raw state as the message what, including -1 before any state is known.
		// Listeners are skipped until a state is known.
		Message.obtain(handler, connected).sendToTarget();
	}

	/** Notifies the listeners about the current network state **/
	private void notifyState(NetworkStateReceiverListener listener) {
		if(connected == -1){ // Still no info about the network state
			return;
		}
		if(connected == 1){
			listener.networkAvailable();
		}else{
			listener.networkUnavailable();
		}
	}

	/**
	 * Adds a listener for the network changes
	 * @param l
	 */
	public void addListener(NetworkStateReceiverListener l) 
	{
		if(l != null) listeners.add(l);
	}

	/**
	 * Adds a handler to notify when network state changes. 
	 * @param h
	 */
	public void addHandler(Handler h) 
	{
		if(h != null) handlers.add(h);
	}

	/**
	 * Remove a listener from the listeners list.
	 * @param l
	 */
	public void removeListener(NetworkStateReceiverListener l) {
		listeners.remove(l);
	}
	/**
	 * Network receiver listener
	 */
	public interface NetworkStateReceiverListener {
		public void networkAvailable();
		public void networkUnavailable();
	}


}
