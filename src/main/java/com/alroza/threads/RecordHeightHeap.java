/*
 * Keeps two parallel arrays, records and their heights, as a binary max-heap ordered by the
 * owner's compareRecords on each record's first two longs, moving both arrays together. siftDown
 * restores order below an index, and popTo removes the top into a chosen slot.
 */
package com.alroza.threads;

final class RecordHeightHeap
{
    private int		 heapSize;
    private long[][] records;
    private int[][]	 heights;
    private SortResultsThread	owner;
    
    
    public RecordHeightHeap(SortResultsThread owner, long[][] records, int[][] heights)
    {
    	this.owner = owner;
    	this.records = records;
    	this.heights = heights;
    	this.heapSize = this.records.length;
    }
    
    public final void siftDown(int i)
    {
        int j; // Index of the child of a_i with larger compare value.
        int j2; // Second child of a_i.
        
        long[] a_i = this.records[i];
        int[] h_i = this.heights[i];
        
        // Only indices below heapSize/2 have children; for size 5 the loop stops at i=2, whose
        // children would be 5 and 6.
        for ( ; i < this.heapSize/2; i=j)
        {
        	j2 = 2 * i + 1 + 1;
            j = j2 - 1;

            // j2 can fall past the end when heapSize is even, leaving only child j.
            if ((j2 < this.heapSize) && (owner.compareRecords(this.records[j][0], this.records[j][1], this.records[j2][0], this.records[j2][1]) < 0))
            	j = j2;
            
            // On a tie the sift stops, so an equal element stays above.
            if (owner.compareRecords(a_i[0], a_i[1], this.records[j][0], this.records[j][1]) >= 0)
            	break;

            this.records[i] = this.records[j];
            this.heights[i] = this.heights[j];
        }
        this.records[i] = a_i;
        this.heights[i] = h_i;
    }

    public final void popTo(int i)
    {
        long[] temp = this.records[0];
        int[] temp1 = this.heights[0];

        // Move the last heap element to the top and restore the heap.
        this.heapSize--;
        this.records[0] = this.records[this.heapSize];
        this.heights[0] = this.heights[this.heapSize];
        siftDown(0);
        
        int[] temp3 = temp1;
        long[] temp2 = temp;
        // With i equal to the new heapSize, the top fills the freed slot, leaving largest records
        // at the array's end.
        this.records[i] = temp2;
        this.heights[i] = temp3;
    }
}
