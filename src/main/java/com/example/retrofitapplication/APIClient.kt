/*
 * Builds one Retrofit on WebServicesURL.MAIN_URL eagerly, the first time the object is touched.
 * Gson maps JSON bodies to the declared types, and every callback is wrapped in a post to a
 * Handler on the main looper.
 */
package com.example.retrofitapplication

import android.os.Handler
import android.os.Looper
import excel.azimuth_mlearn.web_services_url.WebServicesURL
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit instance of the app, on the server's base address. Callers use both
 * APIClient.client and APIClient.getClient(). Replies reach their callbacks on the main thread,
 * which Retrofit's Android default does too and the callbacks need, as they touch views.
 */
object APIClient {
    @JvmField
    val client: Retrofit = Retrofit.Builder()
        .baseUrl(WebServicesURL.MAIN_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()

    fun getClient(): Retrofit = client
}
