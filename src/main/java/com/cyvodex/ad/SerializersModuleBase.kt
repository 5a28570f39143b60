/*
 * Declares the read side of a serializers module. Contextual lookups go by class, optionally with
 * serializers for type arguments, and polymorphic lookups go by serialized class name when
 * decoding or by the value when encoding. Being sealed, it can only be subclassed within its own
 * module and package.
 */
package com.cyvodex.ad

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

/**
 * Lookup of the contextual and polymorphic serializers registered in a module.
 */
public sealed class SerializersModuleBase {

    @ExperimentalSerializationApi
    public abstract fun dumpTo(collector: SerializersModuleCollector)

    /**
     * Hidden from source but still present for already compiled callers, it forwards to the
     * abstract overload with an empty type-argument list.
     */
    @ExperimentalSerializationApi
    @Deprecated("Deprecated in favor of overload with default parameter", ReplaceWith("getContextual(kclass)"), level = DeprecationLevel.HIDDEN)
    public fun <T : Any> getContextual(kclass: KClass<T>): KSerializer<T>? = getContextual(kclass, emptyList())

    /**
     * A null result means no serializer was found for kClass with those type arguments.
     */
    @ExperimentalSerializationApi
    public abstract fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>> = emptyList()
    ): KSerializer<T>?

    @ExperimentalSerializationApi
    public abstract fun <T : Any> getPolymorphic(
        baseClass: KClass<in T>,
        serializedClassName: String?
    ): DeserializationStrategy<out T>?

    @ExperimentalSerializationApi
    public abstract fun <T : Any> getPolymorphic(baseClass: KClass<in T>, value: T): SerializationStrategy<T>?
}
