/*
 * Runs the activity's getContenExtatDetails as a suspending block and ignores the scope it
 * receives.
 */
package com.valmerix.activity

import kotlinx.coroutines.CoroutineScope

class ContentExtatDetailsCoroutine(private val activity: ContentDisplayActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getContenExtatDetails()
    }
}
