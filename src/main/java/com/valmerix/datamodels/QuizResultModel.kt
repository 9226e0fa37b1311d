package com.valmerix.datamodels

/** The counts the backend keeps for the user's last attempt of a test (zeros before it is submitted). */
class QuizResultModel(var correct: Int = 0, var incorrect: Int = 0, var notAttempted: Int = 0)
