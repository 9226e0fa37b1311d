package com.valmerix.datamodels

/** The order Paytm is to pay, and the transaction token Paytm issued for it. */
class PaytmTokenResponse(
    var orderId: String? = null,
    var mid: String? = null,
    var amount: String? = null,
    var callbackUrl: String? = null,
    var PaytmResponse: TokenResponse? = null,
) {
    class TokenResponse(var body: Body? = null)

    class Body(var txnToken: String? = null)
}
