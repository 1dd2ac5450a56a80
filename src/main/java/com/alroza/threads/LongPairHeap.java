/*
 * Keeps records of two longs in an array as a binary heap with the largest on top, ranked by the
 * comparator's compareRecords. removeAt moves the last live record to the root and calls siftDown
 * to restore order.
 */
package com.alroza.threads;

final class LongPairHeap {
    private long[][] pairs;
    private int size;
    private SortAndFilterStatementHistoryThread comparator;

    public LongPairHeap(SortAndFilterStatementHistoryThread comparator, long[][] pairs) {
        super();

        this.comparator = comparator;
        this.pairs = pairs;
        // The array is used as given and is not reordered here.
        this.size = pairs.length;
    }

    public final void siftDown(int index) {
        int child;

        long[] pairToSift = this.pairs[index];

        // Only slots below size/2 have a child; with size 5, slots 0 and 1 do.
        while (index < (this.size / 2)) {
            int leftChild = 2 * index + 1;

            if (((leftChild + 1) < this.size) && (this.comparator.compareRecords(this.pairs[leftChild][0], this.pairs[leftChild][1], this.pairs[leftChild + 1][0], this.pairs[leftChild + 1][1]) < 0)) {
                child = leftChild + 1;
            } else {
                child = leftChild;
            }

            // Ties stop the sift too, so a record equal to its larger child stays put.
            if (this.comparator.compareRecords(pairToSift[0], pairToSift[1], this.pairs[child][0], this.pairs[child][1]) >= 0) {
                break;
            }

            this.pairs[index] = this.pairs[child];

            index = child;
        }

        this.pairs[index] = pairToSift;
    }

    /**
     * Removes the top of the heap and stores it at the given index.
     */
    public final void removeAt(int index) {
        long[] oldTop = this.pairs[0];

        // Size shrinks first, so siftDown no longer sees the old last slot.
        this.pairs[0] = this.pairs[--this.size];

        this.siftDown(0);

        this.pairs[index] = oldTop;
    }
}
