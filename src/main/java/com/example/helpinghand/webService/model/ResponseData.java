/*
 * Bundles the outcome of one service call into three public mutable fields. The constructor sets
 * them in argument order, and any caller can then read or overwrite them.
 */
package com.example.helpinghand.webService.model;

/**
 * What a web service call hands back: its completion code (WebConstants: 4 data success, 3 error),
 * the reply and the URL that was called.
 */
public class ResponseData
{
	public int serviceCompletionCode;
	public Object response;
	public String serviceUrl;

	public ResponseData(int serviceCompletionCode, Object response, String serviceUrl)
	{
		this.serviceCompletionCode = serviceCompletionCode;
		this.response = response;
		this.serviceUrl = serviceUrl;
	}
}
