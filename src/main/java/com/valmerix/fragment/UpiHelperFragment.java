package com.valmerix.fragment; public class UpiHelperFragment extends androidx.fragment.app.Fragment {}
