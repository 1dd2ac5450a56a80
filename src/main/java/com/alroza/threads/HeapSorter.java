package com.alroza.threads;

/**
 * Heapsort algorithm for sorting dynamic array of of arbitrary types.
 */
final class HeapSorter
{
	/**
	 * Array of indices representing heap.
	 */
	private int[] heap;

	/**
	 * Number of indices in array.
	 */
	private int size;

	private SortDatabaseBrowserDataThread owner;


	public HeapSorter( final SortDatabaseBrowserDataThread _owner, final int[] _heap )
	{
		owner 	= _owner;

		heap 		= _heap;
		size 		= heap.length;
	}

	/**
	 * Restore Heap property.
	 *
	 * @param k the position to sift down from
	 */
	public final void siftDown( int k )
	{
		int k2;
		int l;
		int r;

		// First, copy the top of the heap away
		final int c = heap[k];

		// Now chase the empty position down to a leaf and
		// bring up the higher values.
		while (k < size/2)
		{
			l = 2 * k + 1;
			r = l + 1;

			// Determine which child is larger
			if (r < size)
			{
				if (owner.compareRows( heap[l], heap[r] ) < 0)
					k2 = r;
				else
					k2 = l;
			}
			else
				k2 = l;

			if (owner.compareRows( c, heap[k2] ) >= 0)
				break;

			heap[k]  = heap [k2];
			k        = k2;
		}

		// Insert top of heap into its final resting place.
		heap[k] = c;
	}

	/**
	 * Remove and return the top of the heap.
	 *
	 * @return the former top of the heap
	 */
	public final int removeTop()
	{
		int k;
		int value;

		// Get top node
		k 	  = 0;
		value = heap[k];

		// Move the last element to the top
		heap[k] = heap[size-1];

		// Reshape the heap
		size--;
		siftDown( k );

		return value;
	}

	/**
	 * Store value at position k.
	 *
	 * @param k     the position
	 * @param value the value to store
	 */
	public final void setAt( final int k, final int value )
	{
		heap[k] = value;
	}
}
