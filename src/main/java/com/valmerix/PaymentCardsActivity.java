package com.valmerix; public class PaymentCardsActivity extends androidx.fragment.app.FragmentActivity {}
