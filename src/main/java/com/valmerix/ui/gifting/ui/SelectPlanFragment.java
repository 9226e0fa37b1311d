package com.valmerix.ui.gifting.ui; public class SelectPlanFragment extends androidx.fragment.app.Fragment {}
