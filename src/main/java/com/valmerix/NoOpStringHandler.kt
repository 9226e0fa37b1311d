/*
 * Shared function object that accepts any string and ignores it.
 */
package com.valmerix

object NoOpStringHandler : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
