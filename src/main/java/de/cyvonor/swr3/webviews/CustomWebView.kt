/*
 * Wraps an inflated WebView and ProgressBar in one layout. The progress bar stays visible until a
 * page finishes loading. The WebView is paused and resumed as the view leaves and joins the
 * window. When a load fails, the optional dialogHandler is asked to show a retry dialog that
 * reloads and shows progress again. loadUrl works only after inflation, because webView is
 * lateinit.
 */
package de.cyvonor.swr3.webviews

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.errors.ConnectionRetryDialog
import de.cyvonor.swr3.ccc.errors.DialogHandler

// custom view class for generic web view with progress bar and retry on error functionality
class CustomWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
  ) : LinearLayout(context, attrs, defStyleAttr) {

  private lateinit var webView: WebView
  private lateinit var progressBar: ProgressBar
  /**
   * When null, load errors are silently dropped.
   */
  var dialogHandler: DialogHandler? = null

  /**
   * The inflated children must carry these two ids, or findViewById returns null and the
   * assignments fail.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    webView = findViewById(R.id.custom_web_view)
    progressBar = findViewById(R.id.custom_web_view_progress_bar)
    progressBar.visibility = VISIBLE
    webView.webViewClient = webViewClient
    // Enable JavaScript
    val webSettings = webView.settings
    webSettings.javaScriptEnabled = true
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    webView.onResume()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    webView.onPause()
  }

  fun loadUrl(url: String?) {
    webView.loadUrl(url)
  }

  /**
   * Initialized during construction, so it already exists when onFinishInflate attaches it.
   */
  private val webViewClient: WebViewClient = object : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
      // done loading - hide progress bar
      super.onPageFinished(view, url)
      progressBar.visibility = GONE
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
      super.onReceivedError(view, request, error)
      // loading error - show generic connection retry dialog
      if (error != null && error.errorCode != ERROR_UNKNOWN) {
        dialogHandler?.onDialog(ConnectionRetryDialog({
            view?.reload()
            view?.requestLayout()
            // Shows progress again so the next onPageFinished can hide it.
            progressBar.visibility = VISIBLE
        }, {}))
      }
    }
  }
}
