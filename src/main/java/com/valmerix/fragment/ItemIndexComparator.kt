package com.valmerix.fragment

import com.valmerix.datamodels.startedblock.GetStartedItem

/**
 * Completion state takes precedence. The index is consulted only when that comparison returns 0.
 */
class ItemIndexComparator(private val flagComparator: ItemFlagComparator) : Comparator<GetStartedItem> {
    override fun compare(o: GetStartedItem, o1: GetStartedItem): Int {
        var result = flagComparator.compare(o, o1)
        // Items with the same completion state are ordered by their index
        if (result == 0) {
            result = compareValues(o.getIndex(), o1.getIndex())
        }
        return result
    }
}
