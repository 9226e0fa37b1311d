package com.valmerix.datamodels

/** Whether the user has answered any saved question wrongly. */
class InCorrectQuestionCountModel(var hasIncorrect: Boolean = false)
