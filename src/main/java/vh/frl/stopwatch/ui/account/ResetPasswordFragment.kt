/*
 * Builds the password-reset screen, where the user types an email, checks it locally and asks the
 * view model to start the reset. The send button and the keyboard's done action both go through
 * checkValues before calling resetPassword with the trimmed-free field text. Results come back as
 * commands on resultEvent. ClearInput empties the field, and Success swaps the activity's fragment
 * for LoginFragment built with the same email.
 */
package vh.frl.stopwatch.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_reset_password.*
import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.replaceFragmentInActivity
import vh.frl.stopwatch.ext.setSafeOnClickListener
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.util.JoinValueVerifier
import vh.frl.stopwatch.util.Mylog

class ResetPasswordFragment : BaseFragment(), Injectable {

    /**
     * Read first in onActivityCreated, so injection must finish before then, or the lateinit
     * access throws UninitializedPropertyAccessException.
     */
    @Inject override lateinit var viewModel : ResetPasswordViewModel

    companion object{
        val TAG = "FragmentResetPassword"
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.resultEvent.observe(this, EventObserver<ResetPasswordViewModel.Command>{
            when(it){
                is ResetPasswordViewModel.Command.ClearInput -> {
                    // Sent after an API error, so the user retypes the address from an empty
                    // field.
                    et_email.setText("")
                }
                is ResetPasswordViewModel.Command.Success ->{
                    // Skips navigation when the fragment is no longer attached to a context.
                    if(context != null){
                        //BaseActivity next fragment로 이동
                        replaceFragmentInActivity(
                            this,
                            LoginFragment.getInstance(it.email)
                        )
                    }
                }
            }
        })

        bt_next.setSafeOnClickListener {
            if (checkValues()) { // 이메일 값이 있고 형식이 맞는지 인증한다.
                viewModel.resetPassword(et_email.text.toString())
            }
        }
        // Other editor actions fall through untouched.
        et_email.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (checkValues()) { // 이메일 값이 있고 형식이 맞는지 인증한다.
                    viewModel.resetPassword(et_email.text.toString())
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs after the request is sent.
            false
        }
    }

    override fun getTitleResourceId(): Int = R.string.title_resetPassword

    override fun getTitleBarColor(): Int {
        return 0
    }

    override fun refreshStudyLogUI() {
    }

    override fun startFragment(): Boolean {
        return false
    }

    /**
     * Alerts for the first failing rule only, and returns true only when both checks pass.
     */
    private fun checkValues() : Boolean{
        // toString never yields null here, so this catches only an empty field; a field of spaces
        // passes and is left to isEmailValid.
        if (et_email.text.toString().isNullOrEmpty()) {  // 이메일이 없는 경우
            context?.let {
                it.showAlert(message = R.string.alert_no_email) // 이메일 값을 입력하세요 alert를 띄운다.
            }

            return false
        }
        // Whatever isEmailValid rejects shows the format alert instead of the missing-email alert.
        if (!JoinValueVerifier.isEmailValid(et_email.text.toString())) { // 이메일 형식인지 체크
            context?.let {
                it.showAlert(message = R.string.alert_not_emailData) // 이메일 형식이 아니라는 alert를 띄운다.
            }
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Lifecycle transitions are logged at error level under TAG.
        Mylog.e(TAG,"onResume()")
    }

    override fun onPause() {
        super.onPause()
        Mylog.e(TAG,"onPause()")
    }
}
