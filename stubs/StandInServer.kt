package com.meltara.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * What the stand-ins share: an HTTPS server on 127.0.0.1 with the build's self-signed key
 * (target/stubs.p12, the JVM's trust store in the test runs), and the parsing of form bodies.
 */
abstract class StandInServer(port: Int) : AutoCloseable {

    protected val server: HttpsServer = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        val password = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stubs.p12")).use { keyStore.load(it, password) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(keyStore, password)
        val tls = SSLContext.getInstance("TLS")
        tls.init(keys.keyManagers, null, null)
        server.httpsConfigurator = HttpsConfigurator(tls)
    }

    /** host:port, as a device's address setting takes it */
    val address: String
        get() = "127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)

    /**
     * The fields of a body of "key=value" parts joined by '&'; a part without '=' is kept under the
     * empty key. Values lose their trailing ';' and white space.
     */
    protected fun fields(exchange: HttpExchange): Map<String, String> =
        exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&").associate {
            val part = URLDecoder.decode(it, "UTF-8").trim()
            if (part.contains("=")) part.substringBefore("=") to part.substringAfter("=").removeSuffix(";")
            else "" to part
        }

    protected fun reply(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
