/*
 * Keeps a table's row positions in a binary file of fixed 16-byte entries, one per row. Each entry
 * holds two big-endian longs, the start and end positions of that row's data, so row n sits at
 * byte offset n*16. Every operation works through the single shared RandomAccessFile handle, whose
 * file pointer carries over between calls. The public read and write methods are synchronized, so
 * callers never see each other's seeks. Rows can be appended, prepended, overwritten, removed,
 * read or rewritten in bulk, and shifted when a stored field grows or shrinks.
 */
package com.alroza.files;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import com.alroza.util.Log;

/**
 * Most methods return a flag or sentinel (false, -1 or null) instead of throwing, and log the
 * IOException, so callers must check the result.
 */
public class TableModelIndexFile {
    /**
     * Used only for its path in log messages and by delete(); the index entries themselves are
     * read and written through indexRAF.
     */
    File indexFile = null;
    /**
     * Open handle shared by every method; it must be set and opened for reading and writing before
     * any read or write call, and its file pointer is left wherever the last operation stopped.
     */
    RandomAccessFile indexRAF = null;
    
    public final File getIndexFile() {
        return indexFile;
    }
    
    /**
     * Returns the first long of the entry, for example offset 3*16 = 48 for row 3, or -1 if the
     * read fails, including an EOFException for a row past the end.
     */
    public synchronized final long getStartIndex(int rowNum) {
        // Each row entry is 16 bytes: start index followed by end index
        try {
            // The seek is skipped when the pointer already sits at the entry, which happens when
            // rows are read in order, since reading an end index leaves the pointer at the next
            // row's start.
            if(indexRAF.getFilePointer() != (rowNum*16)) {
                indexRAF.seek(rowNum*16);
            }
            
            return indexRAF.readLong();
        } catch(IOException ioe) {
            Log.Logger.error("IOException thrown getting data positions from row " + rowNum + " in index file \"" + indexFile.getAbsolutePath() + "\": " + ioe.getMessage());
            return -1l;
        }
    }
    
    /**
     * Reads the second long of the entry at rowNum*16+8, for example 56 for row 3, and returns -1
     * on any IOException. After getStartIndex(3) the pointer is already at 56, so no seek is
     * needed.
     */
    public synchronized final long getEndIndex(int rowNum) {
        try {
            if(indexRAF.getFilePointer() != (rowNum*16)+8) {
                indexRAF.seek((rowNum*16)+8);
            }
            
            return indexRAF.readLong();
        } catch(IOException ioe) {
            Log.Logger.error("IOException thrown getting data positions from row " + rowNum + " in index file \"" + indexFile.getAbsolutePath() + "\": " + ioe.getMessage());
            return -1l;
        }
    }
    
    /**
     * Adds one entry either at the end of the file or, when atBeginning is true, at offset 0 so
     * that every existing row moves up by one row number.
     */
    public synchronized final boolean writeRecordIndexes(long startIndex, long endIndex, boolean atBeginning) {
        Log.Logger.debug("Entering method. start_index: " + startIndex + ", end_index: " + endIndex + ", at_beginning: " + atBeginning);
        
        if(atBeginning) {
            // Shift all existing entries down by one row to make room at the start
            int fileLength = 0;
            try {
                // The whole file is copied into memory through an int-sized buffer, so prepending
                // costs time and memory proportional to the file length.
                fileLength = (int)indexRAF.length();
            } catch(IOException ioe) {
                Log.Logger.error("IOException thrown determining file length of index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
                return false;
            }
            
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Original file length: " + fileLength);
            
            byte[] fileBuffer = new byte[fileLength];
            try {
                Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Calling indexRAF.seek(0)...");
                indexRAF.seek(0);
            } catch(IOException ioe2) {
                Log.Logger.error("IOException thrown reading from index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe2.getMessage());
                return false;
            }
            
            int bytesRead = 0;
            try {
                Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Calling indexRAF.read(byte_array)...");
                bytesRead = indexRAF.read(fileBuffer);
            } catch(IOException ioe) {
                Log.Logger.error("IOException thrown reading from index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
                return false;
            }
            
            // A short read would shift only part of the file and corrupt the row order, so the
            // method stops here before anything is written.
            if(bytesRead != fileLength) {
                Log.Logger.error("Only read " + bytesRead + " bytes of " + fileLength + " bytes needed from index file \"" + indexFile.getAbsolutePath() + "\"!");
                return false;
            }
            
            try {
                Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Calling indexRAF.seek(16)...");
                // Writing the copied bytes one entry later both moves every row down and extends
                // the file by 16 bytes. For example, a 32-byte file with two rows becomes 48
                // bytes, and the old rows now sit at offsets 16 and 32. Bytes 0 to 15 still hold
                // the old first entry until they are overwritten below.
                indexRAF.seek(16l);
            } catch(IOException ioe2) {
                Log.Logger.error("IOException thrown reading from index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe2.getMessage());
                return false;
            }
            
            try {
                Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Calling indexRAF.write(byte_array)...");
                indexRAF.write(fileBuffer);
            }catch(IOException ioe3) {
                Log.Logger.error("IOException thrown writing to index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe3.getMessage());
                return false;
            }
            
            try {
                fileLength = (int)indexRAF.length();
            } catch(IOException ioe) {
                Log.Logger.error("IOException thrown determining file length of updated index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
                return false;
            }
            
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "New file length: " + fileLength);
        }
        
        try {
            long filePointer = indexRAF.getFilePointer();
            
            // After the shift the pointer is left at the new end of the file, so in that case this
            // seek back to 0 always runs before the new entry overwrites the slot that was freed.
            if(atBeginning) {
                if(filePointer != 0l) {
                    Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Setting indexRAF file pointer to file start position: 0, was at " + filePointer + " in index file \"" + indexFile.getAbsolutePath() + "\"!");
                    indexRAF.seek(0l);
                }
            } else {
                // An append must start at the current length, because the pointer may have been
                // left mid-file by an earlier read or write.
                long fileLength = (long)indexRAF.length();
                
                if(filePointer != fileLength) {
                    Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Setting indexRAF file pointer to file end position: " + fileLength + ", was at " + filePointer + " in index file \"" + indexFile.getAbsolutePath() + "\"!");
                    indexRAF.seek(fileLength);
                }
            }
            
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Writing start index " + startIndex + " at Position: " + indexRAF.getFilePointer());
            // The start index must be written before the end index, because readers expect that
            // order within the 16 bytes.
            indexRAF.writeLong(startIndex);
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Writing end index " + endIndex + " at Position: " + indexRAF.getFilePointer());
            indexRAF.writeLong(endIndex);
            
            return true;
        } catch(IOException ioe) {
            Log.Logger.error("IOException writing record indexes in index file \"" + indexFile.getAbsolutePath() + "\": " + ioe.getMessage());
            return false;
        }
    }
    
    /**
     * Overwrites the entry for recordNumber in place, with no shifting. A record number at or past
     * the row count makes the write extend the file, and any skipped gap holds unspecified bytes.
     * The length read first is used only for logging.
     */
    public synchronized final boolean writeRecordIndexesAt(long startIndex, long endIndex, int recordNumber) {
        Log.Logger.debug("Entering method. start_index: " + startIndex + ", end_index: " + endIndex + ", record_number: " + recordNumber);
        
        int fileLength = 0;
        try {
            fileLength = (int)indexRAF.length();
        } catch(IOException ioe) {
            Log.Logger.error("IOException thrown determining file length of index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
            return false;
        }
        
        Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Original file length: " + fileLength);
        
        try {
            // The product is computed in int before it is widened to long, so the offset is exact
            // only while recordNumber*16 fits in an int.
            long filePointer = (long)(recordNumber * 16);
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Setting indexRAF file pointer to: " + filePointer + ", in index file \"" + indexFile.getAbsolutePath() + "\"!");
            indexRAF.seek(filePointer);
            
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Writing start index " + startIndex + " at Position: " + indexRAF.getFilePointer());
            indexRAF.writeLong(startIndex);
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Writing end index " + endIndex + " at Position: " + indexRAF.getFilePointer());
            indexRAF.writeLong(endIndex);
            
            return true;
        } catch(IOException ioe) {
            Log.Logger.error("IOException writing record indexes in index file \"" + indexFile.getAbsolutePath() + "\": " + ioe.getMessage());
            return false;
        }
    }
    
    /**
     * Integer division drops any trailing partial entry; for example, a 40-byte file reports 2
     * rows. Returns -1 when the length cannot be read.
     */
    public synchronized final int getRowCount() {
        try {
            long fileLength = indexRAF.length();
            return (int)(fileLength/16);
        } catch(IOException ioe) {
            Log.Logger.error("IOException thrown getting result index length of index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
            return -1;
        }
    }
    
    /**
     * Loads every entry into an array of [row][0] = start and [row][1] = end, reading sequentially
     * from offset 0. Returns null on any IOException, and a zero-length array for an empty file.
     */
    public synchronized final long[][] readAllIndexes() {
        Log.Logger.debug("Entering method.");
        int row_count = 0;
        long[][] index_list = null;
        
        try {
            long file_length = indexRAF.length();
            row_count = (int)(file_length/16);
            index_list = new long[row_count][2];
        } catch(IOException ioe) {
            Log.Logger.error("IOException thrown allocating index array of index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
            return null;
        }
        
        try {
            indexRAF.seek(0l);
        
            for(int i = 0; i < row_count; i++) {
                index_list[i][0] = indexRAF.readLong();
                index_list[i][1] = indexRAF.readLong();
                
                Log.Logger.debug("Record " + i + " of " + row_count + ", start index: " + index_list[i][0] + ", end index: " + index_list[i][1]);
                
                // These checks only log suspect entries (a negative start or end, or a start after
                // its end); such rows are still returned unchanged.
                if(index_list[i][0] < 0l) {
                    Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Start index of record " + i + " of " + row_count + " before sort is negative! Start index: " + index_list[i][0] + " End index: " + index_list[i][1]);
                } else if(index_list[i][1] < 0l) {
                    Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "End index of record " + i + " of " + row_count + " before sort is negative! Start index: " + index_list[i][0] + " End index: " + index_list[i][1]);
                } else if(index_list[i][0] > index_list[i][1]) {
                    Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Start index of record " + i + " of " + row_count + " before sort is greater than end index! Start index: " + index_list[i][0] + " End index: " + index_list[i][1]);
                }
            }
            
            return index_list;
        } catch(IOException ioe) {
            Log.Logger.error("IOException thrown populating index array of index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
            return null;
        }
    }
    
    /**
     * Replaces the whole file with the given entries in array order, each row being {start, end}.
     * Because the file is truncated first, a failure partway through leaves only the rows written
     * before the failure. As in readAllIndexes, suspect rows are only logged.
     */
    public synchronized final boolean writeAllIndexes(long[][] indexes) {
        Log.Logger.debug("Entering method.");
        int row_count = indexes.length;

        try {
            // Truncating also moves the file pointer to 0, so the loop below writes from the start
            // without a separate seek.
            indexRAF.setLength(0l);
        } catch(IOException ioe) {
            Log.Logger.error("Exception thrown zeroing result set index random access file of index file \"" + indexFile.getAbsolutePath() + "\": " + ioe.getMessage());
            return false;
        }

        try {
            for(int i = 0; i < row_count; i++) {
                if(indexes[i][0] < 0l) {
                    Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Start index of record " + i + " of " + row_count + " is negative! Start index: " + indexes[i][0] + " End index: " + indexes[i][1]);
                } else if(indexes[i][1] < 0l) {
                    Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "End index of record " + i + " of " + row_count + " after sort is negative! Start index: " + indexes[i][0] + " End index: " + indexes[i][1]);
                } else if(indexes[i][0] > indexes[i][1]) {
                    Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Start index of record " + i + " of " + row_count + " after sort is greater than end index! Start index: " + indexes[i][0] + " End index: " + indexes[i][1]);
                }
                Log.Logger.debug("Adding Start Index, Position: " + indexes[i][0] + " at Position: " + indexRAF.getFilePointer());
                indexRAF.writeLong(indexes[i][0]);
                Log.Logger.debug("Adding End Index, Position: " + indexes[i][1] + " at Position: " + indexRAF.getFilePointer());
                indexRAF.writeLong(indexes[i][1]);
            }
        } catch(IOException ioe) {
            Log.Logger.error("IOException writing sorted indexes to result set index of index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
            return false;
        }

        Log.Logger.debug("Leaving method.");

        return true;
    }
    
    /**
     * Changes the stored end of one row by field_size_difference, which may be negative, and moves
     * every row whose data starts at or after that row's old end by the same amount. For example,
     * with rows (0,10), (10,25), (25,40) and stored_row 1 with a difference of +5: row 1 becomes
     * (10,30), its old end 25 is the threshold, and row 2 starts at 25 so it becomes (30,45),
     * while row 0 is unchanged.
     */
    public synchronized final boolean adjustIndexes(int stored_row, int field_size_difference) {
        Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Entering method. stored_row: " + stored_row + ", field_size_difference: " + field_size_difference);
        try {
            // The length is captured once; each loop stops when the pointer equals it exactly, so
            // a length that is not a multiple of 16 makes readLong throw, and the method then
            // returns false.
            long fileLength = indexRAF.length();

            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "resultSetIndexRAF.length(): " + fileLength);
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "<BEGIN INDEXES BEFORE>");
            
            // This pass and the matching one after the update only write entries to the debug log
            // and change nothing.
            int rownum = 1;
            indexRAF.seek(0l);
            while(indexRAF.getFilePointer() != fileLength) {
                long record_start = indexRAF.readLong();
                long record_end = indexRAF.readLong();
                
                Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Rownum: " + rownum + ", record start: " + record_start + ", record_end: " + record_end);
                rownum++;
            }
            
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "<END INDEXES BEFORE>");

            // Move the end index of the changed row by the size difference
            indexRAF.seek(((stored_row+1)*16)-8);
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Updating end index starting at position: " + indexRAF.getFilePointer());

            long inserted_record_end_index = indexRAF.readLong();
            // The old end value, kept before it is changed, is the threshold for deciding which
            // later rows need moving.
            long earliest_affected_index = inserted_record_end_index;

            // Reading the long moved the pointer 8 bytes past it, so the pointer goes back to
            // overwrite the same end index in place.
            indexRAF.seek(indexRAF.getFilePointer()-8);

            inserted_record_end_index += field_size_difference;

            indexRAF.writeLong(inserted_record_end_index);

            // Shift every record that starts at or after the old end position
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Updating later indexes pointing at/after position: " + earliest_affected_index);
            indexRAF.seek(0l);
            while(indexRAF.getFilePointer() != fileLength) {
                Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "current index position: " + indexRAF.getFilePointer());
                long record_start = indexRAF.readLong();
                long record_end = indexRAF.readLong();

                // The test compares positions in the data, not row numbers, so rows are moved by
                // where their data lies even if the index is not in position order.
                if(record_start >= earliest_affected_index) {
                    record_start += field_size_difference;
                    record_end += field_size_difference;
                    
                    // After an entry is rewritten the pointer is back where the read left it, so
                    // the scan continues with the next entry without losing its place.
                    indexRAF.seek(indexRAF.getFilePointer()-16);
                    indexRAF.writeLong(record_start);
                    indexRAF.writeLong(record_end);
                }
            }

            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "<BEGIN INDEXES AFTER>");
            indexRAF.seek(0l);
            rownum = 1;
            while(indexRAF.getFilePointer() != fileLength) {
                long record_start = indexRAF.readLong();
                long record_end = indexRAF.readLong();
                
                Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Rownum: " + rownum + ", record start: " + record_start + ", record_end: " + record_end);
                rownum++;
            }
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "<END INDEXES AFTER>");
            return true;
        } catch(IOException ioe) {
            Log.Logger.error("IOException thrown updating result set indexes of index file \"" + indexFile.getAbsolutePath() + "\"!: " + ioe.getMessage());
            return false;
        }
    }
    
    /**
     * Deletes one entry by copying every following entry back by 16 bytes and then cutting the
     * last 16 bytes off the file. For example, with 5 rows and row 1 removed, 48 bytes are read
     * from offset 32, written at offset 16, and the length drops from 80 to 64.
     */
    public synchronized final boolean removeRecord(int row) {
        Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Entering method, Row: " + row);
        
        int row_count = 0;
        try {
            long file_length = indexRAF.length();
            row_count = (int)(file_length/16);
        } catch(IOException ioe) {
            Log.Logger.error("IOException thrown determining row count of index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
            return false;
        }
        
        Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Row count: " + row_count);
        
        // Bytes of all entries following the removed row
        int array_length = (row_count - (row+1))*16;
        
        Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "array_length: " + array_length);
        long fileLength = 0l;
        try {
            fileLength = indexRAF.length();
        } catch(IOException ioe) {
            Log.Logger.error("IOException thrown determining file length of index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
            return false;
        }
        
        Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Original file length: " + fileLength);
        
        // The buffer is sized for the rows after the one removed, and row must be below the row
        // count, otherwise the length is negative and array creation throws.
        byte[] fileBuffer = new byte[array_length];
        try {
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Calling indexRAF.seek(" + ((row+1)*16) + ")...");
            indexRAF.seek((row+1)*16);
        } catch(IOException ioe2) {
            Log.Logger.error("IOException thrown reading from index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe2.getMessage());
            return false;
        }
        
        try {
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Calling indexRAF.read(byte_array)...");
            indexRAF.read(fileBuffer);
        } catch(IOException ioe) {
            Log.Logger.error("IOException thrown reading from index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
            return false;
        }

        try {
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Calling indexRAF.seek(" + ((row)*16) + ")...");
            indexRAF.seek((row)*16);
        } catch(IOException ioe2) {
            Log.Logger.error("IOException thrown reading from index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe2.getMessage());
            return false;
        }

        try {
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Calling indexRAF.write(byte_array)...");
            indexRAF.write(fileBuffer);
        } catch(IOException ioe3) {
            Log.Logger.error("IOException thrown writing to index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe3.getMessage());
            return false;
        }
        
        try {
            Log.Logger.debugForClass("com.alroza.files.TableModelIndexFile", "Calling indexRAF.setLength(" + (fileLength - 16) + ")...");
            // The copy has already overwritten the removed entry, so dropping the now-duplicate
            // final 16 bytes is what reduces the row count by one.
            indexRAF.setLength(fileLength - 16);
        } catch(IOException ioe) {
            Log.Logger.error("IOException thrown truncating index file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
            return false;
        }
        
        return true;
    }
    
    /**
     * Empties the index by truncating it to zero bytes while keeping the handle open, so rows can
     * be written again afterwards.
     */
    public final boolean clear() {
        try {
            indexRAF.setLength(0l);
            return true;
        } catch(IOException ioe) {
            Log.Logger.error("Exception thrown zeroing index random access file \"" + indexFile.getAbsolutePath() + "\"! " + ioe.getMessage());
            return false;
        }
    }
    
    /**
     * Returns true even when closing fails; the failure is only logged.
     */
    public final boolean close() {
        try {
            indexRAF.close();
        } catch(IOException ioe2) {
            Log.Logger.error("Unable to close index random access file \"" + indexFile.getAbsolutePath() + "\"! " + ioe2.getMessage());
        }
        return true;
    }
    
    /**
     * Closes the handle and then removes the file from disk. The handle is cleared only if the
     * close succeeds. A failed File.delete() is only logged and still returns true, so false comes
     * only from a SecurityException.
     */
    public final boolean delete() {
        try {
            indexRAF.close();
            indexRAF = null;
        } catch(IOException ioe2) {
            Log.Logger.error("Unable to close index random access file \"" + indexFile.getAbsolutePath() + "\"! " + ioe2.getMessage());
        }
        
        try {
            if(!indexFile.delete()) {
                Log.Logger.error("Unable to delete index file \"" + indexFile.getAbsolutePath() + "\"!");
            }
            return true;
        } catch(SecurityException se) {
            Log.Logger.error("Unable to delete index file \"" + indexFile.getAbsolutePath() + "\"! " + se.getMessage());
            return false;
        }
    }
}
