/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the lambda, so two wrappers
 * of one lambda compare equal.
 */
package com.valmerix.Course

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver<T>(
    val lambda: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = lambda(value)

    override fun getFunctionDelegate(): Function<*> = lambda

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && this.lambda == other.getFunctionDelegate()

    override fun hashCode() = this.lambda.hashCode()
}
