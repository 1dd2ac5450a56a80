package com.alroza.files;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TableModelFilesTest
{
	@Test
	void indexFileReadsBackInsertsAdjustsAndRemovesRecords()
	{
		ResultSetIndexFile index = new ResultSetIndexFile();
		assertTrue(index.writeRecordIndexes(0, 10, false));
		assertTrue(index.writeRecordIndexes(10, 25, false));
		assertTrue(index.writeRecordIndexes(25, 30, false));
		assertTrue(index.writeRecordIndexes(30, 40, true));
		assertEquals(4, index.getRowCount());
		assertEquals(30, index.getStartIndex(0));
		assertEquals(25, index.getEndIndex(2));

		// the record at row 2 grows by 5 bytes: its end and every later record move
		assertTrue(index.adjustIndexes(2, 5));
		assertArrayEquals(new long[][] { { 35, 45 }, { 0, 10 }, { 10, 30 }, { 30, 35 } }, index.readAllIndexes());

		assertTrue(index.removeRecord(1));
		assertArrayEquals(new long[][] { { 35, 45 }, { 10, 30 }, { 30, 35 } }, index.readAllIndexes());
		assertTrue(index.delete());
	}

	@Test
	void heightsFileReadsBackRowsCellsMaximaAndRemovesRows()
	{
		new ResultSetIndexFile().delete(); // makes the cache directory
		ResultSetHeightsFile heights = new ResultSetHeightsFile();
		assertTrue(heights.writeMaxHeights(new int[] { 0, 10, 20 }));
		assertTrue(heights.appendRow(new int[] { 5, 1, 2 }));
		assertTrue(heights.appendRow(new int[] { 6, 3, 4 }));
		assertTrue(heights.appendRow(new int[] { 7, 8, 9 }));
		assertEquals(20, heights.getColumnMaxHeight(1));
		assertEquals(6, heights.getRowHeight(1));
		assertEquals(4, heights.getCellHeight(1, 1));

		assertTrue(heights.setCellHeight(2, 0, 12));
		assertTrue(heights.removeRow(0));
		assertEquals(6, heights.getRowHeight(0));
		assertEquals(3, heights.getCellHeight(0, 0));
		assertEquals(12, heights.getCellHeight(1, 0));
		assertEquals(20, heights.getColumnMaxHeight(1));
		assertTrue(heights.close());
	}
}
