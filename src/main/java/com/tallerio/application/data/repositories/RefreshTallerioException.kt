/*
 * Plain Exception subclass carrying no message, cause or extra data.
 */
package com.tallerio.application.data.repositories

class RefreshTallerioException : Exception()
