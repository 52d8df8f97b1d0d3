/*
 * Holds one Retrofit instance for the whole app and builds services from it. The instance is made
 * on the first create and reused until baseUrl changes.
 */
package com.lormetra.xdoctor.base.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitManager {

    /**
     * The backend's address, a setting: the system property "xdoctor.baseUrl", else the backend
     * on this machine.
     */
    @JvmStatic
    var baseUrl: String = System.getProperty("xdoctor.baseUrl", "http://127.0.0.1:8080/")
        set(value) {
            field = value
            // Dropping the cached instance makes the next create use the new address; services
            // built earlier keep the old one.
            retrofit = null
        }

    private var retrofit: Retrofit? = null

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun <T> create(service: Class<T>): T {
        // Retrofit's builder throws unless baseUrl ends with a slash.
        val r = retrofit ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build().also { retrofit = it }
        return r.create(service)
    }
}
