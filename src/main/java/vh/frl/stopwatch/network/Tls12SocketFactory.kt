/*
 * Wraps an SSLSocketFactory so that each socket made through any of its createSocket overloads
 * gets TLS 1.2 added to its enabled protocols. A builder extension installs that wrapper into
 * OkHttp. The extension acts only below Android 5.1 (API 22): it builds a TLSv1.2 SSLContext
 * backed by the platform's default X509 trust manager, wraps the context's factory, and gives both
 * to OkHttp. Cipher suite queries pass straight through to the delegate.
 */
package vh.frl.stopwatch.network

import android.os.Build
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import timber.log.Timber

/**
 * Enable TLS 1.2
 */
class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    /**
     * Non-SSL sockets come back unchanged. For an SSLSocket, the TLS 1.2 name is appended to
     * whatever the delegate already enabled, so the protocols already enabled stay on.
     */
    private fun Socket.patchForTls12(): Socket {
        val socket = this
        if (socket is SSLSocket) {
            socket.enabledProtocols = socket.enabledProtocols + TlsVersion.TLS_1_2.javaName
        }
        return socket
    }
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
            delegate.createSocket(s, host, port, autoClose).patchForTls12()

    override fun createSocket(host: String, port: Int): Socket = delegate.createSocket(host, port).patchForTls12()

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
            delegate.createSocket(host, port, localHost, localPort).patchForTls12()

    override fun createSocket(host: InetAddress, port: Int): Socket = delegate.createSocket(host, port).patchForTls12()

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return delegate.createSocket(address, port, localAddress, localPort).patchForTls12()
    }

    companion object {
        /**
         * Built once, on first use. Initialising with a null KeyStore makes the factory use the
         * system's default trust store, and the first X509 manager found is taken.
         */
        private val trustManager by lazy {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        }

        @JvmStatic
        fun OkHttpClient.Builder.enableTls12(): OkHttpClient.Builder {
            // On API 22 and newer, the builder is returned untouched.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    val sslContext = SSLContext.getInstance(TlsVersion.TLS_1_2.javaName)
                    sslContext.init(null, arrayOf(trustManager), null)
                    val tls12SocketFactory = Tls12SocketFactory(sslContext.socketFactory)
                    sslSocketFactory(tls12SocketFactory, trustManager)
                } catch (exc: Exception) {
                    // Any failure here is logged, and the builder keeps its default socket
                    // factory. That includes having no X509 trust manager or no TLSv1.2 context.
                    Timber.e(exc, "Error while setting TLS 1.2 compatibility")
                }
            }
            return this
        }
    }
}
