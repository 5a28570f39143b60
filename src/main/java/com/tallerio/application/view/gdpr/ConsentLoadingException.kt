/*
 * Plain Exception subclass that carries a message and no cause.
 */
package com.tallerio.application.view.gdpr

class ConsentLoadingException(message: String) : Exception(message)
