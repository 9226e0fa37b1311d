package com.valmerix.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** A wheel of text items (hours, minutes, AM/PM) on the platform's NumberPicker. */
public class WheelPicker extends NumberPicker {

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows these items, the first one selected. */
    public void setData(String[] items) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setValue(0);
    }

    /** The item shown, e.g. "7", "05" or "PM". */
    public String getCurrentItem() {
        return getDisplayedValues()[getValue()];
    }

    /** Selects the item at this index; an index outside the items is ignored. */
    public void setCurrentIndex(int index) {
        if (index >= getMinValue() && index <= getMaxValue()) {
            setValue(index);
        }
    }
}
