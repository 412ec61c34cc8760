/*
 * Shows the first terms page in a WebView and leads on to the second terms screen. onCreateView
 * inflates the shared web layout. onActivityCreated then enables JavaScript and automatic image
 * loading, loads the page, and wires the next button to add MemberTerms2Fragment. The nested
 * chrome client swallows page alerts, and the overrides at the end supply this screen's title bar
 * settings.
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
import vh.frl.stopwatch.ext.addFragmentToActivity
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.account.JoinViewModel

class MemberTerms1Fragment : BaseFragment(), Injectable {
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

        // requireView throws if no view has been created yet, so this setup must stay after
        // onCreateView has returned the inflated layout.
        requireView().findViewById<WebView>(R.id.webView).apply {
            settings.javaScriptEnabled = true
            settings.loadsImagesAutomatically = true
            webChromeClient = EventPopupWebViewChromeClient()
            loadUrl("https://appmaker.example/studymate/service_en.html")
        }

        requireView().findViewById<MaterialButton>(R.id.btn_next).setOnClickListener {
            // The privacy screen comes next; agreeing to all terms happens only from that screen's
            // button, not from here.
            addFragmentToActivity(this@MemberTerms1Fragment, MemberTerms2Fragment())
        }

    }

    /**
     * Returning true from onJsAlert marks the alert as handled, so alerts from the page never open
     * a dialog; the alert is confirmed so the page's script goes on.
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

    /**
     * Both terms screens return 0 here and use the blue title bar; they differ only in
     * startFragment, which is true here and false on the second screen.
     */
    override fun getTitleResourceId() = 0
    override fun startFragment() = true
    override fun refreshStudyLogUI() {}
    override fun getTitleBarColor() = R.color.titleBarColor_blue
}
