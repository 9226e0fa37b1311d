package com.valmerix.datamodels.payment

/** The result of a completed payment. */
class PaymentResultModel
