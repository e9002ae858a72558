// Stand-in for Google Sign-In (play-services-auth). Sign-in is not rebuilt here: no account is
// ever signed in and no permission is ever granted, unless a test's own call grants one through
// [GoogleSignInAccount.grantedScopes].
package com.google.android.gms.auth.api.signin

import android.content.Context

interface GoogleSignInOptionsExtension {
    val scopes: Set<String>
}

class GoogleSignInAccount {
    val grantedScopes = mutableSetOf<String>()
}

object GoogleSignIn {
    private val accounts = mutableMapOf<Set<String>, GoogleSignInAccount>()

    @JvmStatic
    fun getAccountForExtension(context: Context, extension: GoogleSignInOptionsExtension): GoogleSignInAccount =
        accounts.getOrPut(extension.scopes) { GoogleSignInAccount() }

    @JvmStatic
    fun hasPermissions(account: GoogleSignInAccount?, extension: GoogleSignInOptionsExtension): Boolean =
        account != null && account.grantedScopes.containsAll(extension.scopes)
}
