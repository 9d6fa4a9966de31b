/*
 * Each network call builds one Volley request with a 30 s timeout and no retries. It goes on a
 * queue that getRequestQueue creates on first use and keeps for this instance. Replies and
 * failures alike reach dataOperation as a ResponseData holding a handler code, the payload and the
 * URL. An upload reads the whole file into memory and sends it as a chain of requests. Each
 * request starts only from the previous chunk's success callback, so at most one chunk is in
 * flight and they go in order.
 */
package com.example.helpinghand.webService.data_service;

import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.helpinghand.webService.CustomRequest;
import com.example.helpinghand.webService.WebConstants;
import com.example.helpinghand.webService.model.ResponseData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the web layer: sends requests with Volley and hands each reply to dataOperation, which
 * the subclass turns into a broadcast on intentFilterName.
 */
public abstract class DataService
{
	/**
	 * 512 * 1024 = 524288 bytes, so a 1,200,000-byte file goes as chunks of 524288, 524288 and
	 * 151424 bytes.
	 */
	private static final int UPLOAD_CHUNK_SIZE = 512 * 1024;
	private RequestQueue requestQueue;

	protected Context context;
	protected String intentFilterName;
	protected String parcelName;
	/**
	 * Starts as an empty JSONObject when none is given. uploadKRDocument replaces it with non-null
	 * upload data and does not restore the old value.
	 */
	protected JSONObject callbackData;

	public DataService(Context context, String intentFilterName, String parcelName)
	{
		this(context, intentFilterName, parcelName, new JSONObject());
	}

	public DataService(Context context, String intentFilterName, String parcelName, JSONObject callbackData)
	{
		this.context = context;
		this.intentFilterName = intentFilterName;
		this.parcelName = parcelName;
		this.callbackData = callbackData;
	}

	/** Receives the reply (code 4) or the failure (code 3) of every call. */
	protected abstract void dataOperation(ResponseData data);

	public void volleyFetchData(RESPONSE_TYPE responseType, int requestMethod, String requestURL, JSONObject request)
	{
		volleyFetchData(responseType, requestMethod, requestURL, request, new HashMap<String, String>());
	}

	public void volleyFetchData(RESPONSE_TYPE responseType, int requestMethod, final String requestURL, JSONObject request, final HashMap<String, String> headers)
	{
		// One error path for both request kinds: a VolleyError reaches dataOperation with the
		// error code and the URL.
		Response.ErrorListener onError = error -> dataOperation(new ResponseData(WebConstants.SERVICE_ERROR_HANDLER_CODE, error, requestURL));
		Request<?> volleyRequest;
		// Only JSON_ARRAY takes CustomRequest; every other response type, null included, is sent
		// as a JsonObjectRequest.
		if (responseType == RESPONSE_TYPE.JSON_ARRAY)
			volleyRequest = new CustomRequest(requestMethod, requestURL, request,
					response -> dataOperation(new ResponseData(WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE, response, requestURL)), onError) {
				@Override
				public Map<String, String> getHeaders() { return headers; }
			};
		else
			volleyRequest = new JsonObjectRequest(requestMethod, requestURL, request,
					response -> dataOperation(new ResponseData(WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE, response, requestURL)), onError) {
				@Override
				public Map<String, String> getHeaders() { return headers; }
			};
		// 30,000 ms initial timeout, zero retries, backoff multiplier 1: each request is sent once
		// and fails if no reply comes within 30 s.
		volleyRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
		getRequestQueue().add(volleyRequest);
	}

	/**
	 * Uploads a file in chunks, one after the other, each the params template with its
	 * placeholders filled in (FILE_NAME_PLACEHOLDER, FILE_SIZE, FILE_CONTENT, FILE_LENGTH,
	 * FILE_OFFSET, FILE_CODE). The reply to the last chunk, or the first one that is not a plain
	 * success, goes to dataOperation.
	 */
	public void uploadKRDocument(String url, String filePath, JSONObject uploadCallbackData, String userId, String params)
	{
		if (uploadCallbackData != null)
			callbackData = uploadCallbackData;
		File file = new File(filePath);
		// The file is read whole. A missing file has length 0, then fails to open and ends in the
		// error path below.
		byte[] content = new byte[(int) file.length()];
		try (InputStream in = new FileInputStream(file)) {
			int read = 0;
			// read may return fewer bytes than asked for, so the loop continues from where the
			// last read stopped.
			while (read < content.length)
				read += in.read(content, read, content.length - read);
		} catch (IOException e) {
			dataOperation(new ResponseData(WebConstants.SERVICE_ERROR_HANDLER_CODE, e, url));
			return;
		}
		// The code is userId, a dash and the current time in ms, and every chunk of this upload
		// carries the same code.
		sendChunk(url, file.getName(), content, 0, userId + "-" + System.currentTimeMillis(), params);
	}

	private void sendChunk(final String url, final String fileName, final byte[] content, final int offset, final String code, final String params)
	{
		// The last chunk takes what remains. An empty file gives length 0 and a single request
		// with no content.
		final int length = Math.min(UPLOAD_CHUNK_SIZE, content.length - offset);
		StringBuilder buffer = new StringBuilder();
		// Each byte becomes an unsigned decimal, comma separated: the bytes 0x01 and 0xFF give
		// 1,255.
		for (int i = offset; i < offset + length; i++)
			buffer.append(i > offset ? "," : "").append(content[i] & 0xff);
		JSONObject request;
		try {
			// This is plain text substitution, so the result must still be valid JSON. The comma
			// list parses only where the template wraps FILE_CONTENT in brackets or quotes.
			request = new JSONObject(params.replace("FILE_NAME_PLACEHOLDER", fileName)
					.replace("FILE_SIZE", String.valueOf(content.length))
					.replace("FILE_CONTENT", buffer)
					.replace("FILE_LENGTH", String.valueOf(length))
					.replace("FILE_OFFSET", String.valueOf(offset))
					.replace("FILE_CODE", code));
		} catch (JSONException e) {
			dataOperation(new ResponseData(WebConstants.SERVICE_ERROR_HANDLER_CODE, e, url));
			return;
		}
		JsonObjectRequest chunk = new JsonObjectRequest(Request.Method.POST, url, request, response -> {
			// Continues only while bytes remain and statusCode is exactly S001. Any other reply,
			// or the reply to the last chunk, ends the upload at dataOperation with the success
			// code.
			if (offset + length < content.length && "S001".equals(response.optString("statusCode")))
				sendChunk(url, fileName, content, offset + length, code, params);
			else
				dataOperation(new ResponseData(WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE, response, url));
		}, error -> dataOperation(new ResponseData(WebConstants.SERVICE_ERROR_HANDLER_CODE, error, url)));
		chunk.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
		getRequestQueue().add(chunk);
	}

	/** Uploads the file of the details with their params template, as uploadKRDocument does. */
	public void uploadImage(String url, UploadDetails uploadDetails)
	{
		// No callback data is passed, so callbackData keeps its current value. A null filePath
		// throws NullPointerException in new File.
		uploadKRDocument(url, uploadDetails.filePath, null, uploadDetails.userId, uploadDetails.params);
	}

	/** Saves the file at url in the app's files folder; its path goes to dataOperation. */
	public void downloadFile(final String fileName, final String url)
	{
		Request<byte[]> download = new Request<byte[]>(Request.Method.GET, url,
				error -> dataOperation(new ResponseData(WebConstants.SERVICE_ERROR_HANDLER_CODE, error, url))) {
			@Override
			protected Response<byte[]> parseNetworkResponse(com.android.volley.NetworkResponse response) {
				// A null cache entry keeps Volley from caching the downloaded bytes.
				return Response.success(response.data, null);
			}

			@Override
			protected void deliverResponse(byte[] data) {
				// Writes into getFilesDir under fileName and replaces any file of that name;
				// dataOperation gets the path, not the bytes.
				File file = new File(context.getFilesDir(), fileName);
				try (OutputStream out = new FileOutputStream(file)) {
					out.write(data);
					dataOperation(new ResponseData(WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE, file.getPath(), url));
				} catch (IOException e) {
					dataOperation(new ResponseData(WebConstants.SERVICE_ERROR_HANDLER_CODE, e, url));
				}
			}
		};
		getRequestQueue().add(download);
	}

	/** Receives the reply to a session validation request; no session state is kept here. */
	protected void validateSessionResponse(Object response)
	{
	}

	/** There is no local store behind the base class: subclasses select their own data. */
	public void executeSelect(String... args)
	{
	}

	public void sendBroadcast(Intent intent)
	{
		context.sendBroadcast(intent);
	}

	private RequestQueue getRequestQueue()
	{
		// Built from the application context, so the queue does not hold the context given to the
		// constructor.
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		return requestQueue;
	}

	/** A file to upload with uploadImage: its path, the user and the params template. */
	public static class UploadDetails
	{
		public String filePath;
		public String userId;
		public String params;
	}
}
