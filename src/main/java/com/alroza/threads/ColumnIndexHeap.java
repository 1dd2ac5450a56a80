/*
 * Keeps an array of column indices in max-heap order, ranking two indices with
 * ColumnSortThread.compareColumns over the shared columns and settings. siftDown moves one entry
 * down until no child outranks it; removeTop takes the root, moves the last live entry up and
 * sifts it down. The caller's indexArray is rearranged in place, and size marks where live entries
 * end.
 */
package com.alroza.threads;

import java.util.Vector;

import com.alroza.models.FieldStateHistory;

/**
 * Implementation of a "heap" ... i.e. a complete binary tree which maintains
 * the heap property:  At every node, the value of a node must not be greater
 * than the value of its parent.
 */

final class ColumnIndexHeap {

    private Vector columns;
    private FieldStateHistory settings;
    private int[] indexArray;
    private int size;

    public ColumnIndexHeap (Vector columns,
                      FieldStateHistory settings, int[] indexArray) {
        this.columns = columns;
        this.settings = settings;
        this.indexArray = indexArray;
        size = indexArray.length;
    }

    public final void siftDown(int currentPosition) {
        int target = indexArray[currentPosition];
        int largerChildPosition;
        // Only positions below size/2 have a child; with size 5, only positions 0 and 1 do.
        while (currentPosition < size / 2) {
            int leftChildPosition = 2*currentPosition + 1;
            int rightChildPosition = leftChildPosition + 1;
            if (rightChildPosition < size &&
                 (ColumnSortThread.compareColumns(
                               columns,
                               settings,
                               indexArray[leftChildPosition],
                               indexArray[rightChildPosition]) < 0)) {
                largerChildPosition = rightChildPosition;
            } else {
                largerChildPosition = leftChildPosition;
            }
            if (ColumnSortThread.compareColumns(
                               columns,
                               settings,
                               target, indexArray[largerChildPosition]) >= 0) {
                break;
            } else {
                // The child moves up instead of swapping; target is written once after the loop.
                indexArray[currentPosition] = indexArray[largerChildPosition];
            }
            currentPosition = largerChildPosition;
        }
        indexArray[currentPosition] = target;
    }

    public final int removeTop() {
        int top = indexArray[0];
        // Shrinks size first, so the last slot leaves the heap; at size 0 the index -1 throws.
        indexArray[0] = indexArray[--size];
        siftDown(0);
        return top;
    }

    public final void setIndex(int index, int value) {
        indexArray[index] = value;
    }

}
