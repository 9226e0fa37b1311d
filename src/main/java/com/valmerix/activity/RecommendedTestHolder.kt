package com.valmerix.activity

/** The recommended tests screen, as the posted reload (DeferredAction type 1) reaches it. */
class RecommendedTestHolder(val activity: RecommendedTestActivity)
