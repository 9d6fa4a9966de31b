/*
 * Sends the outcome of profile requests to listeners as broadcasts. Each broadcast uses the
 * inherited intentFilterName as its action, parcelName under the "parcelType" extra, and the
 * payload under an extra keyed by parcelName itself. Network replies arrive in dataOperation:
 * success sends the response text, and an error code sends "serviceError". A select runs the
 * parent's executeSelect and then an AsyncTask; listed service and insert/update keys end
 * silently, a few keys broadcast, and unlisted keys show a toast. The parcelName fixed at
 * construction chooses every branch.
 */
package com.example.helpinghand.profile;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.helpinghand.webService.WebConstants;
import com.example.helpinghand.webService.data_service.DataService;
import com.example.helpinghand.webService.data_service.RESPONSE_TYPE;
import com.example.helpinghand.webService.model.ResponseData;

import java.util.HashMap;

import org.json.JSONObject;

public class ProfileDataService extends DataService {
//database

    public static final String PROFILE_DB_GET_ALL_USERS  = "profile_db_get_all_users";
    public static final String PROFILE_DB_INSERT_USER = "profile_db_insert_user";
    public static final String PROFILE_DB_UPDATE_USER = "profile_db_update_user";
    public static final String PROFILE_DB_UPDATE_USER_POFILE_PIC_PATH = "profile_db_update_user_profile_pic_path";
    public static final String PROFILE_DB_GET_USER_POFILE_PIC_PATH = "profile_db_get_user_profile_pic_path";
    //web service
    public static final String PROFILE_SERVICE_FORGOT_PASSWORD = "service_ForgotPassword";
    public static final String PROFILE_SERVICE_CHECK_AVAILABILITY = "service_checkAvailability";
    public static final String PROFILE_SERVICE_CHECK_USER = "service_checkUser";
    public static final String PROFILE_SERVICE_CREATE_USER = "service_createUser";
    public static final String PROFILE_SERVICE_DOWNLOAD_APP_SETTINGS = "service_appSettings";
    public static final String PROFILE_SERVICE_DOWNLOAD_COUNTRIES = "GetCountries";
    public static final String PROFILE_SERVICE_DOWNLOAD_OCCUPATION = "GetOccupation";
    public static final String PROFILE_SERVICE_DOWNLOAD_PROFILE_PIC = "service_downloadProfilePic";
    public static final String PROFILE_SERVICE_OTP_GENERATION = "service_otpGeneration";
    public static final String PROFILE_SERVICE_OTP_VALIDATION = "service_otpValidation";
    public static final String PROFILE_SERVICE_UPDATE_USER = "service_updateUser";
    public static final String PROFILE_SERVICE_CHANGE_PASSWORD = "service_ChangePassword";
    public static final String PROFILE_SERVICE_UPLOAD_PROFILE_PIC = "service_uploadProfilePic";
    public static final String PROFILE_SERVICE_LOGIN_DATE_UPDATE = "service_LastLoginUpdate";
    public static final String PROFILE_GET_CURRENT_USER_DETAILS = "profileGetCurrentUserDetails";
    public static final String PROFILE_FILE_UPLOAD = "FileUpload";
    public static final String PROFILE_SERVICE_CREATE_OTP = "service_createOtp";

    /**
     * FILE_UPLOAD and PROFILE_FILE_UPLOAD match no case in onPostExecute, so a select with either
     * parcelName ends in the default toast.
     */
    public static final String FILE_UPLOAD  = "knowledgeFileUpload";

    public ProfileDataService(Context context, String intentFilterName, String parcelName) {
        super(context, intentFilterName, parcelName);
    }

    /**
     * Logs the request body and URL when a body exists, then hands every argument to the parent
     * unchanged.
     */
    @Override
    public void volleyFetchData(RESPONSE_TYPE responseType, int requestType, String url, JSONObject jsonRequest, HashMap<String, String> headers) {
        System.out.println("Called Volley fetch data");
        if(jsonRequest != null)
            System.out.println("Request---"+jsonRequest.toString()+ " --- "+url);

        super.volleyFetchData(responseType, requestType, url, jsonRequest, headers);
    }

    @Override
    protected void dataOperation(ResponseData respObj) {
        System.out.println("Recieved responce from server");
        Intent intent = new Intent(intentFilterName);
        intent.putExtra("parcelType", parcelName);
        // Success is broadcast for every key except GetCountries, so a successful country download
        // sends nothing from here while its error still does; completion codes other than these
        // two send nothing.
        if (respObj.serviceCompletionCode == WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE && !parcelName.equals(PROFILE_SERVICE_DOWNLOAD_COUNTRIES)) {
            System.out.println("Recieved success responce from server");
            // The payload travels as the response's toString() text, so receivers get a string
            // rather than the response object.
            intent.putExtra(parcelName, respObj.response.toString());
            sendBroadcast(intent);
        } else if (respObj.serviceCompletionCode == WebConstants.SERVICE_ERROR_HANDLER_CODE) {
            System.out.println("Recieved failure responce from server");
            intent.putExtra(parcelName, "serviceError");
            sendBroadcast(intent);
        }
    }


    @Override
    public void executeSelect(String... args) {
        // The parent's select runs first; the async task then starts with the same arguments,
        // which its background step ignores.
        super.executeSelect(args);
        new asyncOperations().execute(args);
    }

    /**
     * doInBackground runs off the main thread and onPostExecute back on it, so the toast and
     * broadcasts happen on the main thread.
     */
    private class asyncOperations extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... strings){
            Object object = null;
            switch (parcelName) {

                case PROFILE_DB_GET_ALL_USERS:
                    // Only this key produces a result, the boxed Integer 1; every other key leaves
                    // it null.
                    object =1;
                    break;
            }
            return object;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A new intent per result carries the same action and parcelType as dataOperation's
            // broadcasts, so one receiver can handle both paths.
            Intent intent = new Intent(intentFilterName);
            intent.putExtra("parcelType", parcelName);
            switch (parcelName) {

                case PROFILE_DB_GET_ALL_USERS:
                    // The cast unboxes the Integer set in doInBackground for this same key.
                    intent.putExtra(parcelName, (int)result);
                    sendBroadcast(intent);
                    break;
                case PROFILE_DB_UPDATE_USER:
                case PROFILE_DB_INSERT_USER:
                case PROFILE_SERVICE_CREATE_USER:
                case PROFILE_SERVICE_CHECK_USER:
                case PROFILE_SERVICE_CHECK_AVAILABILITY:
                case PROFILE_SERVICE_OTP_GENERATION:
                case PROFILE_SERVICE_OTP_VALIDATION:
                case PROFILE_SERVICE_DOWNLOAD_PROFILE_PIC:
                case PROFILE_SERVICE_UPDATE_USER:
                case PROFILE_SERVICE_UPLOAD_PROFILE_PIC:
                case PROFILE_GET_CURRENT_USER_DETAILS:
                    // These keys end here with no broadcast from the select path.
                    break;
                case PROFILE_DB_GET_USER_POFILE_PIC_PATH:
                    intent.putExtra(parcelName, (String) result);
                    sendBroadcast(intent);
                    break;
                case PROFILE_SERVICE_DOWNLOAD_APP_SETTINGS:
                    intent.putExtra(parcelName, (Integer) result);
                    sendBroadcast(intent);
                    break;
                default:
                    // Any key not listed above shows this short toast and sends no broadcast.
                    Toast.makeText(context,"Keyword not declared in profile data service",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
