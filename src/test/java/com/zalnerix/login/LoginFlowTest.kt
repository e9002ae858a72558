/*
 * Tests the login screens under Robolectric against the stub server. The flows covered are the
 * new-password form and where a successful change leads, the sign-up graph's start destination and
 * the verify-email message. Views are driven directly by id, and dialog texts are awaited with
 * idleUntil. Results are checked on screen and in the stub's stored member and session JSON.
 */
package com.zalnerix.login

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.login.activity.LoginActivity
import com.zalnerix.login.activity.MainStepsSignUpActivity
import com.zalnerix.login.activity.VerifyEmailActivity
import data.repository.ApiConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    /**
     * Fills both password fields and presses create. repeat defaults to the same value, so a
     * single argument exercises only the password rule and not the match check.
     */
    private fun submit(activity: LoginActivity, password: String, repeat: String = password) {
        activity.findViewById<EditText>(R.id.et_new_password)!!.setText(password)
        activity.findViewById<EditText>(R.id.et_repeat_new_password)!!.setText(repeat)
        activity.findViewById<View>(R.id.btn_create_new_password)!!.performClick()
    }

    /**
     * Returns the error text shown by a TextInputLayout, or null when it shows none.
     */
    private fun error(activity: LoginActivity, id: Int) = activity.findViewById<TextInputLayout>(id)!!.error?.toString()

    @Test
    fun aValidNewPasswordIsSavedAndLeadsHome() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        submit(activity, "gym2026.pass")
        // The update request is asynchronous, so the test waits for the success message before
        // reading the password the stub stored.
        AppTestSupport.idleUntil { app.getString(R.string.txt_password_updated_successfully) in ScreenSupport.texts() }
        assertEquals("gym2026.pass", StubServer.state["member"].asJsonObject["password"].asString)
        // Dismissing the success dialog with OK is what starts the next activity and finishes the
        // login screen.
        ScreenSupport.clickText(app.getString(android.R.string.ok))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.zalnerix.home.HomeActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePasswordRuleAndTheMatchCheckShowTheirErrors() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Each rejected sample doubles as the assertion message, so a failure names the password
        // that got through. The samples are letters only, digits only, one with a space, seven
        // characters and sixteen characters.
        listOf("abcdefgh", "12345678", "abc 1234", "abc1234", "abcdefgh12345678").forEach {
            submit(activity, it)
            assertEquals(it, app.getString(R.string.txt_password_valid_requirements), error(activity, R.id.et_new_password_layout))
        }
        // Two valid passwords that differ put the error on the repeat field instead.
        submit(activity, "abc12345", "abc12346")
        assertEquals(app.getString(R.string.txt_passwords_do_not_match), error(activity, R.id.et_repeat_new_password_layout))
        // No update reached the server, since the stub member still has no password property.
        assertNull(StubServer.state["member"].asJsonObject["password"])
    }

    @Test
    fun aPendingInductionFormComesAfterThePasswordAndAFailureShowsTheError() {
        // Setting the pending induction flag before launch sends the same success path to the
        // induction form instead of home.
        StubServer.state["session"].asJsonObject["user"].asJsonObject.addProperty("hasPendingInductionForm", true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        submit(activity, "abc12345")
        AppTestSupport.idleUntil { app.getString(R.string.txt_password_updated_successfully) in ScreenSupport.texts() }
        ScreenSupport.clickText(app.getString(android.R.string.ok))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.zalnerix.questionnaires.ui.activities.InductionFormActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)

        // Overwriting the stored token with one the stub rejects makes the second submission fail
        // and show the not-updated message.
        AppTestSupport.get<ApiConfig>().sharedPreferences.edit().putString(ApiConfig.TOKEN_KEY, "expired").commit()
        submit(activity, "abc12345")
        AppTestSupport.idleUntil { app.getString(R.string.txt_password_not_updated) in ScreenSupport.texts() }
    }

    @Test
    fun signUpOpensItsGraphOnTheBlankStartWithItsArguments() {
        // The sign-up screen gets a register bundle and a centre token as extras, and still has to
        // open on the blank step.
        val intent = Intent(app, MainStepsSignUpActivity::class.java)
            .putExtra("registerData", Bundle().apply { putString("email", "alex@example.org") })
            .putExtra("centerToken", "center-101")
        val activity = Robolectric.buildActivity(MainStepsSignUpActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host_sign_up) as NavHostFragment
        assertEquals(R.id.steps_blank_fragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun verifyEmailShowsItsMessage() {
        Robolectric.buildActivity(VerifyEmailActivity::class.java).setup()
        assertTrue(app.getString(R.string.txt_verify_email_title) in ScreenSupport.texts())
    }
}
