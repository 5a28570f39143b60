/*
 * Checks a server certificate chain by handing it to the platform's X509TrustManagerExtensions,
 * which verifies it against the wrapped trust manager for the given hostname and returns the
 * verified chain. A failed check is rethrown as SSLPeerUnverifiedException, with the original
 * exception kept as its cause. createOrNull returns null when the extensions cannot wrap the given
 * trust manager. Equality and hashing follow the identity of that trust manager.
 */
package com.cyvodex.ad

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

@RequiresApi2
internal class AndroidCertificateChainCleaner(
  private val trustManager: X509TrustManager,
  private val trustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {
  @Throws(SSLPeerUnverifiedException::class)
  @RequiresApi2
  public override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    @Suppress("UNCHECKED_CAST")
    val certificates: Array<X509Certificate> = (chain as List<X509Certificate>).toTypedArray()
    return try { trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname) } catch (e: CertificateException) {
      throw SSLPeerUnverifiedException(e.message).apply { initCause(e) }
    }
  }

  /**
   * Compares trust managers by reference, which matches the identity hash used in hashCode.
   */
  public override fun equals(other: Any?): Boolean = (other is AndroidCertificateChainCleaner && (other as AndroidCertificateChainCleaner).trustManager === this.trustManager)

  public override fun hashCode(): Int = System.identityHashCode(this.trustManager)

  companion object {
    @RequiresApi2
    fun createOrNull(trustManager: X509TrustManager): AndroidCertificateChainCleaner? {
      val trustManagerExtensions: X509TrustManagerExtensions? = try { X509TrustManagerExtensions(trustManager) } catch (e: IllegalArgumentException) {
        null
      }
      return if (trustManagerExtensions != null) AndroidCertificateChainCleaner(trustManager, trustManagerExtensions) else null
    }
  }
}
