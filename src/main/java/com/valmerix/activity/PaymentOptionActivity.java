package com.valmerix.activity; public class PaymentOptionActivity extends androidx.fragment.app.Fragment {}
