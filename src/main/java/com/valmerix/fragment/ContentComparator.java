/*
 * Sorts Content objects in ascending order of their long sort key. Long.compare avoids the
 * overflow that subtracting two keys could cause.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.Content;

import java.util.Comparator;

public final class ContentComparator implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		Content content = (Content) first;
		Content other = (Content) second;
		return Long.compare(content.getSortKey(), other.getSortKey());
	}
}
