/*
 * Closed set of nine singleton states, each an ObjectToken, so when-expressions over UiState can
 * be exhaustive without an else branch.
 */
package com.cyvodex.ad

sealed class UiState : ObjectToken() {
    object Alpha : UiState()
    object Beta : UiState()
    object Gamma : UiState()
    object Theta : UiState()
    object Zeta : UiState()
    object Eta : UiState()
    object Epsilon : UiState()
    object Delta : UiState()
    object Iota : UiState()
}
