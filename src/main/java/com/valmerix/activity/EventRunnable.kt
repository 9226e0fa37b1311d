/*
 * Runs one of two follow-up jobs on PlansPurchaseFragment, picked by type. Type 0 dismisses a
 * dialog that is still showing while the fragment and its activity are alive, the counterpart of
 * BackgroundRunnable type 0. Type 1 shows a transaction status title and message from a
 * PaymentCardModel if the fragment is added. Other types do nothing.
 */
package com.valmerix.activity

import android.app.Dialog
import com.valmerix.datamodels.PaymentCardModel

class EventRunnable(val type: Int, val first: Any, val second: Any) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val binding = first as PlansPurchaseFragment
                val dialog = second as Dialog
                if (binding.isAdded && !binding.requireActivity().isFinishing && !binding.requireActivity().isDestroyed && dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            1 -> {
                val binding = first as PlansPurchaseFragment
                val transactionStatusModel = second as PaymentCardModel
                if (binding.isAdded) {
                    binding.showTransactionStatus(transactionStatusModel.getStatusTitle(), transactionStatusModel.getStatusMessage())
                }
            }
        }
    }

}
