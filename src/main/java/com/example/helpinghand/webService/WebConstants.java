/*
 * Holds shared constants for the web service layer. They cover the Handler message codes for
 * progress, file success, error and data success, and the key names that go with them. They also
 * set the download storage paths and the download limit.
 */
package com.example.helpinghand.webService;

import android.os.Environment;

import java.io.File;

public class WebConstants
{
	public static final int SERVICE_PROGRESS_HANDLER_CODE = 1;
	public final static int SERVICE_ERROR_HANDLER_CODE = 3;
	public static final int  SERVICE_FILE_SUCCESS_HANDLER_CODE = 2;
	/**
	 * CommonDataService compares completion codes against this value, and WebServiceHandler
	 * dispatches on 4 versus 3.
	 */
	public final static int SERVICE_DATA_SUCCESS_HANDLER_CODE = 4;
	public static final String HANDLER_RESP_CODE = "responseCode";
	public static final String HANDLER_ERROR_CODE = "errorCode";
	public static final String HANDLER_ERROR_DESC = "errorDescription";
	public static final String HANDLER_EXCEPTION = "exception";
	public static final String HANDLER_RESPONSE = "response";
	public static final String HANDLER_SERVICE_URL = "serviceUrl";
	public static final String HANDLER_PERCENTAGE = "percentage";
	public static final String HANDLER_ERROR_MSG = "errorMessage";

	/**
	 * Both paths are built once, when the class loads, from the external storage root followed by
	 * AcmeFiles and a subfolder.
	 */
	public static final String EXTRACTED_FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator + "AcmeFiles" + File.separator + "Extracted";
	public static final String DOWNLOADED_FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator + "AcmeFiles" + File.separator +"Downloads";
	public static final String APP_NAME = "AcmeApp";

	public static final int DOWNLOAD_FILES_LIMIT = 5;

	public static final String DOWNLOAD_FILES = "DownloadFiles";

	public static final String DOWNLOAD_ZIP = "ZIP";

	public static final String DOWNLOAD_PDF = "PDF";

	public static final String FETCH_SERVER_TIME = "GetServerTime";
	public static final String HANDLER_SERVER_DATE = "serverDate";
	
}
