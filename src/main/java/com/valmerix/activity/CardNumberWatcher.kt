/*
 * Watches the card-number field of PlansPurchaseFragment. Once more than six characters are
 * present, onTextChanged detects the card network, shows its icon and sets maximum lengths for the
 * CVV and number fields. afterTextChanged rewrites the text in formatted form and restores the
 * cursor. The isFormatting flag keeps the setText call inside afterTextChanged from formatting
 * again when it re-triggers the watcher. cardType is cached between keystrokes.
 */
package com.valmerix.activity

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import com.valmerix.util.CommonUtil
import com.valmerix.util.PaymentUtil

class CardNumberWatcher(val fragment: PlansPurchaseFragment) : TextWatcher {
    val paymentUtil: PaymentUtil
    // Guards against re-entry while the formatted number is written back.
    var isFormatting = false
    var cardType: String? = null
    var cardImageRes = 0

    init {
        // requireActivity throws if the fragment is not attached, so the watcher must be created
        // while the fragment has an activity.
        paymentUtil = PaymentUtil(fragment.requireActivity())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // At six characters or fewer, the detected type is dropped and the default icon is
        // restored. The CVV is also cleared, so shortening the number empties the CVV on every
        // such keystroke.
        if (s.length <= 6) {
            cardType = null
            fragment.binding.cardDetails.ivCardIcon.setImageResource(com.payu.payuui.R.drawable.icon_card)
            fragment.binding.cardDetails.etCvv.text?.clear()
            return
        }
        // Typing digits one at a time gives count 1, so detection runs once at the seventh
        // character. A paste, or the setText in afterTextChanged (which reports the whole new text
        // as inserted), gives count above 1 and runs detection again.
        if (cardType == null || count > 1) {
            // Spaces are stripped because the field holds formatted text. The result is reused
            // until the length drops back to six or below, or several characters arrive at once.
            cardType = PaymentUtil.detectCardType(s.toString().replace(" ", ""))
        }
        Log.e("sss", "isssues$cardType")
        val type = cardType
        // A null or one-character type leaves the icon and both length filters as they were.
        if (type == null || type.length <= 1) {
            return
        }
        cardImageRes = PaymentUtil.getCardIcon(type)
        fragment.binding.cardDetails.ivCardIcon.setImageResource(cardImageRes)
        // CVV length depends on the card network.
        if (type == "AMEX") {
            fragment.binding.cardDetails.etCvv.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        } else {
            fragment.binding.cardDetails.etCvv.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
        }
        // Maximum length of the formatted card number, spaces included.
        if (type == "AMEX") {
            fragment.binding.cardDetails.etCardNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18))
        } else if (type == "DINR") {
            fragment.binding.cardDetails.etCardNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(17))
        } else if (type == "MAES" || type == "SMAE") {
            fragment.binding.cardDetails.etCardNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(23))
        } else {
            fragment.binding.cardDetails.etCardNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(19))
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (isFormatting) return
        val original: String = s.toString()
        val formatted: String? = CommonUtil.formatCardNumber(original)
        if (formatted != null && formatted != original) {
            // The cursor is read before setText, because setText moves it.
            val cursor = fragment.binding.cardDetails.etCardNumber.selectionEnd
            isFormatting = true
            fragment.binding.cardDetails.etCardNumber.setText(formatted)
            fragment.binding.cardDetails.etCardNumber.setSelection(cursorFor(original, formatted, cursor))
            isFormatting = false
        }
    }

    // Places the cursor after the same number of non-space characters it followed before.
    private fun cursorFor(original: String, formatted: String, cursor: Int): Int {
        // A negative cursor, or one past the end, is treated as sitting at the end of the original
        // text.
        val end = if (cursor < 0 || cursor > original.length) original.length else cursor
        // The position is measured in digits, not characters, so inserted or removed spaces do not
        // shift it. Example: original "41111" with the cursor at 5 gives 5 non-space characters.
        // Scanning the formatted "4111 1" passes the space and stops after the fifth digit,
        // returning 6.
        val chars = original.substring(0, end).count { it != ' ' }
        var seen = 0
        var pos = 0
        // If the formatted text has fewer non-space characters than the count, the loop ends at
        // formatted.length.
        while (pos < formatted.length && seen < chars) {
            if (formatted[pos] != ' ') seen++
            pos++
        }
        return pos
    }
}
