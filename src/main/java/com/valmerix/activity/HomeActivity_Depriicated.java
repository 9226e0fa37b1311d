package com.valmerix.activity; public class HomeActivity_Depriicated extends androidx.fragment.app.Fragment {}
