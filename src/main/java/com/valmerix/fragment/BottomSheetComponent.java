package com.valmerix.fragment;

/**
 * The fragment component's injector for HiltBottomSheetBaseFragment's sheets. They have nothing to
 * inject, so it has no members: the base only checks that the component is one.
 */
public interface BottomSheetComponent {
}
