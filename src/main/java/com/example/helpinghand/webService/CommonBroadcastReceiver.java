/*
 * Forwards each received broadcast to a BroadcastInterface held only weakly, so this receiver does
 * not keep its target alive.
 */
package com.example.helpinghand.webService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class CommonBroadcastReceiver extends BroadcastReceiver {
	
	private WeakReference<BroadcastInterface> brodcastReceiver;
	public CommonBroadcastReceiver(BroadcastInterface brodcastInterface)
	{
		brodcastReceiver=new WeakReference<BroadcastInterface>(brodcastInterface);
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Once the target has been garbage-collected, get() returns null and the broadcast is
		// dropped silently.
		if(brodcastReceiver!=null&&brodcastReceiver.get()!=null)
			brodcastReceiver.get().onBroadcastReceived(intent);
	}
}
