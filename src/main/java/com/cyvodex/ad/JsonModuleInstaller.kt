/*
 * Builds a serializers module from a JSON configuration and, during construction, registers the
 * configuration's polymorphism settings with the collector.
 */
package com.cyvodex.ad

import kotlinx.serialization.modules.EmptySerializersModule

internal class JsonModuleInstaller(
    configuration: JsonConfiguration,
    module: SerializersModuleBase
) : AbstractSerializersModuleBuilder(configuration, module) {

    init {
        registerModule()
    }

    private fun registerModule() {
        // Registration is skipped when the collector equals an empty serializers module.
        if (collector == EmptySerializersModule()) return
        val event = ModuleRegistrationEvent(configuration.useArrayPolymorphism, configuration.classDiscriminator)
        collector.register(event)
    }
}
