/*
 * Keeps a binary min-heap of ints and gives each inserted value a stable handle that survives
 * swaps. Field a is the size; b holds the heap values, and c holds the handle stored at each heap
 * slot. Array d maps a live handle to its heap slot; for a free handle it holds the next free
 * handle, and the free list starts at e. The arrays must be set and non-empty before the first
 * insert, because doubling a zero length gives zero.
 */
package androidx.compose.runtime.snapshots;

import androidx.compose.animation.core.r;

public final class j {

    public int a;
    public int[] b;
    public int[] c;
    public int[] d;
    public int e;

    public final int a(int i) {
        int newSize = this.a + 1;
        int[] values = this.b;
        int capacity = values.length;
        // Grow the value and index arrays when full
        if (newSize > capacity) {
            int grown = capacity * 2;
            int[] newValues = new int[grown];
            int[] newIndex = new int[grown];
            r.v(0, 14, values, newValues);
            r.v(0, 14, this.c, newIndex);
            this.b = newValues;
            this.c = newIndex;
        }
        int position = this.a;
        this.a = position + 1;
        int handleCapacity = this.d.length;
        // Grow the handle array, linking the new free slots in order
        if (this.e >= handleCapacity) {
            int grown = handleCapacity * 2;
            int[] newHandles = new int[grown];
            for (int k = 0; k < grown; k++) {
                newHandles[k] = k + 1;
            }
            r.v(0, 14, this.d, newHandles);
            this.d = newHandles;
        }
        int handle = this.e;
        int[] handles = this.d;
        // Pops the head of the free list, then reuses that entry to hold the value's heap slot.
        this.e = handles[handle];
        int[] heap = this.b;
        heap[position] = i;
        this.c[position] = handle;
        handles[handle] = position;
        int value = heap[position];
        // Sift the new value up
        while (position > 0) {
            // Gives the parent slot: positions 1 and 2 map to 0, and 3 and 4 map to 1. Equal
            // values stop the climb.
            int parent = ((position + 1) >> 1) - 1;
            if (heap[parent] <= value) {
                break;
            }
            b(parent, position);
            position = parent;
        }
        return handle;
    }

    public final void b(int i, int i2) {
        int[] iArr = this.b;
        int[] iArr2 = this.c;
        int[] iArr3 = this.d;
        int i3 = iArr[i];
        iArr[i] = iArr[i2];
        iArr[i2] = i3;
        int i4 = iArr2[i];
        iArr2[i] = iArr2[i2];
        iArr2[i2] = i4;
        // The handle swap above must come first, so that these writes point each moved handle back
        // at its value's new slot.
        iArr3[iArr2[i]] = i;
        iArr3[iArr2[i2]] = i2;
    }
}
