/*
 * Lets the user choose a new password, checking it locally before asking
 * CreateNewPasswordViewModel to update it. Text watchers set the field errors and the submit
 * button state while the user types. On click, the button applies a stricter pattern and a match
 * check, then shows a loading dialog and calls updatePassword. Two observers are attached in
 * onViewCreated and removed in onDestroyView. One answers the update result with a success or
 * error dialog, and the other answers screen-state changes by navigating to terms, the induction
 * form or home.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.ui.dialog.ResultDialog
import app.util.LoadingDialog
import app.feature.login.navigation.ResultAction
import app.feature.login.state.PasswordState
import app.feature.login.viewmodel.CreateNewPasswordViewModel
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import kotlinx.android.synthetic.main.fragment_create_new_password.*
import org.koin.android.ext.android.inject
import java.util.regex.Pattern

class CreateNewPasswordFragment : Fragment() {

    /**
     * Resolved lazily by Koin on first use, which comes in onViewCreated when the observers are
     * attached.
     */
    internal val viewModel by inject<CreateNewPasswordViewModel>()

    private lateinit var navController: NavController
    /**
     * Created anew for each view in onViewCreated and null before that, so the safe calls do
     * nothing when no view has been built.
     */
    private var progressDialog: LoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_create_new_password, container, false)
    }

    override fun onDestroyView() {
        // The observers are kept in fields rather than built for each view, so these same
        // instances can be detached here.
        viewModel.updatePasswordLiveData.removeObserver(updatePasswordObserver)
        viewModel.changeScreenLiveData.removeObserver(passwordStateObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Needed by passwordStateObserver. Because the field is lateinit, that observer must not
        // fire before this assignment, and it cannot, because observation starts further down in
        // this method.
        navController = Navigation.findNavController(view)
        progressDialog = LoadingDialog(childFragmentManager, 20L)

        et_new_password.transformationMethod = PasswordTransformationMethod()
        et_repeat_new_password.transformationMethod = PasswordTransformationMethod()

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<TextView>(R.id.header_title_double_text).text =
            getString(R.string.txt_you_must)
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text =
            getString(R.string.txt_create_new_password)


        et_new_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Only the length is checked while typing. A non-empty entry shorter than 8 characters
            // shows the requirements error and disables the button. At 8 or more characters the
            // error clears and the button is enabled. An empty field clears the error but leaves
            // the button as it was. For example, deleting 'a' down to '' leaves the button
            // disabled.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (charSequence.isNotEmpty() && charSequence.length<8) {
                    et_new_password_layout.error =
                        getString(R.string.txt_password_valid_requirements)

                    btn_create_new_password.isEnabled = false
                } else {
                    et_new_password_layout.error = null
                    if (charSequence.isNotEmpty()) {
                        btn_create_new_password.isEnabled = true
                    }
                }
            }

        })

        et_repeat_new_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Any edit here clears the mismatch error and re-enables the button, even while the
            // first field is too short. The click handler checks both fields again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                et_repeat_new_password_layout.error = null
                btn_create_new_password.isEnabled = true
            }
        })

        btn_create_new_password.setOnClickListener {
            // The pattern needs at least one digit and one letter, and 8 to 15 characters taken
            // only from letters, digits, underscore, dot, at sign and hyphen. For example,
            // 'pass1234' matches, 'password' fails for lack of a digit, 'pass 1234' fails because
            // of the space, and any 16-character entry fails.
            val regex = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9_.@\\-]{8,15}+)$"
            val valid = Pattern.compile(regex).matcher(et_new_password.text.toString()).matches()
            // A failed check disables the button until the next edit of either field re-enables it
            // through the text watchers.
            if (!valid) {
                et_new_password_layout.error = getString(R.string.txt_password_valid_requirements)
                btn_create_new_password.isEnabled = false
            } else {

                // The fields are compared only after the pattern passes, and the comparison is
                // exact, so case and any extra character make them differ.
                if (et_new_password.text.toString() == et_repeat_new_password.text.toString()) {
                    et_repeat_new_password_layout.error = null
                    // The loading dialog shown here is hidden by updatePasswordObserver, whichever
                    // result arrives.
                    progressDialog?.show()
                    viewModel.updatePassword(et_new_password.text.toString())
                } else {
                    et_repeat_new_password_layout.error =
                        getString(R.string.txt_passwords_do_not_match)
                    btn_create_new_password.isEnabled = false
                }
            }
        }

        // Both observers are bound to viewLifecycleOwner, so delivery stops when the view is
        // destroyed. A new view then receives the latest value again when it starts observing.
        viewModel.updatePasswordLiveData.observe(viewLifecycleOwner, updatePasswordObserver)
        viewModel.changeScreenLiveData.observe(viewLifecycleOwner, passwordStateObserver)
    }

    /**
     * Hides the loading dialog and opens a result dialog. A true result gives a success dialog
     * wired to ResultAction. A false result gives an error dialog with a try-again button label.
     */
    private val updatePasswordObserver = object : Observer<Boolean> {
        override fun onChanged(result: Boolean) {
            progressDialog?.hide()
            if (result) {
                // One action serves both the button and the close control
                val action = ResultAction(this@CreateNewPasswordFragment)
                ResultDialog.newInstance(ResultData().apply {
                    title = getString(R.string.txt_ready)
                    subtitle = getString(R.string.txt_updated_password)
                    text1 = getString(R.string.txt_password_updated_successfully)
                    text2 = getString(R.string.msg_remember_password)
                    type = TypeResultScreen.DOUBLE_TEXT
                    level = LevelResultScreen.SUCCESS

                    listener1 = action
                    closeAction = action
                }).show(childFragmentManager, "")
            } else {
                ResultDialog.newInstance(ResultData().apply {
                    title = getString(R.string.txt_ops)
                    subtitle = getString(R.string.txt_something_didnt_go_well)
                    text1 = getString(R.string.txt_password_not_updated)
                    text2 = getString(R.string.msg_remember_connection_status)
                    textButton1 = getString(R.string.btn_txt_try_again)
                    type = TypeResultScreen.DOUBLE_TEXT
                    level = LevelResultScreen.ERROR
                }).show(childFragmentManager, "")
            }
        }
    }

    /**
     * Maps each PasswordState to a navigation action. Every navigate is guarded by the action
     * existing on the current destination, so an emission that arrives while the graph is
     * elsewhere does nothing instead of throwing. A null value or any other state is ignored.
     */
    private val passwordStateObserver = Observer<PasswordState> {
        if (it != null) {
            when (it) {
                PasswordState.TERMS_AND_CONDITIONS -> {
                    val termsAction = navController.currentDestination?.getAction(R.id.action_new_password_to_terms_conditions)
                    if (termsAction != null) {
                        navController.navigate(R.id.action_new_password_to_terms_conditions)
                    }
                }
                PasswordState.INDUCTION_FORM -> {
                    val inductionAction = navController.currentDestination?.getAction(R.id.action_createNewPasswordFragment_to_inductionForm)
                    if (inductionAction != null) {
                        navController.navigate(R.id.action_createNewPasswordFragment_to_inductionForm)
                    }
                }
                PasswordState.HOME -> {
                    val homeAction = navController.currentDestination?.getAction(R.id.action_createNewPasswordFragment_to_homeActivity)
                    if (homeAction != null) {
                        navController.navigate(R.id.action_createNewPasswordFragment_to_homeActivity)
                    }
                    // The hosting activity is finished whenever HOME arrives, even if the home
                    // action was not available.
                    activity?.finish()
                }
                else -> {}
            }
        }
    }
}
