/*
 * Wraps the view model as a suspending Boolean callback, so invoking it passes the value through
 * handleArticles2 to the view model's handleArticles.
 */
package com.tallerio.application

internal class ArticlesReference(
    private val receiver: ImagesActivityViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        handleArticles2(value)
    }

    suspend fun handleArticles2(value: Boolean) {
        receiver.handleArticles(value)
    }
}
