package com.alroza.files;

import com.alroza.util.Log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stores the cell heights of a table model in a random access file, one byte per value.
 * 
 * Every record is column_count bytes long:
 * * record 0 holds the maximum column heights.
 * * record 1 holds the heights for row 0.
 * etc.
 * 
 * The first byte of a row record is the row height, cell heights follow it.
 */

public class TableModelHeightsFile {
    
    /**
     * The file object for the heights values.
     */
    File                           heightsFile = null;
    
    /**
     * The random access file for the heights values.
     */
    RandomAccessFile               heightsRaf = null;

    /**
     * The number of rows stored in this heights file.
     */
    int                      rowCount;
    
    /**
     * The number of columns, which is also the record length.
     */
    int                      columnCount;

    /**
     * Adds a row to the end of the heights file.
     * 
     * @param heights The heights of the newly added row.
     * @return  True if a row was added successfully, false on exception.
     */
    public synchronized final boolean appendRow(int[] heights) {

        // Make sure file pointer is at end of file
        try {

            // Other methods leave the pointer inside the file; without moving it to the end, the
            // new record would overwrite existing bytes. If this check throws, the write still
            // goes ahead at the current position.
            long    file_pointer = heightsRaf.getFilePointer();
            long    length_of_file = heightsRaf.length();

            if (file_pointer != length_of_file) {
                
                    Logger.debug("com.alroza.files.TableModelHeightsFile", "Setting heightsRAF file pointer to file end position: " + length_of_file + ", was at " + file_pointer + "!");
                    heightsRaf.seek(length_of_file);
                    
            }

        } catch (IOException ioe) {
            Logger.error("IOException thrown checking to make sure heights file pointer was at end of file!: " + ioe.getMessage());
        }

        // Add heights to end of heights file
        try {

            // Write each column height to record file.
            for (int height: heights) {
                // write keeps only the low 8 bits, so each value is stored modulo 256: 300 reads
                // back as 44. heights should hold exactly columnCount values, or every later
                // record shifts off its offset.
                heightsRaf.write(height);
            }
            
        } catch (IOException ioe) {
            // Returning here leaves any bytes already written in the file, while rowCount stays
            // unchanged.
            Logger.error("IOException adding record to result set heights: " + ioe.getMessage());
            return false;
        }        
        
        // Update row count
        rowCount++;

        return true;
        
    }
    
    /**
     * Writes the maximum column heights as column_count entries in the first record.
     * @param heights The maximum heights per column, this will also define the maximum number of columns.
     * @return True for success, false on an exception.
     */
    public final synchronized boolean writeMaxHeights(int[] heights) {
        
        try {
            
            // Seek to record 0
            heightsRaf.seek(0);
            
            // Overwrites the first heights.length bytes. Every offset in this class is derived
            // from columnCount, so this must run before rows are appended or read, with the length
            // later records use.
            for (int height: heights) {
                heightsRaf.write(height);
            }
            
            // Store
            this.columnCount = heights.length;
            
        } catch (IOException ioe) {
            Logger.error("IOException adding record to result set max heights: " + ioe.getMessage());
            return false;
        }        
        
        return true;
        
    }
    
    /**
     * Get the height of the row at the specified offset.
     * 
     * @param row      The row offset to retrieve the row height for [ 0...row_count-1 ]
     * @return         The row height, -1 on failure.
     */
    public final synchronized int getRowHeight(int row) {

        Logger.debug("com.alroza.files.TableModelHeightsFile", "Entering method. row: " + row + ", column_count: " + columnCount);
        
        try {

            // Row r's record starts at (r + 1) * columnCount, past record 0: with 4 columns, row 2
            // starts at byte 12. read returns -1 at end of file, so a row past the end also yields
            // -1.
            heightsRaf.seek((row + 1) * columnCount);

            // Read row height from the first byte of the record
            return heightsRaf.read();

        } catch (IOException ioe) {
            Logger.error("IOException getting row height of row " + row + " (seeking to offset " + ((row + 1) * columnCount) + "): " + ioe.getMessage());
        }

        return -1;

    }

    /**
     * Set the height of the row at the specified offset.
     * @param row The row offset to set the row height of [0...row_count-1]
     * @param height The row height to store at row.
     */
    public final synchronized boolean setRowHeight(int row, int height) {

        try {
            heightsRaf.seek((row + 1) * columnCount);
            heightsRaf.write(height);
        } catch (IOException ioe) {
            Logger.error("IOException setting cell height of row " + row + " to " + height + ": " + ioe.getMessage());
            return false;
        }

        return true;

    }

    /**
     * Get the height of the cell at the specified row_offset and column_offset.
     * 
     * @param row_offset      The row offset to retrieve the cell height for [ 0...row_count-1 ]
     * @param column_offset   The column offset to retrieve the cell height for [ 0...column_count-1 ]
     * @return                The cell height, -1 on failure.
     */
    public final synchronized int getCellHeight(int row_offset, int column_offset) {

        // Seek the record position for this column and offset into the column for the column height
        int             ret_val = -1;

        try {
            // The cell follows the row-height byte: with 4 columns, row 2, column 1 is at 12 + 1 +
            // 1 = 14.
            heightsRaf.seek(((row_offset + 1) * columnCount) + column_offset + 1);
            ret_val = heightsRaf.read();
        } catch (IOException ioe) {
            Logger.error("IOException getting cell height of row " + row_offset + ", column: " + column_offset + ": " + ioe.getMessage());
            return -1;
        }

        Logger.debug("com.alroza.files.TableModelHeightsFile", "Row: " + row_offset + ", column: " + column_offset
                + ", column_count: " + columnCount + ", returning cell_height of " + ret_val);

        return ret_val;

    }

    /**
     * Set the height of the cell at the specified row_offset and column_offset.
     * @param row_offset The row offset to set the cell height for [ 0...row_count-1 ]
     * @param column_offset The column offset to set the cell height for [ 0...column_count-1 ]
     * @param cell_height The cell height to store for the indicated row and column.
     */
    public final boolean setCellHeight(int row_offset, int column_offset, int cell_height) {
 
        // Seek the record position for this column and offset into the column for the column height
        try {
            heightsRaf.seek((row_offset + 1) * columnCount + column_offset + 1);
            heightsRaf.write(cell_height);
        } catch (IOException ioe) {
            Logger.error("IOException setting cell height of row " + row_offset + ", column: " + column_offset + " to " + cell_height + ": " + ioe.getMessage());
            return false;
        }

        return true;

    }

    /**
     * Get the maximum height of the column at the specified offset.
     * @param column      The column to retrieve the height (length) for [ 0...column_count-1 ]
     * @return            The column height, -1 on failure.
     */
    public final synchronized int getColumnMaxHeight(final int column) {

        int             ret_val = -1;
        
        // Record 0 is read at column + 1, so column 0 is at byte 1. End of file and exceptions
        // both give -1.
        try{

            // Seek to the column's entry in record 0
            heightsRaf.seek(column + 1);

            // Read length
            ret_val = heightsRaf.read();

        } catch (IOException ioe) {
            Logger.error("IOException getting column max height: " + ioe.getMessage());
        }

        return ret_val;

    }

    /**
     * Sets the column height of the column indicated.
     * @param column The column offset of the height to set.
     * @param height The height (length) of the column.
     * @return True for successful update, false on exception.
     */
    public final boolean setColumnMaxHeight(final int column, final int height) {
        
        // Seek the column position to the this column
        try {
            heightsRaf.seek(column + 1);
            heightsRaf.write(height);
        } catch (IOException ioe) {
            Logger.error("IOException setting column max height of column " + column + " to " + height + ": " + ioe.getMessage());
            return false;
        }
        
        return true;
    }

    /**
     * Remove row from this heights file.
     * @param row_offset      The row offset to remove[ 0...row_count-1 ]
     * @return                True on successful removal, false on exception.
     */
    public final synchronized boolean removeRow(final int row_offset) {

        Logger.debug("com.alroza.files.TableModelHeightsFile", "Entering method, Row: " + row_offset);
        
        // Get record length
        final int    record_length = columnCount;
        Logger.debug("com.alroza.files.TableModelHeightsFile", "record_length: " + record_length);

        // Get row count
        final int    row_count;
        
        try {
            // Derived from the file length, not rowCount: with 4 columns and 36 bytes there are 9
            // records, one of them record 0, so 8 rows. columnCount must be above zero; zero
            // throws an ArithmeticException that is not caught.
            row_count = (int) (heightsRaf.length() / record_length) - 1;
        } catch (IOException ioe) {
            Logger.error("IOException thrown determining row count! " + ioe.getMessage());
            return false;
        }
        
        Logger.debug("com.alroza.files.TableModelHeightsFile", "Row count: " + row_count);

        //
        // Move the records after the removed row back by one record
        //
        
        // Minus one for zeroth record, minus one for row to delete
        // If row 4 is being deleted in an 8 row result set it is indexed by
        // row_offset 3 and there are 4 rows after it.

        final int    array_length = (row_count - (row_offset + 1)) * record_length; // row count - 1 for row to delete
        // With 8 rows, 4 columns and row_offset 3, this is 16 bytes. row_offset must be below
        // row_count, or the length turns negative and the allocation throws. Removing the last row
        // gives 0 bytes, and only the truncation acts.
        Logger.debug("com.alroza.files.TableModelHeightsFile", "array_length: " + array_length);

        // Get original file length
        long         file_length;
        
        try {
            file_length = heightsRaf.length();
        } catch (IOException ioe) {
            Logger.error("IOException thrown determining file length! " + ioe.getMessage());
            return false;
        }
        
        Logger.debug("com.alroza.files.TableModelHeightsFile", "Original file length: " + file_length);

        // Read in the records after the row to be deleted
        byte[]      ss_array = new byte[array_length];

        // Seek to position of the row after the row at row_offset. We add one for the zeroth record,
        // and add one more to seek to the next row.
        try {
            Logger.debug("com.alroza.files.TableModelHeightsFile", "Calling heightsRAF.seek(" + ((row_offset + 2) * record_length) + ")...");
            heightsRaf.seek((row_offset + 2) * record_length);
        } catch (IOException ioe) {
            Logger.error("IOException thrown moving in heights file! " + ioe.getMessage());
            return false;
        }

        // Read number of bytes specified by array_length into ss_array.
        try {
            Logger.debug("com.alroza.files.TableModelHeightsFile", "Calling heightsRAF.read(byte_array)...");

            if (heightsRaf.getFilePointer() != (row_offset + 2) * record_length) {
                Logger.error("File pointer out of place before read!");
            }

            int     bytes_read;
            // A short read is only logged; the whole array is still written back, with unread
            // bytes left as zero.
            if ((bytes_read = heightsRaf.read(ss_array)) != array_length) {
                Logger.error("Only able to read " + bytes_read + " of " + array_length + " bytes from heights file!");
            }

        } catch (IOException ioe) {
            Logger.error("IOException thrown reading from heights file! " + ioe.getMessage());
            return false;
        }

        // Move file pointer to the record of the row being removed
        try {
            Logger.debug("com.alroza.files.TableModelHeightsFile", "Calling heightsRAF.seek(" + ((row_offset + 1) * record_length) + ")...");
            // Writing the tail at the removed row's record shifts every later row down by one,
            // which leaves the last record present twice.
            heightsRaf.seek((row_offset + 1) * record_length);
        } catch (IOException ioe) {
            Logger.error("IOException thrown moving in heights file! " + ioe.getMessage());
            return false;
        }

        try {

            if (heightsRaf.getFilePointer() != (row_offset + 1) * record_length) {
                Logger.error("File pointer out of place before read!");
            }
            
            Logger.debug("com.alroza.files.TableModelHeightsFile", "Calling heightsRAF.write(byte_array)...");
            heightsRaf.write(ss_array);
        } catch (IOException ioe) {
            Logger.error("IOException thrown writing to heights file! " + ioe.getMessage());
            return false;
        }

        try {
            Logger.debug("com.alroza.files.TableModelHeightsFile", "Calling resultSetIndexRAF.setLength(" + (file_length - record_length) + ")...");
            // Drops that duplicate last record using the length taken before the write: with 4
            // columns, 40 bytes become 36. rowCount is then decremented apart from this
            // file-derived count.
            heightsRaf.setLength(file_length - record_length);
        } catch (IOException ioe) {
            Logger.error("IOException thrown truncating heights file! " + ioe.getMessage());
            return false;
        }

        // Update row count
        rowCount--;

        return true;

    }

    /**
     * Tells whether the heights of the row at the specified offset are stored in this heights file.
     * @param row_offset      The row offset to look for [ 0...row_count-1 ]
     * @return                True if the row's heights are stored, false otherwise.
     */
    public final synchronized boolean containsRow(final int row_offset) {

        Logger.debug("com.alroza.files.TableModelHeightsFile", "row_offset: " + row_offset + ", row_count: " + rowCount);

        // Uses the rowCount field, not the file length, so it reflects only appendRow, removeRow
        // and clear.
        return ((row_offset >= 0) && (row_offset < rowCount));

    }

    /**
     * Removes all records from the heights file and resets the row and column counts.
     */
    public final boolean clear() {

        // Truncate the file
        try {
            // After this, columnCount is -1 until writeMaxHeights runs again, so row and cell
            // offsets mean nothing until then.
            heightsRaf.setLength(0);
        } catch (IOException e) {
            Logger.error("Exception thrown zeroing result set heights random access file! " + e.getMessage());
            return false;
        }

        // Mark row and column counts as not yet set
        rowCount = -1;
        columnCount = -1;

        return true;

    }

    /**
     * Closes the associated heights file.
     */
    public final boolean close() {

        try {
            heightsRaf.close();
        } catch (IOException ioe) {
            Logger.error("Unable to close result set heights random access file! " + ioe.getMessage());
        }

        // Returns true even when close threw; the failure is only logged.
        return true;

    }
    
    /**
     * Retrieves the heights for all cells in this heights file.
     * @return The heights for all cells
     */
    public final synchronized int[][] getAllHeights() {
        
        long            start = System.currentTimeMillis();

        Logger.debug("com.alroza.files.TableModelHeightsFile", "Entering method. row_count: " + rowCount + ", column_count: " + columnCount);

        // Retrieve and return cell heights
        int[][]         heights = new int[rowCount][columnCount];
        int             column;

        try {
            
            // Skips record 0. Each row is read in full, row-height byte first, so heights[r][0] is
            // the row height. Bytes past end of file read as -1.
            heightsRaf.seek(columnCount);
            
            for (int row = 0; row < rowCount; row++) {
                for (column = 0; column < columnCount; column++) {
                            heights[row][column] = heightsRaf.read();
                }
            }
            
        } catch (IOException ioe) {
            Logger.error("IOException reading existing heights!: " + ioe.getMessage());
            return null;
        }

        long            end = System.currentTimeMillis();
        Logger.debug("com.alroza.files.TableModelHeightsFile", "Elapsed time: " + (end - start));

        return heights;

    }
    
    /**
     * Writes the heights for all cells in this heights file.
     * @return True on success, false on failure
     */
    public final synchronized boolean setAllHeights(int[][] heights) {
        
        long            start = System.currentTimeMillis();

        Logger.debug("com.alroza.files.TableModelHeightsFile", "Entering method. row_count: " + rowCount + ", column_count: " + columnCount);

        // Write cell heights
        int             column;

        try {
            
            // heights must be at least rowCount by columnCount; a smaller array throws
            // ArrayIndexOutOfBoundsException, which is not caught. Writing past the end extends
            // the file.
            heightsRaf.seek(columnCount);
            
            for (int row = 0; row < rowCount; row++) {
                for (column = 0; column < columnCount; column++) {
                    heightsRaf.write(heights[row][column]);
                }
            }
            
        } catch (IOException ioe) {
            Logger.error("IOException writing existing heights!: " + ioe.getMessage());
            return false;
        }

        Logger.debug("com.alroza.files.TableModelHeightsFile", "Leaving method.");

        long            end = System.currentTimeMillis();
        Logger.debug("com.alroza.files.TableModelHeightsFile", "Elapsed time: " + (end - start));

        return true;

    }
}
