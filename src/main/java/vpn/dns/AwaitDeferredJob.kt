/*
 * Suspends until the Deferred completes, returning its value or rethrowing its failure.
 */
package vpn.dns

import kotlinx.coroutines.Deferred

suspend fun <T : Any> Deferred<T>.awaitDeferredJob(): T {
    return await()
}
