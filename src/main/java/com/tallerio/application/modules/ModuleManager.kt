package com.tallerio.application.modules

/**
 * Holder of the app's modules; one instance per process.
 */
class ModuleManager private constructor() {
    companion object {
        private val instance = ModuleManager()

        @JvmStatic
        fun getInstance(): ModuleManager = instance
    }
}
