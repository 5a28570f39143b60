package com.cyvodex.ad

import kotlin.reflect.KClass

/**
 * Pairs a view model class with the function that creates it.
 *
 * @param clazz The class of the view model to create.
 * @param initializer The initializer that creates the view model.
 */
public class A92<T: BaseViewModel2>(
    public val clazz: KClass<T>,
    public val initializer: (mH) -> T
) {

    /**
     * Accepts a Java Class and converts it, so both constructors store a KClass.
     */
    public constructor(clazz: Class<T>, initializer: (mH) -> T) : this(
        clazz.kotlin, initializer)
}
