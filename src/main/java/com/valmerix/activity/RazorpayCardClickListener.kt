/*
 * Reads the card form on PlansPurchaseFragment and hands a card payment payload to validateFields
 * on the fragment's razorpay object. The payload holds currency, amount in hundredths, contact,
 * email, card name, number, expiry month and year, CVV and the fragment's order id. Nothing is
 * built unless CVV, expiry, holder name and card number are all non-empty.
 */
package com.valmerix.activity

import android.text.TextUtils
import android.util.Log
import android.view.View
import org.json.JSONObject
import java.util.Locale

class RazorpayCardClickListener(
    private val fragment: PlansPurchaseFragment,
    private val amount: String,
    private val phone: String,
    private val email: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val f = fragment
        var expiryMonth = ""
        var expiryYear = ""

        Log.e("pppp", "card  razorpppppppp" + f.totalPrice + "__" + amount + "__" + f.offerId)
        val cardHolderName = f.getBinding().cardDetails.etName.text.toString()
        // Spaces are stripped, so "4111 1111 1111 1111" is sent as one 16-digit string.
        val cardNumber = f.getBinding().cardDetails.etCardNumber.text.toString().replace(" ", "")
        val expiry = f.getBinding().cardDetails.etExpiryDate.text.toString()
        if (!TextUtils.isEmpty(expiry)) {
            // Split the expiry at '/' into month and year
            try {
                // For example, "07/27" gives index 2, month "07" and year "27". With no '/', the
                // index is -1, so substring throws, the exception is printed, and both parts stay
                // empty.
                val index = expiry.indexOf('/')
                expiryMonth = expiry.substring(0, index)
                try {
                    expiryYear = expiry.substring(index + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        val cvv = f.getBinding().cardDetails.etCvv.text.toString()
        if (!TextUtils.isEmpty(cvv) && !TextUtils.isEmpty(expiry) && !TextUtils.isEmpty(cardHolderName) && !TextUtils.isEmpty(cardNumber)) {
            var amt = f.totalPrice
            // A non-empty amount passed to the constructor overrides the fragment's totalPrice;
            // for example, "499" becomes 499.0.
            if (!TextUtils.isEmpty(amount)) {
                amt = amount.toDouble()
            }
            // The result is later truncated by toInt, so 499.0 becomes 49900 and 10.999 becomes
            // 1099.
            val amountInPaise = amt * 100.0
            Log.e("pppp", "card  razorpppppppp$amountInPaise")
            var obj: JSONObject? = null
            try {
                obj = JSONObject()
                // The currency is uppercased with the device's default locale.
                obj.put("currency", f.currentCurrency!!.uppercase(Locale.getDefault()))
                obj.put("amount", amountInPaise.toInt())
                obj.put("contact", phone)
                obj.put("email", email)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // If building the base object threw, obj stays null, and the card fields and the
            // submission are skipped.
            val jsonObject: JSONObject? = obj
            if (jsonObject != null) {
                try {
                    jsonObject.put("method", "card")
                    jsonObject.put("card[name]", cardHolderName)
                    jsonObject.put("card[number]", cardNumber)
                    jsonObject.put("card[expiry_month]", expiryMonth)
                    jsonObject.put("card[expiry_year]", expiryYear)
                    jsonObject.put("card[cvv]", cvv)
                    jsonObject.put("order_id", f.orderId)
                    val l3 = f.razorpay!!
                    // The payload goes out together with an object built from the fragment and the
                    // same payload. Any exception while adding card fields or validating is only
                    // printed.
                    l3.validateFields(jsonObject, com.payu.payuanalytics.analytics.utils.a(f, jsonObject))
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }
}
