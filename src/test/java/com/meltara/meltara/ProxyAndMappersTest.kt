/*
 * Tests MeltaraProxy.setTemperature's range check, the mappers that parse the stove's key=value
 * replies, and SingletonHolder. The listener records each callback as text. Out-of-range errors
 * are asserted at once on the test thread, while an accepted value arrives later from the request
 * thread, hence the CopyOnWriteArrayList and the wait.
 */
package com.meltara.meltara

import com.meltara.meltara.listener.proxy.SetTemperatureRequestListener
import com.meltara.meltara.mappers.EcoSilenceMapper
import com.meltara.meltara.mappers.FetchDataMapper
import com.meltara.meltara.mappers.GetScheduleMapper
import com.meltara.meltara.mappers.GetTemplateMapper
import com.meltara.meltara.mappers.SetOnOffMapper
import com.meltara.meltara.models.ErrorCodeResponse
import com.meltara.meltara.models.GetScheduleResponse
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.singleton.SingletonHolder
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ProxyAndMappersTest : StoveTest() {

    private val results = CopyOnWriteArrayList<String>()

    private val listener = object : SetTemperatureRequestListener {
        override fun onSetTemperatureSuccess(response: ErrorCodeResponse, value: Float) {
            results.add("ok $value")
        }

        override fun onSetTemperatureError(error: String?) {
            results.add("error $error")
        }
    }

    @Test
    fun setTemperatureChecksTheRoomAndWaterRanges() {
        // Room values of 40.5 and 11.5 and water values of 44 and 73.5 are all refused, while a
        // room value of 40 is sent below.
        MeltaraProxy.setTemperature(40.5f, false, listener)
        MeltaraProxy.setTemperature(11.5f, false, listener)
        MeltaraProxy.setTemperature(44f, true, listener)
        MeltaraProxy.setTemperature(73.5f, true, listener)
        assertEquals(List(4) { "error Temperature value out of range" }, results)

        MeltaraProxy.setTemperature(40f, false, listener)
        waitFor { results.size == 5 }
        assertEquals("ok 40.0", results.last())
        // The stove stores the posted value as text, so "40.0" is the float exactly as the proxy
        // formatted it.
        assertEquals("40.0", stove.setpoint)
    }

    @Test
    fun readRepliesNeedTheirFinalZeroLine() {
        // A read reply parses only when its last line is "0". A newline after that line makes the
        // mapper return null, and so do template and schedule replies with no "0" line.
        assertEquals("1", FetchDataMapper.map("error_MODO_on_off=0\non_off=1\n0")!!.onOff)
        assertNull(FetchDataMapper.map("error_MODO_on_off=0\non_off=1\n0\n"))
        assertNull(GetTemplateMapper.map("03=215_4;"))
        assertNull(GetScheduleMapper.map("0=1;"))
    }

    @Test
    fun missingErrorKeyGivesNoErrorCode() {
        // SetOnOffMapper looks only for its own error key, so a reply carrying another operation's
        // key gives a null error, not 0.
        assertNull(SetOnOffMapper.map("error_set_potencia=0").error)
        assertEquals(0, SetOnOffMapper.map("error_set_on_off=0").error)
    }

    @Test
    fun ecoSilenceIsOnOnlyForModeTen() {
        // Only modo_eco=10 counts as active; the stove reports 10 or 0.
        assertTrue(EcoSilenceMapper.map("error_get_modo_eco=0\nmodo_eco=10\n0").active!!)
        assertFalse(EcoSilenceMapper.map("error_get_modo_eco=0\nmodo_eco=1\n0").active!!)
    }

    @Test
    fun templatesAndScheduleReadTheirHoursAndDays() {
        // "03=215_4;" lands at data[3] as 215 to 4, meaning the temperature in tenths and the
        // power.
        assertEquals(215 to 4, GetTemplateMapper.map("03=215_4;\n04=-20_-2;\n0")!!.data[3])
        assertEquals(GetScheduleResponse(1, 2, 3, 4, 5, 6, 1),
            GetScheduleMapper.map("0=1;\n1=2;\n2=3;\n3=4;\n4=5;\n5=6;\n6=1;\n0"))
    }

    @Test
    fun singletonAsksItsCreatorAgainAfterANull() {
        val answers = mutableListOf(null, "made")
        // The creator returns null first and "made" second. Getting "made" on the second call
        // shows that a null result is not kept and the creator runs again.
        val holder = SingletonHolder<String, Unit> { answers.removeAt(0) }
        assertNull(holder.getInstance(Unit))
        assertEquals("made", holder.getInstance(Unit))
    }
}
