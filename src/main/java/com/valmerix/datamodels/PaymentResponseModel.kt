package com.valmerix.datamodels

/** The reply to a payment attempt. */
class PaymentResponseModel
