package com.tallerio.application

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's own activities (MainActivity, the leaflet viewer, recipes).
 */
abstract class BaseActivity : AppCompatActivity {
    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)
}
