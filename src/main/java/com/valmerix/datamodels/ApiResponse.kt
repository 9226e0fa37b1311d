package com.valmerix.datamodels

import com.google.gson.JsonElement

/** A reply of the AI endpoints: a status code and the answer as a JSON object. */
class ApiResponse(
    var code: Int = 0,
    var `object`: JsonElement? = null,
)
