/*
 * Sends commands and queries to the current stove device over HTTPS and passes each result to a
 * listener supplied by the caller. Every device method follows the same steps: check that a device
 * with a non-empty serial exists, notify asyncOperationListener that the operation started, build
 * a POST body, and enqueue it on the shared client. The typed callback then reports back to the
 * listener. All device requests go to the same recepcion_datos_4.cgi path, and the idOperacion
 * field selects the action. Two one-shot timers, fetchDataTimer and getMoreDataTimer, re-run the
 * periodic reads. isPausedRefresh suppresses data and schedule reads for two seconds after
 * waitToRefreshAgain is called.
 */
package com.meltara.meltara.proxy

import android.content.Context
import android.util.Base64
import android.util.Log
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.R
import com.meltara.meltara.constants.OperationMode
import com.meltara.meltara.constants.Operations
import com.meltara.meltara.constants.StoveONOFF
import com.meltara.meltara.listener.proxy.AsyncOperationListener
import com.meltara.meltara.listener.proxy.ChangeModeRequestListener
import com.meltara.meltara.listener.proxy.ChangeScheduleActiveListener
import com.meltara.meltara.listener.proxy.EcoSilenceListener
import com.meltara.meltara.listener.proxy.ErrorCodeRequestListener
import com.meltara.meltara.listener.proxy.FetchAlarmsRequestListener
import com.meltara.meltara.listener.proxy.FetchDataRequestListener
import com.meltara.meltara.listener.proxy.FetchExternalIPListener
import com.meltara.meltara.listener.proxy.GetMoreDataRequestListener
import com.meltara.meltara.listener.proxy.GetScheduleActiveListener
import com.meltara.meltara.listener.proxy.GetScheduleListener
import com.meltara.meltara.listener.proxy.GetTemplateListener
import com.meltara.meltara.listener.proxy.SaveTemplateListener
import com.meltara.meltara.listener.proxy.SetPowerRequestListener
import com.meltara.meltara.listener.proxy.SetTemperatureRequestListener
import com.meltara.meltara.listener.proxy.ThermostatOnOffListener
import com.meltara.meltara.models.SetSchedulesRequest
import com.meltara.meltara.models.TemplateData
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * This singleton handles all communications with the eco-forest devices.
 * It sends the requests with OkHttp and indicates the response to the related listener.
 * It also provides an AsyncOperationListener callback if some operation wants to be notified about
 * pending operations
 * */
object MeltaraProxy {

    private const val TAG = "MeltaraProxy"

    /**
     * Counts attempts per operation, keyed by the operation's toString() form. getRetryNumber adds
     * to the count, and cancelFetchDataTimer clears the home and moreData entries. Callers must
     * use the same key form, or the counts will never be reset.
     */
    private val retries = HashMap<String, Int>()
    /**
     * Shared client built by OkHttpHelper and used by every device request. fetchExternalIP is the
     * only method that builds its own client instead.
     */
    internal val client = OkHttpHelper.getUnsafeHttpClient()

    /**
     * Receives asyncOperationStarted just before each request is enqueued. Requests that are
     * skipped because there is no device never notify it. The range-rejection path in
     * setTemperature calls asyncOperationCompleted itself, because no callback will run there.
     */
    internal var asyncOperationListener: AsyncOperationListener? = null
    /**
     * Holds at most one pending refresh. scheduleNextFetchData cancels the old Timer before
     * replacing it, and fetchDataInternal cancels it when a fetch starts so that two fetches never
     * overlap.
     */
    private var fetchDataTimer: Timer? = null
    private var getMoreDataTimer: Timer? = null
    /**
     * While true, fetchDataInternal and getSchedule do nothing and never call their listener. The
     * other requests ignore this flag. waitToRefreshAgain sets it and then clears it after 2000
     * ms.
     */
    var isPausedRefresh = false

    /**
     * Used for the three requests whose bodies are concatenated by hand as key=value text
     * (changeSchedule, setTemplates, saveTemplate), instead of being built with FormBody.
     */
    private val MEDIA_TYPE_PLAIN_TEXT = "text/plain; charset=utf-8".toMediaType();

    /**
     * Builds an HTTP Basic value from "serialNumber:password" of the current device. NO_WRAP keeps
     * the Base64 output free of line breaks, which would corrupt the header. For example, serial
     * "S" and password "p" encode the bytes of "S:p". This requires currentDevice to be non-null,
     * because the !! operators throw NullPointerException otherwise.
     */
    fun getAuthString(): String{
        return "Basic " + Base64.encodeToString(
                    (MeltaRaApp.currentDevice!!.serialNumber + ":" +
                    MeltaRaApp.currentDevice!!.password).toByteArray(),
                    Base64.NO_WRAP);
    }
    // region Request to devices
    /**
     * Sends a request to the current device to retrieve its data and reports
     * the result to the listener
     */
    fun fetchData(context: Context, listener: FetchDataRequestListener) {
        // When there is no current device or its serial is empty, nothing is sent and the listener
        // is never called.
        if (MeltaRaApp.currentDevice!=null &&
                MeltaRaApp.currentDevice!!.serialNumber != "")
           fetchDataInternal(context,MeltaRaApp.currentDevice!!.ipAddress, listener)
    }

    /**
     * Sends a request to the device at the given address to retrieve its data
     */
    fun fetchData(context: Context, ipAddress: String, listener: FetchDataRequestListener) {
        // Skips the device check and uses the given address. The Authorization header still comes
        // from currentDevice, so a current device must be set.
        fetchDataInternal(context, ipAddress, listener)
    }

    /**
     * Shared body of both fetchData overloads. It uses Operations.home and reports through
     * FetchDataCallback, which also receives the context.
     */
    private fun fetchDataInternal(context: Context, ipAddress: String, listener: FetchDataRequestListener) {
        try {
            // A paused refresh is dropped silently. The caller gets no success or error callback.
            if(isPausedRefresh){
                Log.d(TAG,"TIMER: fetchData not called by pause");
                return;
            }
            // Stops a pending scheduled refresh so it cannot fire alongside this explicit fetch.
            // The field is not cleared, so a later scheduleNextFetchData replaces it.
            if(fetchDataTimer != null) {
                fetchDataTimer?.cancel()
            }

            // Notify that the operation has started
            asyncOperationListener?.asyncOperationStarted(Operations.home)


            // The only field sent is the operation id. The device tells the operations apart by
            // this value alone.
            var formBody = FormBody.Builder();
            formBody.add(OPERATION_ID, Operations.home.rawValue.toString());


            var request = Request.Builder()
                    .url(String.format("https://%s/recepcion_datos_4.cgi",ipAddress))
                    .addHeader("Authorization", getAuthString())
                    .method("POST", formBody.build())
                    .build();

            // enqueue returns at once. The callback runs later on an OkHttp dispatcher thread, not
            // on the caller's thread.
            client.newCall(request).enqueue(FetchDataCallback(listener, context))
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught here, for example from an invalid URL or
            // header value. The listener receives the device_not_responding string resource rather
            // than the exception message.
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onFetchDataError(context, R.string.device_not_responding)
        }
    }

    /**
     * Arms a single one-shot refresh 30000 ms (30 s) from now. It is synchronized on the object
     * monitor, like cancelFetchDataTimer, so a cancel and a reschedule cannot interleave. Each
     * call creates a fresh Timer, because a cancelled Timer cannot accept new tasks.
     */
    @Synchronized
    internal fun scheduleNextFetchData(context: Context, listener: FetchDataRequestListener) {
        fetchDataTimer?.cancel()
        fetchDataTimer = Timer().apply { schedule(ScheduleNextFetchDataTask(context,listener), 30000) }
    }

    /**
     * Cancel timer which would refresh data
     */
    @Synchronized
    fun cancelFetchDataTimer() {
        fetchDataTimer?.cancel()
        fetchDataTimer = null
        getMoreDataTimer?.cancel()
        getMoreDataTimer = null

        // Resetting the home and moreData counters means polling that starts again later counts
        // its retries from zero.
        retries.remove(Operations.home.toString())
        retries.remove(Operations.moreData.toString())
    }

    /**
     * Increments the stored count for operation and returns the new value. The first call for a
     * key returns 1, the next returns 2, and so on until cancelFetchDataTimer removes the key.
     */
    internal fun getRetryNumber(operation: String):Int{
        var retry = retries[operation] ?: 0
        retry++
        retries.put(operation, retry)
        return retries[operation] ?: 0
    }

    /**
     * Sends a request to the current device to check its alarms and reports
     * the result to the listener
     */
    fun fetchAlarms(listener: FetchAlarmsRequestListener) {
        // Same guard as the other device calls: with a null device or an empty serial, the method
        // returns without notifying any listener.
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("")){
                    asyncOperationListener?.asyncOperationStarted(Operations.checkAlarms)
                    val formBody = FormBody.Builder()
                    formBody.add(MeltaraProxy.OPERATION_ID, Operations.checkAlarms.rawValue.toString())

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    // FetchAlarmsCallback gets only the listener. The request itself carries
                    // nothing but the checkAlarms operation id.
                    client.newCall(request).enqueue(FetchAlarmsCallback(listener))
                }
            }
        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onFetchAlarmsError(e.localizedMessage)
        }
    }

    /**
     * Sends the operation id together with the mode's rawValue under modo_operacion. The chosen
     * mode is also handed to ChangeModeCallback so the result can refer back to it.
     */
    fun changeMode(operationMode: OperationMode, listener: ChangeModeRequestListener) {
        try {

            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("")) {
                    asyncOperationListener?.asyncOperationStarted(Operations.controlMode)

                    val formBody = FormBody.Builder()
                    formBody.add(MeltaraProxy.OPERATION_ID, Operations.controlMode.rawValue.toString())
                    formBody.add(MeltaraProxy.OPERATION_MODE, operationMode.rawValue.toString())

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    client.newCall(request).enqueue(ChangeModeCallback(listener, operationMode))
                }
            }

        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onChangeModeError(e.localizedMessage)
        }
    }

    fun setTemperature(value: Float, isACS: Boolean, listener: SetTemperatureRequestListener) {
        Log.d(TAG, "------- CAMBIO CONSIGNA a value $value, isACS $isACS")
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("")) {
                    asyncOperationListener?.asyncOperationStarted(Operations.setTemperature)
                    val formBody = FormBody.Builder()
                    // isACS selects the operation id: setConsignaACS when true, setTemperature
                    // when false. The Float is sent in its Kotlin string form, so 21f becomes
                    // "21.0" and 21.5f becomes "21.5".
                    formBody.add(MeltaraProxy.OPERATION_ID, if (isACS) Operations.setConsignaACS.rawValue.toString() else Operations.setTemperature.rawValue.toString())
                    formBody.add(MeltaraProxy.TEMPERATURE, value.toString())

                    // The range is checked after the body is built but before anything is sent.
                    // Bounds are inclusive: 45 to 73 when isACS is true, 12 to 40 otherwise. For
                    // example, 44.9 with isACS true is rejected, while 40.0 with isACS false is
                    // sent.
                    if (isACS) {
                        if (value < 45 || value > 73) {
                            listener.onSetTemperatureError("Temperature value out of range")

                            // Completes with Operations.setTemperature even for ACS requests,
                            // matching the started notification above, which always uses that same
                            // key.
                            asyncOperationListener?.asyncOperationCompleted(Operations.setTemperature)
                            // Leaves only the let lambda. The request below is never built and no
                            // callback is created.
                            return@let
                        }
                    } else {
                        if (value < 12 || value > 40) {
                            listener.onSetTemperatureError("Temperature value out of range")

                            asyncOperationListener?.asyncOperationCompleted(Operations.setTemperature)
                            return@let
                        }
                    }

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    // The callback receives isACS and the requested value along with the listener.
                    client.newCall(request).enqueue(SetTemperatureCallback(isACS, listener, value))
                }
            }

        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onSetTemperatureError(e.localizedMessage)
        }
    }

    /**
     * Sends value as potencia with no range check here. Any Int reaches the device as written.
     */
    fun setPower(value: Int, listener: SetPowerRequestListener) {
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("")) {
                    asyncOperationListener?.asyncOperationStarted(Operations.setPower)

                    val formBody = FormBody.Builder()
                    formBody.add(MeltaraProxy.OPERATION_ID, Operations.setPower.rawValue.toString())
                    formBody.add(MeltaraProxy.POWER, value.toString())

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    client.newCall(request).enqueue(SetPowerCallback(listener, value))
                }
            }
        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onSetPowerError(e.localizedMessage)
        }
    }

    /**
     * Uses the same potencia key as setPower, but with the onOff operation id. value.rawValue is
     * added directly as the field value.
     */
    fun setOnOff(value: StoveONOFF, listener: ErrorCodeRequestListener) {
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("")) {
                    asyncOperationListener?.asyncOperationStarted(Operations.onOff)

                    val formBody = FormBody.Builder()
                    formBody.add(MeltaraProxy.OPERATION_ID, Operations.onOff.rawValue.toString())
                    // The device reads this key differently depending on idOperacion, so reusing
                    // the key does not make this request the same as setPower.
                    formBody.add(MeltaraProxy.POWER, value.rawValue)

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    client.newCall(request).enqueue(SetOnOffCallback(listener, value))
                }
            }
        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onErrorCodeError(e.localizedMessage ?: "")
        }
    }

    /**
     * Public entry point: it checks the device and serial, then delegates. getMoreDataInternal
     * repeats the same check.
     */
    fun getMoreData(listener: GetMoreDataRequestListener) {
        MeltaRaApp.currentDevice?.let { device ->
            if(!device.serialNumber.equals("")){
                getMoreDataInternal(listener)
            }
        }
    }

    /**
     * Cancels any pending moreData timer before sending, so a scheduled run and this call cannot
     * both fire. The Timer is left in the field for scheduleNextGetMoreData to replace.
     */
    internal fun getMoreDataInternal(listener: GetMoreDataRequestListener) {
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("")) {
                    if(getMoreDataTimer != null) {
                        getMoreDataTimer?.cancel()
                    }
                    asyncOperationListener?.asyncOperationStarted(Operations.moreData)

                    val formBody = FormBody.Builder()
                    formBody.add(MeltaraProxy.OPERATION_ID, Operations.moreData.rawValue.toString())

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    client.newCall(request).enqueue(GetMoreDataCallback(listener))
                }
            }
        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onGetMoreDataError(e.localizedMessage ?: "")
        }
    }

    /**
     * One-shot repeat 20000 ms (20 s) later. The previous Timer is cancelled first, so at most one
     * moreData run is pending.
     */
    internal fun scheduleNextGetMoreData(listener: GetMoreDataRequestListener) {
        getMoreDataTimer?.cancel()
        getMoreDataTimer = Timer()
        getMoreDataTimer?.schedule(ScheduleNextGetMoreDataTask(listener), 20000)
    }

    /**
     * Posts a login form (name, pass, form_id=user_login) to an arbitrary webUrl rather than to
     * the device. It does not notify asyncOperationListener. The password is also passed to
     * FetchExternalIPCallback.
     */
    fun fetchExternalIP(webUrl: String, user: String, password: String, listener: FetchExternalIPListener){
        try{
            val formBody = FormBody.Builder()
            formBody.add("name", user)
            formBody.add("pass", password)
            formBody.add("form_id", "user_login")
            val formData = formBody.build()

            val request = Request.Builder()
                    .addHeader("Accept", "*/*")
                    .url(webUrl)
                    .post(formData)
                    .build()

            // A fresh in-memory CookieManager for each call accepts every cookie. Session cookies
            // set during redirects are therefore sent on the followed requests but do not carry
            // over to later calls.
            val cookieManager = CookieManager()
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)

            // A separate client builds with redirects enabled and a 10 s connect timeout. The
            // shared device client is not affected by these settings.
            OkHttpClient().newBuilder()
                    .followRedirects(true)
                    .cookieJar(JavaNetCookieJar(cookieManager))
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build().newCall(request).enqueue(FetchExternalIPCallback(password, listener))
        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onFetchExternalIPError(e.localizedMessage)
        }
    }

    /**
     * Returns the object so calls can be chained. Passing null stops start and completion
     * notifications.
     */
    fun setOnAsyncOperationListener(listener: AsyncOperationListener?): MeltaraProxy {
        asyncOperationListener = listener
        return this
    }

    /**
     * Pauses periodic data and schedule reads for 2000 ms. Calls do not extend each other. For
     * example, with two calls one second apart, the first timer clears the flag one second after
     * the second call.
     */
    fun waitToRefreshAgain(){
        Log.d(TAG,"TIMER: waitToRefreshAgain");
        isPausedRefresh = true
        val timer = Timer()
        timer.schedule(object:TimerTask() {
            override fun run() {
                isPausedRefresh = false;
                Log.d(TAG,"TIMER: waitToRefreshAgain -> isPausedRefresh false");
                // Cancelling the Timer from inside its own task ends its background thread once
                // this run finishes.
                timer.cancel()

            }
        }, 2000L);
    }

    /**
     * Requests whether a schedule is active, using only the getScheduleActive operation id.
     */
    fun getScheduleActive(listener: GetScheduleActiveListener) {
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("")) {
                    asyncOperationListener?.asyncOperationStarted(Operations.getScheduleActive)

                    val formBody = FormBody.Builder()
                    formBody.add(MeltaraProxy.OPERATION_ID, Operations.getScheduleActive.rawValue.toString())

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    client.newCall(request).enqueue(GetScheduleActiveCallback(listener))
                }
            }

        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onGetScheduleActiveError(e.localizedMessage ?: "")
        }
    }

    /**
     * Unlike the other request methods, this one is also skipped while isPausedRefresh is true. It
     * sends the getTemplates operation id, not a schedule-specific one.
     */
    fun getSchedule(listener: GetScheduleListener){
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("") && !isPausedRefresh) {
                    asyncOperationListener?.asyncOperationStarted(Operations.getTemplates)

                    val formBody = FormBody.Builder()
                    formBody.add(MeltaraProxy.OPERATION_ID, Operations.getTemplates.rawValue.toString())

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    client.newCall(request).enqueue(GetScheduleCallback(listener))
                }
            }
        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onGetScheduleError(e.localizedMessage ?: "")
        }
    }

    /**
     * Calls with active true to turn on schedule and false to turn off
     */
    fun changeSchedule(active: Boolean, listener: ChangeScheduleActiveListener){
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if (!device.serialNumber.equals("")) {
                    asyncOperationListener?.asyncOperationStarted(Operations.changeScheduleActive)

                    // The body is literal text such as "idOperacion=N&1" or "idOperacion=N&0": the
                    // flag follows & with no key. It is sent as text/plain instead of form
                    // encoding, so nothing is URL-escaped.
                    val requestBody = (OPERATION_ID + "=" + Operations.changeScheduleActive.rawValue + "&" + if(active) "1" else "0").toRequestBody(MEDIA_TYPE_PLAIN_TEXT);

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi", device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", requestBody)
                            .build()

                    client.newCall(request).enqueue(ChangeScheduleCallback(listener, active))
                }
            }
        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onError(e.localizedMessage ?: "")
        }
    }

    fun setTemplates(value: SetSchedulesRequest, listener: ErrorCodeRequestListener) {
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("")) {
                    asyncOperationListener?.asyncOperationStarted(Operations.setTemplates)

                    // Everything after the & is value.toString(), so the string form of
                    // SetSchedulesRequest decides the rest of the body exactly as the device
                    // receives it.
                    val requestBody = (OPERATION_ID + "=" + Operations.setTemplates.rawValue + "&" + value).toRequestBody(MEDIA_TYPE_PLAIN_TEXT);

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", requestBody)
                            .build()

                    client.newCall(request).enqueue(SetTemplatesCallback(listener, value))
                }
            }
        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onErrorCodeError(e.localizedMessage ?: "")
        }
    }

    /**
     * template and pqt travel as the PLANTILLA and pqt form fields, as decimal strings.
     */
    fun getTemplate(template: Int, pqt: Int, listener: GetTemplateListener){
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("")) {
                    asyncOperationListener?.asyncOperationStarted(Operations.getTemplate)
                    val formBody = FormBody.Builder()
                    formBody.add(MeltaraProxy.OPERATION_ID, Operations.getTemplate.rawValue.toString())
                    formBody.add(MeltaraProxy.TEMPLATE, template.toString())
                    formBody.add(MeltaraProxy.PQT, pqt.toString())

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    client.newCall(request).enqueue(GetTemplateCallback(listener))
                }
            }

        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onGetTemplateError(e.localizedMessage ?: "")
        }
    }

    fun saveTemplate(template: Int, pqt: Int, data: TemplateData, listener: SaveTemplateListener){
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("")) {
                    asyncOperationListener?.asyncOperationStarted(Operations.saveTemplate)

                    // Produces "idOperacion=N&PLANTILLA=2&pqt=1" for template 2 and pqt 1,
                    // followed directly by data.toString(). No separator is inserted before the
                    // data, so any separator must come from the data's string form.
                    val requestBody = "$OPERATION_ID=${Operations.saveTemplate.rawValue}&$TEMPLATE=$template&$PQT=$pqt$data".toRequestBody(MEDIA_TYPE_PLAIN_TEXT);
                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", requestBody)
                            .build()

                    // The callback receives template, pqt and data, so it can relate the reply to
                    // what was saved.
                    client.newCall(request).enqueue(SaveTemplateCallback(listener, template, pqt, data))
                }
            }

        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onSaveTemplateError(e.localizedMessage ?: "")
        }
    }

    /**
     * Only sent when isACS is false. For ACS devices the call does nothing and the listener is not
     * notified.
     */
    fun getEcoSilence(listener: EcoSilenceListener) {
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("") && device.isACS == false) {
                    asyncOperationListener?.asyncOperationStarted(Operations.getEcoSilence)
                    val formBody = FormBody.Builder()
                    formBody.add(MeltaraProxy.OPERATION_ID, Operations.getEcoSilence.rawValue.toString())

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    client.newCall(request).enqueue(GetEcoSilenceCallback(listener))
                }
            }

        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onEcoSilenceError(e.localizedMessage ?: "")
        }
    }

    fun setEcoSilence(activate: Boolean, listener: EcoSilenceListener) {
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if(!device.serialNumber.equals("") && device.isACS == false) {
                    asyncOperationListener?.asyncOperationStarted(Operations.setEcoSilence)
                    val formBody = FormBody.Builder()
                    formBody.add(MeltaraProxy.OPERATION_ID, Operations.setEcoSilence.rawValue.toString())

                    // The ventilador field carries "1" to activate and "0" to deactivate. No other
                    // value is ever sent.
                    if (activate) {
                        formBody.add("ventilador", "1")
                    } else {
                        formBody.add("ventilador", "0")
                    }

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    client.newCall(request).enqueue(SetEcoSilenceCallback(listener))
                }
            }

        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onEcoSilenceError(e.localizedMessage ?: "")
        }
    }

    /**
     * Queries the thermostat state with only the thermostatOnOff operation id. There is no isACS
     * restriction here.
     */
    fun getThermostatOnOff(listener: ThermostatOnOffListener){
        try {
            MeltaRaApp.currentDevice?.let { device ->
                if (!device.serialNumber.equals("")) {
                    asyncOperationListener?.asyncOperationStarted(Operations.thermostatOnOff)
                    val formBody = FormBody.Builder()
                    formBody.add(MeltaraProxy.OPERATION_ID, Operations.thermostatOnOff.rawValue.toString())

                    val request = Request.Builder()
                            .url(String.format("https://%s/recepcion_datos_4.cgi",device.ipAddress))
                            .addHeader("Authorization", getAuthString())
                            .method("POST", formBody.build())
                            .build()

                    client.newCall(request).enqueue(GetThermostatOnOffCallback(listener))
                }
            }

        } catch (e: IllegalArgumentException) {
            Log.e("REQUEST ERROR", e.localizedMessage ?: "")
            listener.onThermostatError(e.localizedMessage ?: "")
        }
    }

    // endregion

    //region PLANTILLAS

    const val RESPUESTA_OK = 0
    const val RESPUESTA_ACS_OK = -999

    //endregion PLANTILLAS

    // region FORM KEYS
    const val OPERATION_MODE = "modo_operacion"
    /**
     * Every device request carries this key, both in FormBody requests and in the
     * hand-concatenated bodies. Renaming it changes what the device receives on every call.
     */
    const val OPERATION_ID = "idOperacion"
    const val POWER = "potencia"
    const val TEMPERATURE = "temperatura"
    const val TEMPLATE = "PLANTILLA"
    const val PQT = "pqt"
    // endregion FORM KEYS
}
