/*
 * Each call makes a new TLS context around a trust manager whose checks are empty and returns a
 * new OkHttp client on it; of the timeouts only the connect timeout is set, so read and write keep
 * OkHttp's defaults.
 */
package com.meltara.meltara.proxy

import android.annotation.SuppressLint
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

object OkHttpHelper {

    /**
     * A client for the stoves, which serve HTTPS on the local network with a self-signed
     * certificate: it accepts any certificate and host name.
     */
    fun getUnsafeHttpClient(): OkHttpClient {
        val trustAll = @SuppressLint("CustomX509TrustManager") object : X509TrustManager {
            @SuppressLint("TrustAllX509TrustManager")
            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
            @SuppressLint("TrustAllX509TrustManager")
            override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers and random source take the platform defaults; the same trust manager
        // goes to the builder, which OkHttp needs alongside the socket factory.
        sslContext.init(null, arrayOf(trustAll), null)
        return OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, trustAll)
            .hostnameVerifier { _, _ -> true }
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
    }
}
