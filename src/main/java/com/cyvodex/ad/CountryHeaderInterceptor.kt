package com.cyvodex.ad

import android.content.Context
import com.tallerio.application.R
import okhttp3.Response

class CountryHeaderInterceptor @or0 constructor(
		@ContextArg private val context: Context
) : Lt0 {

	/**
	 * The header value comes from a string resource read on every call, so it follows the
	 * context's current configuration.
	 */
	override fun intercept(chain: Lt0.a): Response {
		val request = chain.D().newBuilder()
				.n(COUNTRY_HEADER, context.getString(R.string.H3))
				.build()

		return chain.d(request)
	}

	companion object {
		private const val COUNTRY_HEADER = "X-Country"
	}
}
