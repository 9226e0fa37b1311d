package com.valmerix.datamodels

/** A practice test of a package. */
class PracticeTests
