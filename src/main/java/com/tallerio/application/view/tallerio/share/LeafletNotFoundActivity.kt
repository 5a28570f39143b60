/*
 * Shows the screen for a leaflet that can't be opened: start() launches it from the given context,
 * onCreate inflates the layout, makes its toolbar the action bar and wires the continue button.
 */
package com.tallerio.application.view.tallerio.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.tallerio.application.R

/**
 * Told when a shared or linked leaflet no longer exists; "continue" goes back to the app.
 */
class LeafletNotFoundActivity : AppCompatActivity() {

    lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leaflet_not_found)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        findViewById<View>(R.id.button_continue).setOnClickListener { onContinueClick() }
    }

    /**
     * Finishing closes only this screen, so whatever activity lies beneath it shows again.
     */
    fun onContinueClick() {
        finish()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LeafletNotFoundActivity::class.java))
        }
    }
}
