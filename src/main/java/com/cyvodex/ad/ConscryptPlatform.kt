/*
 * Adapts Conscrypt-backed TLS sockets: for a matching socket it enables session tickets and sets
 * the ALPN protocol names before the handshake, then reads back the negotiated application
 * protocol; the companion factory creates this adapter only once a matching socket appears.
 */
package com.cyvodex.ad

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Protocol

import org.conscrypt.Conscrypt

class ConscryptPlatform : SocketAdapter {

	override fun isSupported(): Boolean = ConscryptSupport.isSupported()

	override fun matchesSocket(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

	override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
		// Sockets that are not Conscrypt sockets yield null instead of being queried.
		return if (matchesSocket(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
	}

	override fun trustManager(factory: SSLSocketFactory): X509TrustManager? =
			super.trustManager(factory)

	override fun matchesSocketFactory(factory: SSLSocketFactory): Boolean = super.matchesSocketFactory(factory)

	override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
		if (matchesSocket(sslSocket)) {
			Conscrypt.setUseSessionTickets(sslSocket, true)
			Conscrypt.setApplicationProtocols(sslSocket, TlsPlatform.alpnProtocolNames(protocols)
					.toTypedArray())
		}
	}

	companion object {
		val factory = object : DeferredSocketAdapter.Factory {

			// The && short-circuits, so isConscrypt is called only when Conscrypt support was
			// reported.
			override fun matchesSocket(sslSocket: SSLSocket) = ConscryptSupport.isSupported() && Conscrypt.isConscrypt(sslSocket)

			override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptPlatform()
		}
	}
}
