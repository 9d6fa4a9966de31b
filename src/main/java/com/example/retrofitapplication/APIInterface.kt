/*
 * Declares the remote service's endpoints for Retrofit, which generates an implementation of this
 * interface from a Retrofit instance built elsewhere. Each path is relative and is resolved
 * against that instance's base URL, and Retrofit requires that base URL to end with a slash. POST
 * methods send their argument as the request body, encoded by the converter the Retrofit instance
 * was built with, and decode the reply into the named response type. No request goes out until the
 * returned Call is executed or enqueued, and each Call can run only once.
 */
package com.example.retrofitapplication

import com.example.helpinghand.retrofit.model.AddNewPatientRequest
import com.example.helpinghand.retrofit.model.AddNewPatientResponse
import com.example.helpinghand.retrofit.model.AddServicesOfferedRequest
import com.example.helpinghand.retrofit.model.AddServicesOfferedResponse
import com.example.helpinghand.retrofit.model.AgeGroupResponse
import com.example.helpinghand.retrofit.model.CareGiversListRequest
import com.example.helpinghand.retrofit.model.ChangePasswordRequest
import com.example.helpinghand.retrofit.model.ChangePasswordResponse
import com.example.helpinghand.retrofit.model.CheckUserExistenceRequest
import com.example.helpinghand.retrofit.model.CheckUserExistenceResponse
import com.example.helpinghand.retrofit.model.CheckUserRequest
import com.example.helpinghand.retrofit.model.CheckUserResponse
import com.example.helpinghand.retrofit.model.DeleteUserDocumentsRequest
import com.example.helpinghand.retrofit.model.DeleteUserDocumentsResponse
import com.example.helpinghand.retrofit.model.FileUploadRequest
import com.example.helpinghand.retrofit.model.FileUploadResponse
import com.example.helpinghand.retrofit.model.GetCareGiverResponse
import com.example.helpinghand.retrofit.model.GetDashboardDetailsRequest
import com.example.helpinghand.retrofit.model.GetDashboardDetailsResponse
import com.example.helpinghand.retrofit.model.GetLanguagesListResponse
import com.example.helpinghand.retrofit.model.GetPatientListRequest
import com.example.helpinghand.retrofit.model.GetPatientListResponse
import com.example.helpinghand.retrofit.model.GetServiceCategoryResponse
import com.example.helpinghand.retrofit.model.GetServiceTypesRequest
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse
import com.example.helpinghand.retrofit.model.GetServicesOfferedRequest
import com.example.helpinghand.retrofit.model.GetServicesOfferedResponse
import com.example.helpinghand.retrofit.model.GetUserDetailsRequest
import com.example.helpinghand.retrofit.model.GetUserDetailsResponse
import com.example.helpinghand.retrofit.model.GetUserDocumentsRequest
import com.example.helpinghand.retrofit.model.GetUserDocumentsResponse
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.SignupUserRequest
import com.example.helpinghand.retrofit.model.SignupUserResponse
import com.example.helpinghand.retrofit.model.SubscribeServiceRequest
import com.example.helpinghand.retrofit.model.SubscribeServiceResponse
import com.example.helpinghand.retrofit.model.SubscriptionRequest
import com.example.helpinghand.retrofit.model.SubscriptionResponse
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.retrofit.model.UpdateUserProfileResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface APIInterface {

    /**
     * Each path string is sent exactly as written, so it must match the server's route name, not
     * the Kotlin method name.
     */
    @POST("CheckUser")
    fun checkUser(@Body request: CheckUserRequest):Call<CheckUserResponse>

    @POST("SignupUser")
    fun getSingupDetails(@Body request: SignupUserRequest):Call<SignupUserResponse>

    @GET("GetLanguages")
    fun getLanguages():Call<GetLanguagesListResponse>

    @POST("ChangePassword")
    fun changePasswordDetails(@Body request: ChangePasswordRequest):Call<ChangePasswordResponse>

    /**
     * The route is spelled CheckUserExistance here, and that spelling is what reaches the server.
     */
    @POST("CheckUserExistance")
    fun checkUserExistence(@Body request: CheckUserExistenceRequest):Call<CheckUserExistenceResponse>

    @GET("GetAgeGroups")
    fun getAgeGroup():Call<AgeGroupResponse>

    @POST("AddServicesOffered")
    fun addServicesOffered(@Body request: AddServicesOfferedRequest):Call<AddServicesOfferedResponse>
    @POST("AddPatient")
    fun addPatients(@Body request: AddNewPatientRequest):Call<AddNewPatientResponse>

    /**
     * Uses the same request and response types as addPatients, so any field added to
     * AddNewPatientRequest is also sent when creating a care giver.
     */
    @POST("CreateCareGiver")
    fun createCareGiver(@Body request:AddNewPatientRequest):Call<AddNewPatientResponse>

    @POST("GetUserDetails")
    fun getUserDetails(@Body request: GetUserDetailsRequest):Call<GetUserDetailsResponse>

    @POST("UpdateUserProfile")
    fun updateUserPofile(@Body request: UpdateUserProfileRequest):Call<UpdateUserProfileResponse>
    @POST("GetPatients")
    fun getPatientsList(@Body request: GetPatientListRequest):Call<GetPatientListResponse>

    /**
     * The body type is GetUserDocumentsRequest, so a change to that type alters both this request
     * and getUserDocument.
     */
    @POST("GetServiceCategory")
    fun getServiceCategory(@Body request: GetUserDocumentsRequest):Call<GetServiceCategoryResponse>

    @POST("GetServicesOffered")
    fun getServicesOffered(@Body request: GetServicesOfferedRequest):Call<GetServicesOfferedResponse>

    @POST("GetServiceTypes")
    fun getServiceTypes(@Body request: GetServiceTypesRequest):Call<GetServiceTypesResponse>

    /**
     * Callers use getCareGivers, while the server sees the path SearchCareGivers.
     */
    @POST("SearchCareGivers")
    fun getCareGivers(@Body request: CareGiversListRequest):Call<GetCareGiverResponse>

    @POST("SubscribeToService")
    fun subscribeService(@Body request: SubscribeServiceRequest):Call<SubscribeServiceResponse>
    @POST("GetUserDocuments")
    fun getUserDocument(@Body request: GetUserDocumentsRequest):Call<GetUserDocumentsResponse>
    @POST("DeleteUserDocuments")
    fun deleteUserDocument(@Body request: DeleteUserDocumentsRequest):Call<DeleteUserDocumentsResponse>
    @POST("FileUpload")
    fun fileUploadDetails(@Body request: FileUploadRequest):Call<FileUploadResponse>
    @POST("GetUserProfile")
    fun getUserProfile(@Body request: GetUserProfileRequest):Call<GetUserProfileResponse>

    /**
     * Kotlin callers must write GetSubscription with a capital G, while the path sent is the
     * plural GetSubscriptions.
     */
    @POST("GetSubscriptions")
    fun GetSubscription(@Body request: SubscriptionRequest):Call<SubscriptionResponse>

    @POST("GetDashboardDetails")
    fun getDashboardDetails(@Body request: GetDashboardDetailsRequest):Call<GetDashboardDetailsResponse>


}
