package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valmerix.Course.ViewActionClickListener
import com.valmerix.databinding.FragmentUpiHelperBinding

/** The payment options' UPI help: its link opens a popup (upi_helper) over the screen, anchored on parentLayout. */
class UpiHelperFragment : Fragment() {
    lateinit var binding: FragmentUpiHelperBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUpiHelperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvUpiHowTo.setOnClickListener(ViewActionClickListener(this, 8))
    }
}
