package com.valmerix.datamodels

/** A reply that carries only a status code. */
class StatusResponse(var status: Int = 0)
