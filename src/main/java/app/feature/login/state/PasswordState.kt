package app.feature.login.state

/** Where the member goes once the new password is saved. */
enum class PasswordState { TERMS_AND_CONDITIONS, INDUCTION_FORM, HOME }
