/*
 * Queries a device's recepcion_datos_4.cgi endpoint over HTTPS for hot-water data: whether
 * tipoestufa reports 1, the water scheme type, the set points and the sensor readings. Each public
 * function posts a form whose operation field carries an Operations code and sends it
 * asynchronously through the shared OkHttp client. It parses the body with GenericMapper keyed by
 * an error label and reports through a ResultHandler. When the body is missing or unparsed, or its
 * error is non-zero, the function calls itself again from the callback and counts the attempt in
 * its own retry field. When that field reaches five, the function resets it and reports failure.
 */
package com.meltara.meltara.proxy

import android.util.Log
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.constants.Operations
import com.meltara.meltara.mappers.GenericMapper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Singleton, so the client and the retry counters below are one instance shared by every caller in
 * the process.
 */
object ACSService {

    val TAG: String = ACSService::class.java.simpleName
    /**
     * Built once and reused for every request in this object.
     */
    private val client: OkHttpClient = OkHttpHelper.getUnsafeHttpClient()

    /**
     * One counter per query, counting consecutive bad answers; each is reset to zero on success or
     * when it reaches 5.
     */
    var retryCheckACS = 0
    var retryEsquema = 0
    var retryConsignas = 0
    var retrySensores = 0

    /**
     * kRespuestaTipoEstufa and kRespuestaTipoAgua are looked up in the parsed value map, while
     * kRespuestaACS, kRespuestaEsquema, kRespuestaConsignas and kRespuestaSensores are passed to
     * GenericMapper.map with the body.
     */
    const val kRespuestaTipoEstufa = "tipoestufa"
    const val kRespuestaEsquema = "error_get_tipo_agua"
    const val kRespuestaTipoAgua = "tipo_agua"
    const val kRespuestaConsignas = "error_get_set_meas_agua"
    const val kRespuestaSensores = "error_get_meas_agua"
    const val kRespuestaACS = "error_get_tipoestufa"
    const val kRespuestaSetACS = "error_set_t1_acs"

    /**
     * Reports true only when the answer has error 0 and tipoestufa parses to 1; a tipoestufa of
     * "2", or a missing or non-numeric one, gives false rather than a failure.
     */
    fun checkACS(handler: ResultHandler<Boolean>) {
        try {
            // Checked before each attempt, so starting from 0 at most five requests go out
            // (counter 0 to 4) and the sixth call takes the else branch.
            if (retryCheckACS < 5) {
                val body: RequestBody = FormBody.Builder()
                    .add(MeltaraProxy.OPERATION_ID, Operations.consultaACS.rawValue.toString())
                    .build()

                // Precondition: MeltaRaApp.currentDevice must be set, or !! throws before any
                // request; the catch below handles only IllegalArgumentException, which OkHttp
                // raises for a URL it cannot parse.
                val request = Request.Builder().url(
                    String.format(
                        "https://%s/recepcion_datos_4.cgi",
                        MeltaRaApp.currentDevice!!.ipAddress
                    )
                )
                    .addHeader("Authorization", MeltaraProxy.getAuthString())
                    .method("POST", body).build()

                // enqueue returns at once; both callbacks run later on an OkHttp worker thread, so
                // the handler is not called on the caller's thread.
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Transport errors go straight to the handler, with no retry and no change
                        // to the counter.
                        Log.d(TAG, "Error: ${e.localizedMessage}")
                        handler.onFailure(e.message)
                    }

                    override fun onResponse(call: Call, response: Response) =
                        response.body.let {

                            // string() reads the whole body and closes it, so it can be read only
                            // once.
                            val respuesta = it?.string()
                            if (respuesta != null) Log.d(TAG, respuesta)

                            // A null map, from a missing body or a null mapper result, is retried
                            // just like a non-zero error code.
                            val mapaRespuesta =
                                respuesta?.let { s -> GenericMapper.map(s, kRespuestaACS) }
                            mapaRespuesta?.let { map ->
                                if (map.error == 0) {
                                    val tipoEstufa = map.value[kRespuestaTipoEstufa]?.toIntOrNull()
                                    // Cleared so the next independent check starts with a full
                                    // budget of five attempts.
                                    retryCheckACS = 0 //reset
                                    handler.onSuccess(tipoEstufa == 1)
                                } else {
                                    // The recursive call builds and sends the whole request again
                                    // from this callback thread.
                                    retryCheckACS++
                                    checkACS(handler)
                                }
                            } ?: run {
                                retryCheckACS++
                                checkACS(handler)
                            }
                        }

                })
            } else {
                // Reset before reporting so a later call gets five attempts again.
                retryCheckACS = 0
                handler.onFailure("Max retries reached")
            }
        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            // The handler receives the exception message, which may be null.
            handler.onFailure(e.localizedMessage)
        }
    }

    /**
     * Passes tipo_agua as an Int, or null when it is missing or not numeric, e.g. "3" gives 3 and
     * "x" gives null; retries follow the same five-attempt rule as checkACS.
     */
    fun getTipoEsquema(handler: ResultHandler<Int>) {

        try {
            if (retryEsquema < 5) {
                val body: RequestBody = FormBody.Builder()
                    .add(MeltaraProxy.OPERATION_ID, Operations.esquemaAgua.rawValue.toString())
                    .build()

                val request = Request.Builder().url(
                    String.format(
                        "https://%s/recepcion_datos_4.cgi",
                        MeltaRaApp.currentDevice!!.ipAddress
                    )
                )
                    .addHeader("Authorization", MeltaraProxy.getAuthString())
                    .method("POST", body).build()

                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Log.d(TAG, "Error: ${e.localizedMessage}")
                        handler.onFailure(e.message)
                    }

                    override fun onResponse(call: Call, response: Response) =
                        response.body.let {

                            val respuesta = it?.string()
                            if (respuesta != null) Log.d(TAG, respuesta)

                            val mapaRespuesta =
                                respuesta?.let { s -> GenericMapper.map(s, kRespuestaEsquema) }
                            mapaRespuesta?.let { map ->
                                if (map.error == 0) {
                                    // Counter cleared only on a good answer, before the handler
                                    // runs.
                                    retryEsquema = 0
                                    handler.onSuccess(map.value[kRespuestaTipoAgua]?.toIntOrNull())
                                } else {
                                    // Each bad answer uses one of the five attempts tracked by
                                    // retryEsquema.
                                    retryEsquema++
                                    getTipoEsquema(handler)
                                }
                            } ?: run {
                                retryEsquema++
                                getTipoEsquema(handler)
                            }
                        }

                })
            } else {
                retryEsquema = 0
                handler.onFailure("Max retries reached")
            }
        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            handler.onFailure(e.localizedMessage)
        }
    }

    /**
     * Same request and retry flow as the others, but skipped entirely while
     * MeltaraProxy.isPausedRefresh is true, and the flag is checked again when the reply arrives.
     */
    fun getConsignas(handler: ResultHandler<Map<String, String>>) {
        if (!MeltaraProxy.isPausedRefresh) {
            try {
                if (retryConsignas < 5) {
                    val body: RequestBody = FormBody.Builder()
                        .add(MeltaraProxy.OPERATION_ID, Operations.consignas.rawValue.toString())
                        .build()

                    val request = Request.Builder().url(
                        String.format(
                            "https://%s/recepcion_datos_4.cgi",
                            MeltaRaApp.currentDevice!!.ipAddress
                        )
                    )
                        .addHeader("Authorization", MeltaraProxy.getAuthString())
                        .method("POST", body).build()

                    client.newCall(request).enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            // A pause set after the request went out suppresses the failure, so
                            // the handler hears nothing.
                            if (!MeltaraProxy.isPausedRefresh) {
                                Log.d(TAG, "Error: ${e.localizedMessage}")
                                handler.onFailure(e.message)
                            }
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // When paused on arrival, the response is closed unread and neither a
                            // result nor a retry happens.
                            if (!MeltaraProxy.isPausedRefresh) {
                                response.body.let {

                                    val respuesta = it?.string()
                                    if (respuesta != null) Log.d(TAG, respuesta)

                                    val mapaRespuesta =
                                        respuesta?.let { s -> GenericMapper.map(s, kRespuestaConsignas) }
                                    mapaRespuesta?.let { map ->
                                        if (map.error == 0) {
                                            retryConsignas = 0
                                            // Hands over the whole parsed value map without
                                            // picking keys.
                                            handler.onSuccess(map.value)
                                        } else {
                                            // A retry re-checks the pause flag at the top, so
                                            // pausing mid-sequence stops further attempts.
                                            retryConsignas++
                                            getConsignas(handler)
                                        }
                                    } ?: run {
                                        retryConsignas++
                                        getConsignas(handler)
                                    }
                                }
                            } else response.close()
                        }

                    })
                } else {
                    retryConsignas = 0
                    handler.onFailure("Max retries reached")
                }
            } catch (e: IllegalArgumentException) {
                Log.e("REQUEST ERROR", e.localizedMessage ?: "")
                handler.onFailure(e.localizedMessage)
            }
        } else {
            // In this case no request is sent and the handler is never called.
            Log.d(TAG, "TIMER: fetchData not called by pause")
        }
    }

    /**
     * Returns the whole parsed value map on error 0, with the same five-attempt retry on bad
     * answers and no retry on transport errors.
     */
    fun getSensores(handler: ResultHandler<Map<String, String>>) {

        try {
            if (retrySensores < 5) {
                val body: RequestBody = FormBody.Builder()
                    .add(MeltaraProxy.OPERATION_ID, Operations.checkSensores.rawValue.toString())
                    .build()

                val request = Request.Builder().url(
                    String.format(
                        "https://%s/recepcion_datos_4.cgi",
                        MeltaRaApp.currentDevice!!.ipAddress
                    )
                )
                    .addHeader("Authorization", MeltaraProxy.getAuthString())
                    .method("POST", body).build()

                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Log.d(TAG, "Error: ${e.localizedMessage}")
                        handler.onFailure(e.message)
                    }

                    override fun onResponse(call: Call, response: Response) =
                        response.body.let {

                            val respuesta = it?.string()
                            if (respuesta != null) Log.d(TAG, respuesta)

                            val mapaRespuesta =
                                respuesta?.let { s -> GenericMapper.map(s, kRespuestaSensores) }
                            mapaRespuesta?.let { map ->
                                if (map.error == 0) {
                                    // Counter reset on success so later sensor polls are not cut
                                    // short by earlier bad answers.
                                    retrySensores = 0
                                    handler.onSuccess(map.value)
                                } else {
                                    retrySensores++
                                    getSensores(handler)
                                }
                            } ?: run {
                                retrySensores++
                                getSensores(handler)
                            }
                        }

                })
            } else {
                // Reset before reporting so the next poll starts again from zero.
                retrySensores = 0
                handler.onFailure("Max retries reached")
            }
        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            handler.onFailure(e.localizedMessage)
        }
    }

}
