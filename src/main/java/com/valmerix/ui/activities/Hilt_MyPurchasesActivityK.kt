package com.valmerix.ui.activities

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/** Stands where Hilt's generated base of MyPurchasesActivityK would: it holds the view binding the screen creates. */
abstract class Hilt_MyPurchasesActivityK<VB : ViewBinding> : AppCompatActivity() {
    val binding: VB by lazy { createBinding() }

    abstract fun createBinding(): VB
}
