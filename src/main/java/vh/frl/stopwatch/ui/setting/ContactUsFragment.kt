/*
 * Collects a feedback message and hands it to the user's mail app. The button first checks that
 * the text is non-empty and at least 10 characters long, showing an alert otherwise. Then getEmail
 * builds a body from the message followed by a block of account, app, locale, carrier, device and
 * network details, and fires an ACTION_SENDTO mailto intent. Any exception while building or
 * sending is caught and only printed, so the screen stays as it was with nothing shown to the
 * user.
 */
package vh.frl.stopwatch.ui.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale
import javax.inject.Inject
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.getAppVersionName
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.account.LoginViewModel
import vh.frl.stopwatch.util.Utils

class ContactUsFragment: BaseFragment(), Injectable {
    @Inject
    override lateinit var viewModel: LoginViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contactus, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.btn_next).setOnClickListener {
            if(checkValues())
                getEmail()
        }
    }

    /**
     * The empty check comes first so an empty field gets its own alert instead of the short one;
     * count() counts characters, so 9 characters including spaces fail and 10 pass.
     */
    private fun checkValues(): Boolean {
        return when {
            requireView().findViewById<TextInputEditText>(R.id.et_contactUs).text.toString().isEmpty() -> {
                context?.let { it.showAlert(message = R.string.alert_no_problem) }
                false
            }
            requireView().findViewById<TextInputEditText>(R.id.et_contactUs).text.toString().count() < 10 -> {
                context?.let { it.showAlert(message = R.string.alert_short_problem) }
                false
            }
            else -> true
        }
    }

    /**
     * Reads the field again at send time rather than reusing what checkValues saw.
     */
    private fun getEmail() {
        try {
            val sb = StringBuilder()
            val email = "feedback@mail.example"
            sb.append(requireView().findViewById<TextInputEditText>(R.id.et_contactUs).text.toString())
            // Blank lines separate the user's own text from the debug block that follows.
            sb.append("\n\n\n\n")
            sb.append("{debug_info}")
            sb.append("\n")
            // Falls back to "Guest" when no user is logged in or the user has no email; the cast
            // expects the host activity to be MainActivity.
            var userEmail = (lifecycleActivity as MainActivity).loginUser?.user?.email ?: "Guest"
            sb.append("email: $userEmail")
            sb.append("\n")
            // One TelephonyManager serves the country code, carrier name and phone type lines
            // below.
            val tm = activityMain?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // The version line is left out when the fragment has no context.
            context?.let {
                val appVersion = "Version: ${it.getAppVersionName()}"
                sb.append(appVersion)
                sb.append("\n")
            }
            val locale = "Locale: ${Locale.getDefault()}"
            sb.append(locale).append("\n")
            val countryCode = "CountryCode: ${tm.networkCountryIso}"
            sb.append(countryCode).append("\n")
            val carrierName = "Carrier: ${tm.networkOperatorName}"
            sb.append(carrierName).append("\n")
            val manufacturer = "Manufacturer: ${Build.MANUFACTURER}"
            sb.append(manufacturer).append("\n")
            val model = "Model: ${Build.MODEL}"
            sb.append(model).append("\n")
            val osType = "OS type: Android"
            sb.append(osType).append("\n")
            val osVersion = "OS appVersion: ${Build.VERSION.RELEASE}"
            sb.append(osVersion).append("\n")
            val product = "Product: ${Build.PRODUCT}"
            sb.append(product).append("\n")
            val device = "Device: ${Build.DEVICE}"
            sb.append(device).append("\n")
            // Utils supplies readable text for the active network and for the numeric phone type
            // from TelephonyManager.
            val connection = "Connection: ${Utils.getConnectedNetwork(activityMain)}"
            sb.append(connection).append("\n")
            val phoneType = "Phone Type: ${Utils.getPhoneType(tm.phoneType)}"
            sb.append(phoneType).append("\n")

            // ACTION_SENDTO with a mailto URI limits the handlers to apps that send email;
            // startActivity throws when none is installed, and that lands in the catch below.
            val uri = Uri.parse("mailto:$email")
            val i = Intent(Intent.ACTION_SENDTO, uri).apply {
                putExtra(Intent.EXTRA_SUBJECT, "")
                putExtra(Intent.EXTRA_TEXT, sb.toString())
            }
            activityMain?.startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getTitleBarColor(): Int = 0

    override fun getTitleResourceId(): Int = R.string.title_ContactUs

    override fun startFragment(): Boolean = false

    override fun refreshStudyLogUI() {}
}
