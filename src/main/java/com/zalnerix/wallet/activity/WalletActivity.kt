/*
 * Hosts the wallet screen by inflating activity_wallet, with no other logic in this class.
 */
package com.zalnerix.wallet.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.proyecto.fitship.R

class WalletActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
    }
}
