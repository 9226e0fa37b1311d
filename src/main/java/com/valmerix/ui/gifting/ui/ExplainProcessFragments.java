package com.valmerix.ui.gifting.ui; public class ExplainProcessFragments extends androidx.fragment.app.Fragment {}
