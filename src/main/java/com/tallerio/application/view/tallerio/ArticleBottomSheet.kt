/*
 * Shows an article URL in a WebView inside a modal bottom sheet that opens at three quarters of
 * the screen height. Callers get a sheet through newInstance, which stores the URL in the
 * arguments and returns null while the shared instanceActive flag is set. onCreate sets that flag
 * and onDestroy clears it. The view binding lives from onCreateView to onDestroyView, and
 * onViewCreated sets up the WebView and loads the URL. The progress bar hides once a page
 * finishes, and links that an activity of this app can open go to that activity instead of the
 * WebView.
 */
package com.tallerio.application.view.tallerio

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyvodex.ad.ArticleBottomSheetBinding
import android.annotation.SuppressLint

/**
 * ArticleBottomSheet is Modal Bottom Sheet Dialog Fragment responsible for displaying an article
 * in WebView Component
 **/
class ArticleBottomSheet : BottomSheetDialogFragment() {


    companion object {

        /**
         * Lives in the companion, so one flag covers every instance in the process rather than
         * each fragment; it is set in newInstance and onCreate, and cleared only in onDestroy.
         */
        private var instanceActive = false

        const val ARTICLE_URL_KEY = "KEY_ARTICLE_URL"

        // Returns null while another instance is already active
        @JvmStatic
        fun newInstance(articleUrl: String): ArticleBottomSheet? {
            if (instanceActive) {
                return null
            }
            instanceActive = true
            return ArticleBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARTICLE_URL_KEY, articleUrl)
                }
            }
        }
    }


    private var binding: ArticleBottomSheetBinding? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        (dialog as BottomSheetDialog).behavior.run {
            isHideable = true
            // Peek height is 75% of the full screen height, so a 2400 px tall display gives a peek
            // of 1800 px; Resources.getSystem() reads system display metrics, not this fragment's
            // context.
            peekHeight = ((Resources.getSystem().displayMetrics.heightPixels * 0.75).toInt())
        }

        binding = ArticleBottomSheetBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instanceActive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        instanceActive = false
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view tree is not kept; later callbacks must use
        // binding?. or they hit the !! in requireBinding.
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().progressBar.visibility = View.VISIBLE

        requireBinding().webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Null-checked because a page can finish loading after onDestroyView has
                    // cleared the binding.
                    binding?.progressBar?.visibility = View.GONE
                }

                override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                ): Boolean {
                    // Open links this app can handle itself
                    val i = Intent(Intent.ACTION_VIEW)
                    // Limiting the intent to this app's package means only this app's own
                    // activities can match it.
                    i.setPackage(requireActivity().packageName)
                    i.data = Uri.parse(request?.url.toString())

                    if (i.resolveActivity(requireActivity().packageManager) != null) {
                        // we found native handler for this link
                        startActivity(i)
                        // Returning true stops the WebView from loading the link; the fallback
                        // lets it load in place.
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }

        // A sheet built without newInstance has no URL argument and fails here with
        // IllegalArgumentException.
        val articleUrl = arguments?.getString(ARTICLE_URL_KEY) ?: throw IllegalArgumentException(
                "KEY_ARTICLE_URL cannot be null"
        )
        requireBinding().webView.loadUrl(articleUrl)

        requireBinding().titleTextView.setOnClickListener(this::onCloseClick)
    }

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    private fun onCloseClick(view: View) {
        dismiss()
    }

}
