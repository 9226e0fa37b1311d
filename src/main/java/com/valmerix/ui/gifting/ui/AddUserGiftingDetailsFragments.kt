/*
 * Collects a gift recipient's name, email and phone. On Next it validates them, stores the trimmed
 * values in the GiftViewModel shared through the activity, and asks GiftingActivity to move on to
 * plan selection. The binding exists only between onCreateView and onDestroyView.
 */
package com.valmerix.ui.gifting.ui

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valmerix.R
import com.valmerix.databinding.FragmentAddUserGiftingDetailsBinding
import com.valmerix.util.FormValidator
import com.valmerix.viewmodels.GiftViewModel
import com.valmerix.viewmodels.PaymentViewModelFactory

/** Whom the gift is for: a name, and the email and phone the gift code is sent to. */
class AddUserGiftingDetailsFragments : Fragment() {
    var binding: FragmentAddUserGiftingDetailsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddUserGiftingDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so SelectPlanFragment later reads the recipient fields from the
        // same instance.
        val model = ViewModelProvider(requireActivity(), PaymentViewModelFactory())[GiftViewModel::class.java]
        val form = binding!!
        form.btnNext.setOnClickListener {
            val validator = FormValidator(requireContext())
            val required = getString(R.string.gift_required)
            // The checks short-circuit in the order name, email, phone, so once one fails the
            // later ones are not run on that tap.
            if (!validator.validate(form.etName, required) || !validator.validate(form.etEmail, required) ||
                !validator.validate(form.etPhone, required)
            ) return@setOnClickListener
            val email = form.etEmail.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                form.etEmail.error = getString(R.string.email)
                return@setOnClickListener
            }
            model.recipientName = form.etName.text.toString().trim()
            model.recipientEmail = email
            model.recipientPhone = form.etPhone.text.toString().trim()
            (requireActivity() as GiftingActivity).showSelectPlan()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view tree is not kept. The Next listener uses form, which was
        // captured while the view was alive.
        binding = null
    }
}
