package com.cyvodex.ad

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.firebase.ui.auth.AuthUI

/**
 * Sign-in (MainAction.LoginUser): starts Firebase UI's sign-in screen; the result is its result
 * code, RESULT_OK once the user is signed in.
 */
class SignInContract : ActivityResultContract<Unit, Int>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        AuthUI.getInstance().createSignInIntentBuilder().build()

    override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode
}
