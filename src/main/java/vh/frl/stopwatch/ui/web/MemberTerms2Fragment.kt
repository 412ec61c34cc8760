/*
 * Shows the second terms page in a WebView and ends the terms flow. Its view setup matches the
 * first terms screen except for the page loaded. Here the next button hands control to
 * MainActivity.agreeAllTerms instead of adding another fragment. The nested chrome client swallows
 * page alerts, and the overrides at the end give the title bar settings, with startFragment
 * returning false where the first screen returns true.
 */
package vh.frl.stopwatch.ui.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.google.android.material.button.MaterialButton

import javax.inject.Inject

import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.account.JoinViewModel

class MemberTerms2Fragment: BaseFragment(), Injectable {
    @Inject override lateinit var viewModel: JoinViewModel
    companion object {
        val TAG = "FragmentJoin"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs in onActivityCreated, after onCreateView, so requireView returns the inflated
        // fragment_web layout rather than throwing.
        requireView().findViewById<WebView>(R.id.webView).apply {
            settings.javaScriptEnabled = true
            settings.loadsImagesAutomatically = true
            webChromeClient = EventPopupWebViewChromeClient()
            loadUrl("https://appmaker.example/studymate/privacy_en.html")
        }

        requireView().findViewById<MaterialButton>(R.id.btn_next).setOnClickListener {
            // The as-cast throws ClassCastException if lifecycleActivity is not a MainActivity, so
            // this screen must only be hosted by MainActivity.
            val mainActivity = lifecycleActivity as MainActivity
            mainActivity.agreeAllTerms()
        }

    }

    /**
     * Same as on the first terms screen: returning true swallows JavaScript alerts (confirmed, so
     * the page's script goes on), so no dialog appears.
     */
    class EventPopupWebViewChromeClient :WebChromeClient() {
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            result.confirm()
            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {}
    }

    override fun getTitleResourceId() = 0
    override fun startFragment() = false
    override fun refreshStudyLogUI() {}
    override fun getTitleBarColor() = R.color.titleBarColor_blue
}
