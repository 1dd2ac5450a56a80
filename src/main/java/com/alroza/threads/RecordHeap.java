package com.alroza.threads;

final class RecordHeap
{
    private int		 heapSize;
    private long[][] records;
    private SortResultsThread	owner;
    
    
    public RecordHeap(SortResultsThread owner, long[][] records)
    {
    	this.owner = owner;
    	this.records = records;
    	this.heapSize = this.records.length;
    }
    
    public final void siftDown(int i)
    {
        int j; // Index of the child of a_i with larger compare value.
        int j2; // Second child of a_i.
        
        long[] a_i = this.records[i];
        
        for ( ; i < this.heapSize/2; i=j)
        {
        	j2 = 2 * i + 1 + 1;
            j = j2 - 1;

            if ((j2 < this.heapSize) && (owner.compareRecords(this.records[j][0], this.records[j][1], this.records[j2][0], this.records[j2][1]) < 0))
            	j = j2;
            
            if (owner.compareRecords(a_i[0], a_i[1], this.records[j][0], this.records[j][1]) >= 0)
            	break;

            this.records[i] = this.records[j];
        }
        this.records[i] = a_i;
    }

    public final void popTo(int i)
    {
        long[] temp = this.records[0];
        // Move the last heap element to the top and restore the heap.
        this.records[0] = this.records[--this.heapSize];
        siftDown(0);
        long[] temp2 = temp;
        this.records[i] = temp2;
    }
}
