package com.cyvodex.ad

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.RestrictTo
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Helper class for managing a back stack together with the set of entries whose transitions
 * are in progress.
 */
public abstract class BackStackManager {
    /**
     * Fair lock, granted in arrival order. It serialises the read-modify-write of the back stack
     * so concurrent updates are not lost. The transitions set is updated outside it.
     */
    private val stackLock = ReentrantLock(true)
    private val mutableBackStack = MutableStateFlow(listOf<NavBackStackEntry>())
    private val mutableTransitionsInProgress = MutableStateFlow(setOf<NavBackStackEntry>())
    /**
     * The current back stack.
     */
    val backStack: StateFlow<List<NavBackStackEntry>> = mutableBackStack.asStateFlow()

    /**
     * A set of entries whose transitions are currently in progress.
     */
    public val transitionsInProgress: StateFlow<Set<NavBackStackEntry>>  = mutableTransitionsInProgress.asStateFlow()

    private var enabled = false

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public fun isEnabled() = enabled

    /**
     * Creates a [NavBackStackEntry] for [destination] with the given [arguments].
     */
    abstract fun createBackStackEntry(
        destination: NavDestination, arguments: Bundle?
    ): NavBackStackEntry

    /**
     * Marks [popUpTo] and the entry beneath it as transitioning, then pops the back stack up to
     * [popUpTo]. Does nothing if [popUpTo] is already transitioning and no longer on the back stack.
     */
    open fun prepareToPop(popUpTo: NavBackStackEntry, saveState: Boolean) {
        // Identity check: if the same instance is already transitioning and already off the stack,
        // this pop is under way, so the entry is not re-marked.
        if (transitionsInProgress.value.any { entry -> entry === popUpTo } &&
            backStack.value.none { entry -> entry === popUpTo }
        ) {
            return
        }

        // Entries are marked before the stack changes, so observers never see popUpTo gone without
        // it transitioning.
        mutableTransitionsInProgress.value = mutableTransitionsInProgress.value + popUpTo

        // Find the entry right beneath the entry we are popping up to
        val nextEntry = backStack.value.findLast { entry ->
            entry != popUpTo && backStack.value.lastIndexOf(entry) < backStack.value.lastIndexOf(
                popUpTo
            )
        }
        // Null when popUpTo is the bottom entry or is not on the stack. Only popUpTo is then
        // marked.
        if (nextEntry != null) {
            mutableTransitionsInProgress.value = mutableTransitionsInProgress.value + nextEntry
        }
        popEntriesUpTo(popUpTo, saveState)
    }

    /**
     * Removes [popUpTo] and every entry above it from the back stack.
     *
     * @param popUpTo the entry to pop back stack entries up to
     */
    open fun popEntriesUpTo(
        popUpTo: NavBackStackEntry,
        saveState: Boolean
    ) {
        stackLock.withLock {
            // Keeps entries below the first one equal to popUpTo. If popUpTo is absent, nothing is
            // removed. saveState is ignored here.
            mutableBackStack.value = mutableBackStack.value.takeWhile {
                it != popUpTo
            }
        }
    }

    /**
     * Marks the last back stack entry with the id of [backStackEntry] and [backStackEntry] itself
     * as transitioning, then replaces the former with the latter.
     */
    @CallSuper
    open fun pop(backStackEntry: NavBackStackEntry) {
        // Throws NoSuchElementException if no entry on the stack has this id.
        val oldEntry = backStack.value.last { entry -> entry.id == backStackEntry.id }
        mutableTransitionsInProgress.value = mutableTransitionsInProgress.value + oldEntry + backStackEntry
        replaceEntry(backStackEntry)
    }

    /**
     * Replaces the last [NavBackStackEntry] in the [backStack] whose [NavBackStackEntry.id] matches
     * that of [backStackEntry] with [backStackEntry].
     */
    @CallSuper
    open fun replaceEntry(backStackEntry: NavBackStackEntry) {
        stackLock.withLock {
            // -1 when no id matches, and the assignment below then throws
            // IndexOutOfBoundsException.
            val index = backStack.value.indexOfLast { entry ->
                entry.id == backStackEntry.id
            }

            // Works on a copy so the list already published to observers is never mutated.
            val newBackStack = backStack.value.toMutableList()
            newBackStack[index] = backStackEntry
            mutableBackStack.value = newBackStack
        }
    }

    /**
     * Marks the transition of the given [NavBackStackEntry] as complete by removing it from
     * [transitionsInProgress].
     */
    public open fun markEntryForTransition(entry: NavBackStackEntry) {
        // Removes by equality. An entry not in the set leaves it unchanged.
        mutableTransitionsInProgress.value = mutableTransitionsInProgress.value - entry
    }

    /**
     * Adds a new [NavBackStackEntry] to [backStack].
     */
    open fun addToBackStack(backStackEntry: NavBackStackEntry) {
        stackLock.withLock {
            mutableBackStack.value = mutableBackStack.value + backStackEntry
        }
    }

    /**
     * Marks the current top entry and [backStackEntry] as transitioning and adds [backStackEntry]
     * to the back stack.
     */
    open fun push(backStackEntry: NavBackStackEntry) {
        // If we're already in the middle of this transition, ignore additional pushes
        if (transitionsInProgress.value.any {
                // A push counts as a repeat only for the very same instance, both transitioning
                // and on the stack.
                it === backStackEntry } &&
            backStack.value.any { it === backStackEntry }
        ) {
            return
        }
        // Read before adding, so this is the outgoing entry. It is null on an empty stack.
        val top = backStack.value.lastOrNull()
        if (top != null) {
            mutableTransitionsInProgress.value = mutableTransitionsInProgress.value + top
        }
        mutableTransitionsInProgress.value = mutableTransitionsInProgress.value + backStackEntry

        // Both entries are marked before the new one becomes visible on the stack.
        addToBackStack(backStackEntry)
    }

    /**
     * Adds a new [NavBackStackEntry] to [transitionsInProgress].
     */
    @CallSuper
    open fun addToTransitions(backStackEntry: NavBackStackEntry) {
        mutableTransitionsInProgress.value = mutableTransitionsInProgress.value + backStackEntry
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
