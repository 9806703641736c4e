/*
 * Turns stove HTTP replies into listener calls. Each StoveCallback subclass fixes the Operations
 * value it reports, a map from reply text to a typed result, and the listener methods for success
 * and failure. Several subclasses keep a mapped reply only when its error field is 0, so an error
 * the stove reports takes the same path as a network failure. Some keep the value they sent, such
 * as a power level, a temperature, an on/off state or an active flag, to hand back on success or
 * name in the error text. FetchExternalIPCallback uses OkHttp's Callback directly and scans a web
 * page instead.
 */
package com.meltara.meltara.proxy

import android.content.Context
import com.meltara.meltara.R
import com.meltara.meltara.constants.OperationMode
import com.meltara.meltara.constants.Operations
import com.meltara.meltara.constants.StoveONOFF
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
import com.meltara.meltara.mappers.ChangeOperationModeMapper
import com.meltara.meltara.mappers.EcoSilenceMapper
import com.meltara.meltara.mappers.FetchAlarmsMapper
import com.meltara.meltara.mappers.FetchDataMapper
import com.meltara.meltara.mappers.GenericMapper
import com.meltara.meltara.mappers.GetScheduleActiveMapper
import com.meltara.meltara.mappers.GetScheduleMapper
import com.meltara.meltara.mappers.GetTemplateMapper
import com.meltara.meltara.mappers.MoreDataMapper
import com.meltara.meltara.mappers.SetOnOffMapper
import com.meltara.meltara.mappers.SetPowerMapper
import com.meltara.meltara.mappers.SetScheduleActiveMapper
import com.meltara.meltara.mappers.SetTemperatureMapper
import com.meltara.meltara.mappers.ThermostatOnOffMapper
import com.meltara.meltara.models.ErrorCodeResponse
import com.meltara.meltara.models.EcoSilenceResponse
import com.meltara.meltara.models.FetchAlarmsResponse
import com.meltara.meltara.models.FetchDataResponse
import com.meltara.meltara.models.GetScheduleActiveResponse
import com.meltara.meltara.models.GetScheduleResponse
import com.meltara.meltara.models.MoreDataResponse
import com.meltara.meltara.models.SetSchedulesRequest
import com.meltara.meltara.models.TemplateData
import com.meltara.meltara.models.ThermostatOnOffResponse
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Reads a stove reply and maps it. A failed call, an HTTP error, or a reply that maps to nothing
 * or can't be read goes to onError; either way the operation is reported completed first.
 */
internal abstract class StoveCallback<T>(private val operation: Operations) : Callback {

    /**
     * Null means the reply holds no usable result; an exception thrown here is treated the same
     * way.
     */
    abstract fun map(reply: String): T?
    abstract fun onSuccess(result: T)
    /**
     * Gets the IOException's message, or "Invalid reply" with the HTTP status.
     */
    abstract fun onError(message: String)

    /**
     * OkHttp calls this when no response arrived, e.g. no connection, a timeout or a cancelled
     * call; localizedMessage may be null, hence the toString fallback.
     */
    override fun onFailure(call: Call, e: IOException) {
        MeltaraProxy.asyncOperationListener?.asyncOperationCompleted(operation)
        onError(e.localizedMessage ?: e.toString())
    }

    /**
     * OkHttp runs onResponse and onFailure on a background thread, so every listener call here and
     * in the subclasses happens off the main thread.
     */
    override fun onResponse(call: Call, response: Response) {
        MeltaraProxy.asyncOperationListener?.asyncOperationCompleted(operation)
        val result = try {
            // use closes the body even when map throws; a non-2xx status, a missing body or a null
            // map all give null.
            response.use { if (it.isSuccessful) it.body?.string()?.let { reply -> map(reply) } else null }
        } catch (e: Exception) {
            null
        }
        // E.g. a 200 whose reply maps to null gives "Invalid reply (HTTP 200)", and a 503 gives
        // "Invalid reply (HTTP 503)".
        if (result == null) onError("Invalid reply (HTTP ${response.code})") else onSuccess(result)
    }
}

/**
 * Hands on the status and polls again in 30 s, whatever the outcome.
 */
internal class FetchDataCallback(
    private val listener: FetchDataRequestListener,
    private val context: Context
) : StoveCallback<FetchDataResponse>(Operations.home) {
    override fun map(reply: String) = FetchDataMapper.map(reply)

    override fun onSuccess(result: FetchDataResponse) {
        listener.onFetchDataSuccess(result)
        // The next poll is queued only after the listener call returns.
        MeltaraProxy.scheduleNextFetchData(context, listener)
    }

    override fun onError(message: String) {
        // The message is dropped: an unreachable stove and an unreadable reply both show
        // device_not_responding.
        listener.onFetchDataError(context, R.string.device_not_responding)
        MeltaraProxy.scheduleNextFetchData(context, listener)
    }
}

internal class FetchAlarmsCallback(private val listener: FetchAlarmsRequestListener) :
    StoveCallback<FetchAlarmsResponse>(Operations.checkAlarms) {
    /**
     * No error-code filter here, so any reply the mapper accepts is a success.
     */
    override fun map(reply: String) = FetchAlarmsMapper.map(reply)
    override fun onSuccess(result: FetchAlarmsResponse) = listener.onFetchAlarmsSuccess(result)
    override fun onError(message: String) = listener.onFetchAlarmsError(message)
}

internal class ChangeModeCallback(
    private val listener: ChangeModeRequestListener,
    private val operationMode: OperationMode
) : StoveCallback<ErrorCodeResponse>(Operations.controlMode) {
    override fun map(reply: String) = ChangeOperationModeMapper.map(reply)
    override fun onSuccess(result: ErrorCodeResponse) = listener.onChangeModeSuccess(result)
    /**
     * The mode's enum name leads the text, e.g. "TEMPERATURE: Invalid reply (HTTP 200)"; on
     * success the error code is passed on unchecked.
     */
    override fun onError(message: String) = listener.onChangeModeError("$operationMode: $message")
}

internal class SetTemperatureCallback(
    private val isACS: Boolean,
    private val listener: SetTemperatureRequestListener,
    private val value: Float
) : StoveCallback<ErrorCodeResponse>(Operations.setTemperature) {
    /**
     * The mapper also gets isACS, so the same callback serves hot water (ACS) setpoints as well.
     */
    override fun map(reply: String) = SetTemperatureMapper.map(reply, isACS)
    /**
     * Hands back the value that was sent, e.g. 21.5 sent arrives as value 21.5, so the listener
     * needn't read it from the reply.
     */
    override fun onSuccess(result: ErrorCodeResponse) = listener.onSetTemperatureSuccess(result, value)
    override fun onError(message: String) = listener.onSetTemperatureError(message)
}

internal class SetPowerCallback(
    private val listener: SetPowerRequestListener,
    private val value: Int
) : StoveCallback<ErrorCodeResponse>(Operations.setPower) {
    override fun map(reply: String) = SetPowerMapper.map(reply)
    override fun onSuccess(result: ErrorCodeResponse) = listener.onSetPowerSuccess(result, value)
    override fun onError(message: String) = listener.onSetPowerError(message)
}

/**
 * Success only when the stove reports error 0, since the listener flips its state on success.
 */
internal class SetOnOffCallback(
    private val listener: ErrorCodeRequestListener,
    private val value: StoveONOFF
) : StoveCallback<ErrorCodeResponse>(Operations.onOff) {
    /**
     * E.g. when turning on, a reply with error 3 and HTTP 200 maps to null and reaches onError as
     * "ON: Invalid reply (HTTP 200)".
     */
    override fun map(reply: String) = SetOnOffMapper.map(reply).takeIf { it.error == 0 }
    override fun onSuccess(result: ErrorCodeResponse) = listener.onErrorCodeSuccess(result)
    override fun onError(message: String) = listener.onErrorCodeError("$value: $message")
}

internal class GetMoreDataCallback(private val listener: GetMoreDataRequestListener) :
    StoveCallback<MoreDataResponse>(Operations.moreData) {
    /**
     * A reply with a nonzero error becomes null, so only error 0 reaches the listener.
     */
    override fun map(reply: String) = MoreDataMapper.map(reply).takeIf { it.error == 0 }
    override fun onSuccess(result: MoreDataResponse) = listener.onGetMoreDataSuccess(result)
    override fun onError(message: String) = listener.onGetMoreDataError(message)
}

/**
 * Finds the stove's address (an IPv4 address, with or without a port) in the page the vendor's
 * web login answers with.
 */
internal class FetchExternalIPCallback(
    password: String,
    private val listener: FetchExternalIPListener
) : Callback {
    /**
     * Unlike StoveCallback, no operation is reported completed, and the message passed on may be
     * null.
     */
    override fun onFailure(call: Call, e: IOException) {
        listener.onFetchExternalIPError(e.localizedMessage)
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read even for an error status; a missing body becomes no text, so nothing
        // matches.
        val page = response.use { it.body?.string() ?: "" }
        val address = ADDRESS.find(page)?.value
        // Both a 2xx status and a match are needed; an address found on an error page is not used.
        if (response.isSuccessful && address != null) {
            listener.onFetchExternalIPSuccess(address)
        } else {
            listener.onFetchExternalIPError("No stove address (HTTP ${response.code})")
        }
    }

    companion object {
        /**
         * Four dot-joined groups of one to three digits, then an optional colon and one to five
         * digit port, between word boundaries.
         */
        private val ADDRESS = Regex("\\b\\d{1,3}(\\.\\d{1,3}){3}(:\\d{1,5})?\\b")
    }
}

internal class GetScheduleActiveCallback(private val listener: GetScheduleActiveListener) :
    StoveCallback<GetScheduleActiveResponse>(Operations.getScheduleActive) {
    override fun map(reply: String) = GetScheduleActiveMapper.map(reply)?.takeIf { it.error == 0 }
    /**
     * Only active == true reports on; a false or null active reports false.
     */
    override fun onSuccess(result: GetScheduleActiveResponse) = listener.onGetScheduleActiveOk(result.active == true)
    override fun onError(message: String) = listener.onGetScheduleActiveError(message)
}

internal class GetScheduleCallback(private val listener: GetScheduleListener) :
    StoveCallback<GetScheduleResponse>(Operations.getTemplates) {
    /**
     * GetScheduleMapper returns null unless the reply's last line is "0" and throws on a missing
     * weekday; both end in onError.
     */
    override fun map(reply: String) = GetScheduleMapper.map(reply)
    override fun onSuccess(result: GetScheduleResponse) = listener.onGetScheduleSuccess(result)
    override fun onError(message: String) = listener.onGetScheduleError(message)
}

internal class ChangeScheduleCallback(
    private val listener: ChangeScheduleActiveListener,
    private val active: Boolean
) : StoveCallback<ErrorCodeResponse>(Operations.changeScheduleActive) {
    override fun map(reply: String) = SetScheduleActiveMapper.map(reply).takeIf { it.error == 0 }
    /**
     * Reports the state that was requested; the reply only decides success through its error code.
     */
    override fun onSuccess(result: ErrorCodeResponse) = listener.onSuccess(active)
    override fun onError(message: String) = listener.onError(message)
}

internal class SetTemplatesCallback(
    private val listener: ErrorCodeRequestListener,
    private val value: SetSchedulesRequest
) : StoveCallback<ErrorCodeResponse>(Operations.setTemplates) {
    /**
     * Wraps only the error_set_plantilla_semanal field GenericMapper reads; a nonzero value
     * becomes null.
     */
    override fun map(reply: String) =
        ErrorCodeResponse(GenericMapper.map(reply, "error_set_plantilla_semanal").error).takeIf { it.error == 0 }
    override fun onSuccess(result: ErrorCodeResponse) = listener.onErrorCodeSuccess(result)
    override fun onError(message: String) = listener.onErrorCodeError("$value: $message")
}

internal class GetTemplateCallback(private val listener: GetTemplateListener) :
    StoveCallback<TemplateData>(Operations.getTemplate) {
    override fun map(reply: String) = GetTemplateMapper.map(reply)
    override fun onSuccess(result: TemplateData) = listener.onGetTemplateSuccess(result)
    override fun onError(message: String) = listener.onGetTemplateError(message)
}

internal class SaveTemplateCallback(
    private val listener: SaveTemplateListener,
    private val template: Int,
    private val pqt: Int,
    private val data: TemplateData
) : StoveCallback<ErrorCodeResponse>(Operations.saveTemplate) {
    /**
     * Same shape as the weekly write, but checks error_set_plantilla.
     */
    override fun map(reply: String) =
        ErrorCodeResponse(GenericMapper.map(reply, "error_set_plantilla").error).takeIf { it.error == 0 }
    override fun onSuccess(result: ErrorCodeResponse) = listener.onSaveTemplateSuccess()
    /**
     * E.g. template 2, page 1 gives "template 2 page 1" followed straight by data's text, then ":
     * " and the message.
     */
    override fun onError(message: String) = listener.onSaveTemplateError("template $template page $pqt$data: $message")
}

internal class GetEcoSilenceCallback(private val listener: EcoSilenceListener) :
    StoveCallback<EcoSilenceResponse>(Operations.getEcoSilence) {
    override fun map(reply: String) = EcoSilenceMapper.map(reply)
    override fun onSuccess(result: EcoSilenceResponse) = listener.onEcoSilenceSuccess(result)
    override fun onError(message: String) = listener.onEcoSilenceError(message)
}

internal class SetEcoSilenceCallback(private val listener: EcoSilenceListener) :
    StoveCallback<EcoSilenceResponse>(Operations.setEcoSilence) {
    /**
     * Same mapper and listener as the read, so the listener can't tell a write's reply from a
     * read's.
     */
    override fun map(reply: String) = EcoSilenceMapper.map(reply)
    override fun onSuccess(result: EcoSilenceResponse) = listener.onEcoSilenceSuccess(result)
    override fun onError(message: String) = listener.onEcoSilenceError(message)
}

internal class GetThermostatOnOffCallback(private val listener: ThermostatOnOffListener) :
    StoveCallback<ThermostatOnOffResponse>(Operations.thermostatOnOff) {
    override fun map(reply: String) = ThermostatOnOffMapper.map(reply)
    override fun onSuccess(result: ThermostatOnOffResponse) = listener.onThermostatOnOff(result)
    override fun onError(message: String) = listener.onThermostatError(message)
}
