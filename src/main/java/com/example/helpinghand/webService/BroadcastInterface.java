package com.example.helpinghand.webService;

import android.content.Intent;

/**
 * Implemented by screens that receive results through CommonBroadcastReceiver.
 */
public interface BroadcastInterface
{

	static final String REQUEST_KEY = "request"; //intent filter and key for receiving request data
	static final String CALL_BACK_DATA = "callBackData"; //for call back data

	abstract void onBroadcastReceived(Intent intent); //receive and process data
}
