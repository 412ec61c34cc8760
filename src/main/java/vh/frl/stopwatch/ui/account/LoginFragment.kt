/*
 * Shows the login form, checks the typed email and password locally, and hands them to
 * LoginViewModel. A success event from that model makes the main activity reopen its first
 * fragment. Listeners are wired in onActivityCreated, after the view exists, so the requireView
 * calls there and in checkValues and newLogin expect an attached view. The login button and the
 * keyboard Done action share the same checkValues-then-newLogin path. Other buttons swap in the
 * join and reset-password fragments.
 */
package vh.frl.stopwatch.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import javax.inject.Inject

import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.util.JoinValueVerifier

class LoginFragment : BaseFragment(), Injectable {
    companion object {
        /**
         * Stores the email under the "email" argument key only when one is given, so a null email
         * leaves the bundle empty and the field blank.
         */
        fun getInstance(email: String? = null): LoginFragment {
            val fragment = LoginFragment()
            val bundle = Bundle()
            email?.let {
                bundle.putString("email", it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    override lateinit var viewModel: LoginViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with (viewModel) {
            resultEvent.observe(this@LoginFragment, EventObserver {
                getActivityMain()?.reopenFirstFragment()
            })
        }

        requireView().findViewById<MaterialButton>(R.id.bt_login).setOnClickListener {
            if(checkValues()) {
                newLogin()
            }
        }

        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs after a login attempt.
        requireView().findViewById<TextInputEditText>(R.id.et_pw).setOnEditorActionListener { v, actionId, keyEvent ->
            if(actionId == EditorInfo.IME_ACTION_DONE && checkValues()) {
                newLogin()
            }
            false
        }

        requireView().findViewById<MaterialButton>(R.id.bt_signUpForm).setOnClickListener {
            getActivityMain()?.changeFragment(JoinFragment())
        }

        requireView().findViewById<MaterialButton>(R.id.bt_findPassword).setOnClickListener {
            getActivityMain()?.changeFragment(ResetPasswordFragment())
        }

        // Pre-fills the email field from the argument set by getInstance.
        arguments?.getString("email")?.let {
            requireView().findViewById<TextInputEditText>(R.id.et_email).setText(it)
        }
    }

    override fun getTitleBarColor(): Int = 0

    override fun getTitleResourceId(): Int = R.string.app_name

    override fun startFragment(): Boolean = true

    override fun refreshStudyLogUI() { }

    /**
     * Checks run in order and stop at the first failure, each showing its own alert: empty email,
     * email rejected by JoinValueVerifier, empty password, then a password shorter than 6
     * characters.
     */
    private fun checkValues(): Boolean {
        if(requireView().findViewById<TextInputEditText>(R.id.et_email).text.toString().isNotEmpty().not()) {
            context?.showAlert(null, null, R.string.alert_no_email)
            return false
        }
        if(JoinValueVerifier.isEmailValid(requireView().findViewById<TextInputEditText>(R.id.et_email).text.toString()).not()) {
            context?.showAlert(null, null, R.string.alert_not_emailData)
            return false
        }
        if(requireView().findViewById<TextInputEditText>(R.id.et_pw).text.toString().isNotEmpty().not()) {
            context?.showAlert(null, null, R.string.alert_no_pwd)
            return false
        }
        // For example, a 5-character password such as "abc12" fails here, and 6 is formatted into
        // the short-password message.
        if(requireView().findViewById<TextInputEditText>(R.id.et_pw).text.toString().length < 6) {
            var msg = resources.getString(R.string.alert_short_pwd)
            msg = String.format(msg, 6)
            context?.showAlert(null, null, null, msg)
            return false
        }
        return true
    }

    /**
     * Reads both fields again at call time rather than reusing the values that checkValues saw.
     */
    private fun newLogin() {
        viewModel.login(requireView().findViewById<TextInputEditText>(R.id.et_email).text.toString(),
            requireView().findViewById<TextInputEditText>(R.id.et_pw).text.toString())
    }
}
