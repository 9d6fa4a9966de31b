/*
 * Wraps DataService requests with an optional session-validation call and turns each response into
 * a broadcast. volleyFetchData reads its settings from the KEY_APP_SETTING preferences. When
 * validation is on, a stored request body exists and the target URL is not the validation URL
 * itself, it first posts that body to the validation URL. The caller's request is always sent
 * afterwards. dataOperation passes validation responses to validateSessionResponse and broadcasts
 * every other response.
 */
package com.example.helpinghand.webService;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.example.helpinghand.webService.data_service.DataService;
import com.example.helpinghand.webService.data_service.RESPONSE_TYPE;
import com.example.helpinghand.webService.model.ResponseData;

import org.json.JSONObject;

public class CommonDataService extends DataService
{

	boolean isValidateSessionRequired;
	String validateSessionRequest,validateSessionRequestURl;
	String requestURL;

	public CommonDataService(Context context, String intentFilterName,String parcelName, JSONObject callbackData) {
		super(context, intentFilterName,parcelName, callbackData);
		
	}
	public void volleyFetchData(RESPONSE_TYPE responseType, int requestMethod, String requestURL, JSONObject request){
		try {
			SharedPreferences sharedpreferences  = context.getSharedPreferences("KEY_APP_SETTING", context.MODE_PRIVATE);
			String isRequired = sharedpreferences.getString("ValidateSessionRequired", "");
			// Only "true", in any case, enables validation; a missing key reads as "" and so
			// disables it.
			isValidateSessionRequired =  isRequired.equalsIgnoreCase("true") ? true : false;
			validateSessionRequest = sharedpreferences.getString("ValidateSessionRequestObj","");
			validateSessionRequestURl = sharedpreferences.getString("ValidateSessionRequestURL","");
			this.requestURL = requestURL;
			// A request aimed at the validation URL itself is not preceded by a second validation
			// post.
			if(!isValidateSessionRequired ||validateSessionRequestURl.equalsIgnoreCase(this.requestURL))
				isValidateSessionRequired = false;
			else if(!validateSessionRequest.isEmpty())
			{
				JSONObject valideteRequestJson = new JSONObject(validateSessionRequest);
				super.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, this.validateSessionRequestURl, valideteRequestJson);
			}
			else 
				isValidateSessionRequired = false;

		} catch (Exception e) {
			e.printStackTrace(); 
		}
		if(request!=null)
			System.out.println("--------------------------Session Management Request"+request.toString()+" --- "+requestURL);
		// Runs even when building the validation request threw above, so a bad stored setting
		// never blocks the caller's request.
		super.volleyFetchData(responseType, requestMethod, requestURL, request);
	}
	@Override
	public void uploadImage(String url, UploadDetails uploadDetails) 
	{
		super.uploadImage(url, uploadDetails);
	}
	@Override
	public void downloadFile(String fileName, String url)
	{
		super.downloadFile(fileName, url);
	}
	@Override
	protected void dataOperation(ResponseData data) {
		if(data.response!=null)
			System.out.println("--------------------------Session Management validate Response-----------  /n"+data.response.toString()+" --  /n -- "+data.serviceUrl);
		// While the flag is set, responses from the validation URL are consumed here and never
		// broadcast.
		if(isValidateSessionRequired && data.serviceUrl.equals(validateSessionRequestURl)) 
		{
			validateSessionResponse(data.response);
			return;
		}
		Intent intent = new Intent(intentFilterName);
		intent.putExtra("parcelType", parcelName);//To identify service
		// Any completion code other than 4 sends the literal "serviceError" in place of the
		// response body.
		if(data.serviceCompletionCode==WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE)
			intent.putExtra(parcelName, data.response.toString());//Get response data
		else
			intent.putExtra(parcelName,"serviceError");
		// callbackData is dereferenced here, so it must be non-null for every response.
		intent.putExtra("callBackData", callbackData.toString());//Data needed by activity
		sendBroadcast(intent);
	}
}
