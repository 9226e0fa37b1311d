package com.valmerix.fragment

/** The score page behind the result's "see solutions" option. */
class ResultOverviewCallback(@JvmField val fragment: QuizScoreFragment)
