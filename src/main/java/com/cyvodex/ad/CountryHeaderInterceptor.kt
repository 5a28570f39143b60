/*
 * Sets an X-Country header on each outgoing OkHttp request from a string resource read through the
 * injected application context.
 */
package com.cyvodex.ad

import android.content.Context
import com.tallerio.application.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class CountryHeaderInterceptor @Inject constructor(
		@ApplicationContext private val context: Context
) : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		// header replaces any existing X-Country value instead of adding a second one.
		val request = chain.request().newBuilder()
				.header(COUNTRY_HEADER, context.getString(R.string.H3))
				.build()

		return chain.proceed(request)
	}

	companion object {
		private const val COUNTRY_HEADER = "X-Country"
	}
}
