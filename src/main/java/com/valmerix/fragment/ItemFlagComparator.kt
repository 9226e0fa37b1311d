/*
 * Orders get-started items by comparing their isCompleted values, lowest first; equal values
 * compare as 0.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.startedblock.GetStartedItem

class ItemFlagComparator : Comparator<GetStartedItem> {
    override fun compare(o: GetStartedItem, o1: GetStartedItem): Int {
        return compareValues(o.isCompleted(), o1.isCompleted())
    }
}
