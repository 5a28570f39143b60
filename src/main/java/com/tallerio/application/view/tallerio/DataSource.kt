/*
 * Enum of four constants; @Keep stops shrinkers like R8 renaming or removing them.
 */
package com.tallerio.application.view.tallerio

import androidx.annotation.Keep

@Keep
enum class DataSource {
    ALL, STORES, CATEGORIES, CLOSE_TO_ME
}
