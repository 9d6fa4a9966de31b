package com.example.helpinghand.webService;

import com.example.helpinghand.webService.model.ResponseData;

/**
 * Interface to handle data comming back from webservice
 */
public interface WebServiceDelegate
{

	/**
	 * onDataReceived is called in case of success call back response
	 * @param serviceData - response data of the service
	 */
	void onDataReceived(ResponseData serviceData);

	/**
	 * onDataError is called in case of failure call back response
	 * @param serviceData - response data of the failed service, may be null
	 */
	void onDataError(ResponseData serviceData);

}
