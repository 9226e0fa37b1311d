/*
 * Predicate over Course that is true only when its price is above zero. INSTANCE is one shared,
 * stateless instance.
 */
package com.valmerix.activity

import com.valmerix.datamodels.Course

class CoursePricedPredicate : (Course) -> Boolean {

	override operator fun invoke(p1: Course): Boolean {
		return p1.price > 0
	}
	companion object {
		@JvmField
		val INSTANCE = CoursePricedPredicate()
	}
}
