package com.example.retrofitapplication

import excel.azimuth_mlearn.web_services_url.WebServicesURL
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit instance of the app, on the server's base address. Callers use both
 * APIClient.client and APIClient.getClient().
 */
object APIClient {
    @JvmField
    val client: Retrofit = Retrofit.Builder()
        .baseUrl(WebServicesURL.MAIN_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun getClient(): Retrofit = client
}
