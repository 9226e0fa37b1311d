/*
 * Applies a currency picked from the plans screen's currency list. The total is always refreshed.
 * When the pick differs from the current currency, the code also stores the new currency and its
 * symbol, switches between the INR and non-INR price sections, moves the selection mark, updates
 * rate and country code, and closes the dialog. Prices are then recomputed by reapplying a pending
 * invite or promo code, or by proceeding without one.
 */
package com.valmerix.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.CurrencyOptions.CurrencyItem
import java.util.ArrayList

class CurrencyOptionClickListener(
    private val fragment: PlansPurchaseFragment,
    private val currencyList: ArrayList<CurrencyItem>
) : ItemClickListener {

    override fun onItemClick(position: Int, view: View) {
        // These three steps run on every tap, even when the chosen currency is already the current
        // one.
        fragment.currencyChanged = true
        val selected = currencyList[position]
        fragment.selectedCurrencyName = selected.currencybigN
        fragment.updateTotal(fragment.totalPrice, false)
        // The comparison ignores case, so "usd" against a current "USD" counts as unchanged and
        // skips everything below.
        if (!fragment.currentCurrency.equals(selected.currencybigN, ignoreCase = true)) {
            fragment.currentCurrency = selected.currencybigN
            fragment.currentCurrencySymbol = selected.symbol
            // The pick is saved under the temporary currency keys before any code is reapplied.
            fragment.getSubscriptionViewModel().defaultPreferences.edit()
                .putString("temporaryCurrency", fragment.currentCurrency)
                .putString("temporaryCurrencySymbol", fragment.currentCurrencySymbol)
                .apply()

            // For INR, the view model is flagged active and the payment data is marked Indian, the
            // INR section is shown and the non-INR layout is hidden; any other currency does the
            // reverse.
            if (fragment.currentCurrency.equals("INR", ignoreCase = true)) {
                fragment.getSubscriptionViewModel().isActive = true
                fragment.getSubscriptionViewModel().getPaymentData()?.setIndian(true)
                fragment.getBinding().nonInrSection.nonInrLayout.visibility = View.GONE
                fragment.getBinding().inrSection.inrView.visibility = View.VISIBLE
            } else {
                fragment.getSubscriptionViewModel().isActive = false
                fragment.getSubscriptionViewModel().getPaymentData()?.setIndian(false)
                fragment.getBinding().nonInrSection.nonInrLayout.visibility = View.VISIBLE
                fragment.getBinding().inrSection.inrView.visibility = View.GONE
            }

            // Clearing every old flag first means only the picked item is marked when the adapter
            // redraws.
            for (i in currencyList.indices) {
                if (currencyList[i].isSelected) {
                    currencyList[i].isSelected = false
                }
            }

            val bundle = Bundle()
            bundle.putString("currency_name", fragment.currentCurrency)
            fragment.firebaseAnalytics!!.logEvent("Sub_curr_popup_option_click", bundle)
            selected.isSelected = true
            fragment.selectedRate = selected.rate
            fragment.selectedCountryCode = selected.code
            fragment.currencyOptionAdapter.notifyDataSetChanged()
            fragment.currencyDialog?.dismiss()

            Log.e("PaymentBase_", StringBuilder("onClick:--- inviteCode....").append(fragment.inviteCode).append(".....").append(fragment.promoCode).toString())
            // An invite code takes precedence. With both an invite code and a promo code set, only
            // the invite code is applied; with neither set, proceedWithoutCode runs.
            if (!TextUtils.isEmpty(fragment.inviteCode) || !TextUtils.isEmpty(fragment.promoCode)) {
                if (!TextUtils.isEmpty(fragment.inviteCode)) {
                    fragment.applyCode(fragment.inviteCode, "")
                } else {
                    fragment.applyCode(fragment.promoCode, "")
                }
            } else {
                fragment.proceedWithoutCode()
            }
        }
    }
}
