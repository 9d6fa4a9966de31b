package com.example.helpinghand.webService;

import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.helpinghand.webService.model.ResponseData;

/**
 * Class to handle data comming back from webservice
 *
 */
public class WebServiceHandler extends Handler
{
	private WebServiceDelegate activity;
	/**
	 * Returns the context of the delegate if it is a Fragment or a Context
	 * @return
	 */
	public Context getContext()
	{
		// For a Fragment this is its activity, which is null while the fragment is detached.
		if(activity instanceof Fragment)
			return ((Fragment)activity).getActivity();
		if(activity instanceof Context)
			return (Context) activity;
		return null;
	}
	
	/**
	 * Constructor to set the Activity to which the call back needs to be send
	 * @param activity - reference of the activity that implements the WebServiceDelegate
	 */
	public WebServiceHandler(WebServiceDelegate activity)
	{
		this.activity = activity;
	}
	/**
	 * Method to process the response
	 * @param msg - message that needs to be processed
	 */
	@Override
	public void handleMessage(Message msg)
	{
		// Messages without a ResponseData object are dropped, as are codes other than data success
		// and error, such as progress.
		if(msg.obj != null) // if the response is not null
		{
			ResponseData response = (ResponseData) msg.obj;
			if(this.activity != null)
			{
				if(msg.what == WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE)
					activity.onDataReceived(response);
				else if(msg.what == WebConstants.SERVICE_ERROR_HANDLER_CODE)
				{
					Log.d("Notification", "onDataError");
					activity.onDataError(response);
				}
			}
		}

	}
	/**
	 * Reports an error with null data, which onDataError allows. Needs a non-null delegate.
	 */
	public void forceClose()
	{
		activity.onDataError(null);
	}
	

}
