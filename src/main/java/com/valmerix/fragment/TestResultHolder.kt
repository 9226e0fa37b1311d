package com.valmerix.fragment

/** The score page behind the result's "practise incorrect answers" option. */
class TestResultHolder(@JvmField val fragment: QuizScoreFragment)
