/*
 * Stores table rows as text records in a random access temp file. The data index, and a second
 * heights index, map each row to the start and end byte offsets of its record, and a heights file
 * holds one byte per column for every row. Records are always appended at the end of the file and
 * their offsets are then registered. Reads look up the offsets, read the record bytes and scan for
 * separators to pull out one quoted field. A field update whose byte length changes shifts the
 * rest of the file in 4096-byte chunks, and column reordering rewrites data and heights into fresh
 * temp files that are swapped in; every method except truncate and close is synchronized because
 * all of them share the one file pointer of dataFile.
 */
package com.alroza.files;

import com.alroza.components.MainFrame;
import com.alroza.threads.SortColumnsThread;
import com.alroza.theme.Theme;
import com.alroza.util.Log;
import com.alroza.util.props.GeneralProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JProgressBar;

/** Data structure for storing query results data in a temporary file for use with the table model */
public class TableModelDataFile 
{
	/** File pointer for data on disk */
	File file = null;

	/** Random access file for writing updates to the table data */
	RandomAccessFile dataFile = null;

	/** Index of record positions in the data file */
	TableModelIndexFile dataIndex;
	
	/** Second index of record positions in the data file */
	TableModelIndexFile heightsIndex;
	
	/** Random access file for column heights on disk */
	TableModelHeightsFile heights;	
	
	/** Method for adding a record to the data file and its indexes */
	public final synchronized void appendRecord(Object values[], boolean atBeginning, boolean addToHeightsIndex)
	{
		long current = -1;
		long length = -1;
		
		try
		{
			// Reads and updates elsewhere seek the shared pointer into the middle of the file, so
			// it is moved back to the end before appending; writing at the old position would
			// overwrite an existing record.
			current = dataFile.getFilePointer();
			length = dataFile.length();
			
			if (current != length)
			{
				Log.Logger.debug("com.alroza.files.TableModelDataFile", "Setting dataRAF file pointer to file end position: " + length + ", was at " + current + "!");
				
				dataFile.seek(length);
			}
		}
		catch (IOException ioe)
		{
			// A failure here is only logged, and the append goes on from wherever the pointer
			// happens to be.
			Log.Logger.error("IOException thrown checking to make sure data file pointer was at end of file " +
							"\"" + file.getAbsolutePath() + "\"!: " + ioe.getMessage());
		}			
		
		// -1 marks an offset that could not be read; the checks further down then skip indexing
		// the record.
		long start_index = -1;
		long end_index = -1;
		
		try
		{
			start_index = dataFile.getFilePointer();
		}
		catch (IOException ioe)
		{
			Log.Logger.error("IOException thrown determining record start index of file " +
							"\"" + file.getAbsolutePath() + "\"!: " + ioe.getMessage());
		}

		try
		{
			// Record layout: values joined by Theme.fieldSeparator, each non-null value wrapped in
			// double quotes and a null left empty. Taking a comma as the separator, {"a", null, 5}
			// is written as "a",,"5" and spans 8 bytes.
			for (int a = 0; a < values.length; a++)
			{
				if (a != 0)
				{
					dataFile.writeByte(Theme.fieldSeparator);
				}
				
				if (values[a] != null)
				{
					dataFile.writeBytes("\"");
					// Value bytes come from getBytes() in the platform default charset, while
					// writeBytes writes the low byte of each char of the quote string.
					dataFile.write(values[a].toString().getBytes());
					dataFile.writeBytes("\"");
				}
			}
		}
		catch (IOException ioe)
		{
			// A write failure is only logged; the end offset is still taken below, so a partly
			// written record can still be indexed.
			Log.Logger.error("IOException adding record to data file \"" + file.getAbsolutePath() + "\": " + ioe.getMessage());
		}			
		
		try
		{
			end_index = dataFile.getFilePointer();
		}
		catch (IOException ioe)
		{
			Log.Logger.error("IOException thrown determining record end index of file " +
							"\"" + file.getAbsolutePath() + "\"!: " + ioe.getMessage());
		}
		
		// Only a record with both offsets known and start not after end is indexed; an empty
		// values array gives start equal to end and is still indexed.
		if (start_index == -1)
		{
			Log.Logger.error("Start index is -1!!!");
			return;
		}
		else if (end_index == -1)
		{
			Log.Logger.error("End index is -1!!!");
			return;
		}
		else if (start_index > end_index)
		{
			Log.Logger.error("Start index " + start_index + " is greater than end index " + end_index + "!!!");
			return;
		}

		
		// The record occupies bytes [start_index, end_index); atBeginning is passed through to the
		// index unchanged.
		dataIndex.writeRecordIndexes(start_index, end_index, atBeginning);
		
		if (addToHeightsIndex)
		{
			// When heightsIndex equals dataIndex the offsets are already recorded, so the same
			// entry is not written to it a second time.
			if (!dataIndex.equals(heightsIndex))
			{
				heightsIndex.writeRecordIndexes(start_index, end_index, atBeginning);
			}
		}
	}
	
	/** Method for adding a record to the data file and its index at a specific row index */
	public final synchronized void appendRecordAt(int row, Object values[])
	{
		long current = -1;
		long length = -1;
		
		try
		{
			current = dataFile.getFilePointer();
			length = dataFile.length();
			
			// Same end-of-file seek as appendRecord, since reads elsewhere leave the shared
			// pointer mid-file.
			if (current != length)
			{
				Log.Logger.debug("com.alroza.files.TableModelDataFile", "Setting dataRAF file pointer to file end position: " + length + ", was at " + current + "!");
				
				dataFile.seek(length);
			}
		}
		catch (IOException ioe)
		{
			Log.Logger.error("IOException thrown checking to make sure data file pointer was at end of file " +
							"\"" + file.getAbsolutePath() + "\"!: " + ioe.getMessage());
		}			
		
		long start_index = -1;
		long end_index = -1;
		
		try
		{
			start_index = dataFile.getFilePointer();
		}
		catch (IOException ioe)
		{
			Log.Logger.error("IOException thrown determining record start index of file " +
							"\"" + file.getAbsolutePath() + "\"!: " + ioe.getMessage());
		}

		try
		{
			for (int a = 0; a < values.length; a++)
			{
				if (a != 0)
				{
					dataFile.writeByte(Theme.fieldSeparator);
				}
				
				if (values[a] != null)
				{
					dataFile.writeBytes("\"");
					dataFile.write(values[a].toString().getBytes());
					dataFile.writeBytes("\"");
				}
			}
		}
		catch (IOException ioe)
		{
			Log.Logger.error("IOException adding record to data file \"" + file.getAbsolutePath() + "\": " + ioe.getMessage());
		}			
		
		try
		{
			end_index = dataFile.getFilePointer();
		}
		catch (IOException ioe)
		{
			Log.Logger.error("IOException thrown determining record end index of file " +
							"\"" + file.getAbsolutePath() + "\"!: " + ioe.getMessage());
		}
		
		if (start_index == -1)
		{
			Log.Logger.error("Start index is -1!!!");
			return;
		}
		else if (end_index == -1)
		{
			Log.Logger.error("End index is -1!!!");
			return;
		}
		else if (start_index > end_index)
		{
			Log.Logger.error("Start index " + start_index + " is greater than end index " + end_index + "!!!");
			return;
		}
		
		// Unlike appendRecord, only the data index receives the new entry, at the given row;
		// heightsIndex is not updated here.
		dataIndex.writeRecordIndexesAt(start_index, end_index, row);
	}	
	
	/** Method for getting a single column's value without changing it */
	public final synchronized String getField(int row, int column, boolean heights)
	{
		long start_index = -1000;
		long end_index = -1000;
		
		// heights selects which index maps the row number to byte offsets; both sets of offsets
		// point into the same dataFile.
		if (heights)
		{
			start_index = heightsIndex.getStartIndex(row);
			end_index = heightsIndex.getEndIndex(row);
		}
		else
		{
			start_index = dataIndex.getStartIndex(row);
			end_index = dataIndex.getEndIndex(row);
		}

		long record_length = end_index - start_index;
		byte data_byte_array[] = null;

		Log.Logger.trace("record_start: " + start_index + ", record_end: " + end_index + ", record_length: " + record_length);

		// A length below 1 is only logged and reading goes on; a zero length reads nothing, and
		// the empty record yields a null value.
		if (record_length < 1)
		{
			Log.Logger.error("Bad record length " + record_length + "! Row: " + row + ", column: " + column + ", record_start: " + 
							start_index + ", record_end: " + end_index);
		}
		
		String result_data = null;
		
		try
		{
			// The buffer has five spare bytes, but only record_length bytes are read and decoded;
			// the string is built from that many bytes even if read returns fewer.
			data_byte_array = new byte[(int)record_length + 5];

			dataFile.seek(start_index);

			int bytes_read = dataFile.read(data_byte_array, 0, (int)record_length);
			Log.Logger.trace("Read " + bytes_read + " of " + record_length + " bytes.");
			
			result_data = new String(data_byte_array, 0, (int)record_length);
			
			Log.Logger.trace("Record length 1: " + record_length + ", Record length 2: \"" + result_data.length() + "\"");
			Log.Logger.trace("Record: \"" + result_data + "\"");
		}
		catch (IOException ioe)
		{
			Log.Logger.error("IOException thrown getting data from data file " +
							"\"" + file.getAbsolutePath() + "\"! " + ioe.getMessage());
			return null;
		}
		
		int last_index = 0;
		int next_index = 0;

		// After the loop last_index sits on the separator before the wanted field (0 for column 0)
		// and next_index on the separator after it or on the record end. Each search starts at
		// last_index + 1 so the separator just found is not found again. For the 9-character
		// record "ab",,"c" with a comma as separator, column 2 passes through (0,4), (4,5) and
		// (5,9).
		for (int a = 0; a < column + 1; a++)
		{
			last_index = next_index;
			
			if ((next_index = result_data.indexOf(Theme.fieldSeparator, last_index + 1)) == -1)
			{
				next_index = result_data.length();
			}
		}

		// Step past the separator so last_index points at the field's first character; column 0
		// has no leading separator, so it stays 0.
		if (last_index != 0)
		{
			last_index++;
		}

		String value = null;

		Log.Logger.trace("Row: " + row + ", column: " + column + ", last_index: " + last_index + 
						", next_index: " + next_index + ", record: \"" + result_data + "\"");

		// An empty span means a null was stored and null is returned; otherwise the first and last
		// characters, the quotes, are dropped. In the record above, column 2 gives last_index 6
		// and next_index 9, so substring(7, 8) is c, while column 1 gives 5 and 5 and so null.
		if (last_index != next_index)
		{
			value = result_data.substring(last_index + 1, next_index - 1);

			Log.Logger.trace("Field(" + (last_index + 1) + "," + (next_index - 2) + "): \"" + value + "\"");
		}

		Log.Logger.trace("Row: " + row + ", Column: " + column + ", Value: \"" + value + "\"");
		
		return value;
	}
	
	/** Method for reading in a specific field, given a column, and the start and end indexes */
	public final synchronized String readField(long start_index, long end_index, int column)
	{
		Log.Logger.debug("com.alroza.files.TableModelDataFile", "Entering method, Column: " + column);
		Log.Logger.debug("com.alroza.files.TableModelDataFile", "Record_start: " + start_index + ", Record_end: " + end_index + ", Record_length: " + (end_index - start_index));		
		
		byte data_byte_array[] = null;

		String result_data = null;

		try
		{
			// Same read as getField, except that the caller passes in the record's byte offsets,
			// so no index lookup is done.
			data_byte_array = new byte[(int)(end_index - start_index) + 5];

			dataFile.seek(start_index);
			int bytes_read = dataFile.read(data_byte_array, 0, (int)(end_index - start_index));
			Log.Logger.trace("Read " + bytes_read + " of " + (end_index - start_index) + " bytes.");
			
			result_data = new String(data_byte_array, 0, (int)(end_index - start_index));

			Log.Logger.trace("Record length: \"" + result_data.length() + "\"");
			Log.Logger.trace("Record: \"" + result_data + "\"");
		}
		catch (IOException ioe)
		{
			Log.Logger.error("IOException thrown getting data from data file " +
							"\"" + file.getAbsolutePath() + "\"! " + ioe.getMessage());

			return null;
		}

		int last_index = 0;
		int next_index = 0;

		// Same separator scan as getField: last_index ends on the separator before the field, and
		// next_index ends on the one after it or on the record end.
		for (int a = 0; a < column + 1; a++)
		{
			last_index = next_index;
			
			if ((next_index = result_data.indexOf(Theme.fieldSeparator, last_index + 1)) == -1)
			{		        
				next_index = result_data.length();
			}
		}

		if (last_index != 0)
		{
			last_index++;
		}

		String value = null;
		
		if (last_index != next_index)
		{
			value = result_data.substring(last_index + 1, next_index - 1);

			Log.Logger.trace("Field(" + (last_index + 1) + "," + (next_index - 1) + "): \"" + value + "\"");
		}

		return value;
	}

	/** Method for updating a single column's data */
	public final synchronized boolean updateField(Object newValue, Object oldValue, int row, int column)
	{
		long time_start = System.currentTimeMillis();
		
    	Log.Logger.debug("com.alroza.files.TableModelDataFile", "Entering method. new_value: \"" + newValue + "\", old_value: \"" + oldValue + 
    					"\" stored_row: " + row + ", stored_column: " + column);

		// Offsets come from dataIndex only; a record shorter than one byte returns false before
		// anything is written.
		long start_index = dataIndex.getStartIndex(row);
        long end_index = dataIndex.getEndIndex(row);
        
        long record_length = end_index - start_index;
        
        Log.Logger.debug("com.alroza.files.TableModelDataFile", "record_start: " + start_index + ", record_end: " + end_index + ", record_length: " + record_length);

        if (record_length < 1)
        {
        	Log.Logger.error("Bad record length " + record_length + "! Row: " + row + ", column: " + column + ", record_start: " + 
        					start_index + ", record_end: " + end_index + ", returning...");
        	
        	return false;
        }
			// Check if the value is unchanged or longer/shorter
		int field_size_difference = 0;
		
		// field_size_difference is the change in the file's byte length. A null old value took no
		// bytes and no quotes, so a non-empty new value adds its length plus 2 for the quotes, and
		// an empty new value removes the old value together with its quotes. Examples: null to
		// "abc" gives +5, "abc" to "" gives -5, "abc" to "abcd" gives +1.
		if (oldValue == null)
		{
			field_size_difference = newValue.equals("") ? 0 : newValue.toString().getBytes().length + 2;
		}
		else if (newValue.equals(""))
		{
			field_size_difference = 0 - (oldValue.toString().getBytes().length + 2);
		}
		else
		{
			field_size_difference = newValue.toString().getBytes().length - oldValue.toString().getBytes().length;
		}

        byte data_byte_array[] = null;
        
        String data_record = null;
        
        try
        {
	        data_byte_array = new byte[(int)record_length + 5];
	        
	        dataFile.seek(start_index);
	        int bytes_read = dataFile.read(data_byte_array, 0, (int)record_length);
	        Log.Logger.debug("com.alroza.files.TableModelDataFile", "Read " + bytes_read + " of " + record_length + " bytes.");
			data_record = new String(data_byte_array, 0, (int)record_length);

			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Record length 1: " + record_length + ", Record length 2: \"" + data_record.length() + "\"");
			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Record: \"" + data_record + "\"");
        }
		catch (IOException ioe)
		{
			Log.Logger.error("IOException thrown getting data from data file " +
							"\"" + file.getAbsolutePath() + "\"! " + ioe.getMessage());
			return false;
		}
		
		int last_index = 0;
		int next_index = 0;
		
		// Same separator scan as getField; the char positions it finds are then turned into byte
		// offsets.
		for (int a = 0; a < (column + 1); a++)
		{
			last_index = next_index;
			
			if ((next_index = data_record.indexOf(Theme.fieldSeparator, last_index + 1)) == -1)
			{
				next_index = data_record.length();
			}
		}
		
		if (last_index != 0)
		{
			last_index++;
		}
		
		Log.Logger.debug("com.alroza.files.TableModelDataFile", "last_index: " + last_index + ", next_index: " + next_index);
		
		// Char indexes are converted to byte offsets by encoding the record prefix, so multi-byte
		// characters before the field count at their encoded size. field_start is the field's
		// opening quote and field_end is the separator after it (or the record end), so the old
		// field spans [field_start, field_end).
		long field_start = start_index + data_record.substring(0, last_index).getBytes().length;
		long field_end = start_index + data_record.substring(0, next_index).getBytes().length;

		Log.Logger.debug("com.alroza.files.TableModelDataFile", "field_start: " + field_start + ", field_end: " + field_end + ", field_length: " + (field_end - field_start));
		
		// Equal byte lengths: the new quoted value overwrites the old one in place.
		if (field_size_difference == 0) // Field size unchanged
		{
			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Field size unchanged.");
			
			if (!writeValue(newValue, field_start))
			{
				Log.Logger.error("Method updateResultSetDataField(" + newValue + "," + field_start + ") returned false!");
			}
		}

		else if (field_size_difference > 0) // Field increased size
		{
			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Field size increased. field_size_difference: " + field_size_difference);

			// The file is lengthened first so the tail can be moved right into the new space.
			if (!resizeDataFile(field_size_difference))
			{
				Log.Logger.error("Method updateResultSetDataLength(" + field_size_difference + ") returned false!");
			}
			
	        // Bytes from field_end to the old file end move right by field_size_difference, chunk
	        // by chunk from the back; because source and target overlap, copying from the end
	        // means no chunk is overwritten before it has been read.
	        int array_length = 4096;
	        byte data_data_array[] = new byte[array_length];

	        long read_position = 0;
	        
			try
        	{
				// New length minus one chunk minus the difference equals the old end minus one
				// chunk, which is where the last chunk starts. If that falls before field_end, the
				// chunk is shortened to cover only field_end up to the old end.
				read_position = dataFile.length() - array_length - field_size_difference;
            	
				Log.Logger.debug("com.alroza.files.TableModelDataFile", "Starting read position: " + read_position);
				
				if (read_position < field_end)
				{
					array_length = (int)(array_length + read_position - field_end);
					read_position = field_end;
					
					Log.Logger.debug("com.alroza.files.TableModelDataFile", "Starting read position is before field_end, new read_position: " + read_position + ", new array_length: " + array_length);
				}
        	} 
			catch (IOException ioe1)
        	{
				Log.Logger.error("IOException calling dataRAF.seek(" + read_position + ") in file " +
								"\"" + file.getAbsolutePath() + "\"! " + ioe1.getMessage());
            	
				return false;
        	}
        	
			try
        	{
            	while (true)
            	{
					dataFile.seek(read_position);
					
					int bytes_read = dataFile.read(data_data_array, 0, array_length);				
					
					Log.Logger.debug("com.alroza.files.TableModelDataFile", "Read " + bytes_read + " of " + array_length + " bytes. current position: " + dataFile.getFilePointer());

					// The pointer after the read minus array_length is the chunk's source; adding
					// the difference gives its target.
					read_position = dataFile.getFilePointer() - array_length + field_size_difference;
					
					Log.Logger.debug("com.alroza.files.TableModelDataFile", "Moving to write position: " + read_position);

					dataFile.seek(read_position);
					
					dataFile.write(data_data_array, 0, array_length);

					Log.Logger.debug("com.alroza.files.TableModelDataFile", "Finished writing, current position: " + dataFile.getFilePointer());
					
					// After the write the pointer is target plus array_length, so subtracting both
					// gives the source, and the loop stops once the chunk just moved began at
					// field_end. Example: old length 10000, field_end 3000, difference 5: chunk
					// 5904..10000 goes to 5909, then the cut chunk 3000..5904 (2904 bytes) goes to
					// 3005, and the loop stops.
					if (dataFile.getFilePointer() - array_length - field_size_difference == field_end)
					{
						Log.Logger.debug("com.alroza.files.TableModelDataFile", "current_position(" + dataFile.getFilePointer() + ") - array_length(" + array_length + ") - field_size_difference(" + field_size_difference + ") == old_field_end(" + field_end + ")" +
										", breaking out of loop...");
						
						break;
					}
					else
					{
						// Pointer minus array_length minus the difference is this chunk's source;
						// one more array_length back is the next chunk's source.
						read_position = dataFile.getFilePointer() - (2 * array_length + field_size_difference);
						
						Log.Logger.debug("com.alroza.files.TableModelDataFile", "Moving to read position: " + read_position);

						// The chunk is cut to start exactly at field_end, which makes the break
						// test above hold on the next pass.
						if (read_position < field_end)
						{
							array_length = (int)(read_position + array_length - field_end);
							read_position = field_end;

							Log.Logger.debug("com.alroza.files.TableModelDataFile", "Read position is before field_end, new read_position: " + read_position + ", new array_length: " + array_length);
						}						
					}
            	}
        	} 
			catch (IOException ioe1)
        	{
				Log.Logger.error("IOException moving result set data file contents in data file " +
								"\"" + file.getAbsolutePath() + "\"! " + ioe1.getMessage());
            	
				return false;
        	}

        	// With the tail moved, the gap starting at field_start is the size of the new quoted
        	// value.
        	if (!writeValue(newValue, field_start))
        	{
        		Log.Logger.error("Method updateResultSetDataField(" + newValue + "," + field_start + ") returned false!");
        	}            			
            
        	// adjustIndexes receives the row and the byte difference; heightsIndex is not adjusted
        	// here.
        	if (!dataIndex.adjustIndexes(row, field_size_difference))
        	{
        		Log.Logger.error("Method updateIndexes(" + row + "," + field_size_difference + ") returned false!");
        	}         			
        	
        	try
        	{
                // The record is read back with its adjusted offsets and logged; a length below 1
                // now returns false even though the file has already changed.
                start_index = dataIndex.getStartIndex(row);
                end_index = dataIndex.getEndIndex(row);

                record_length = end_index - start_index;
                
                Log.Logger.debug("com.alroza.files.TableModelDataFile", "new_record_start: " + start_index + ", new_record_end: " + end_index + ", new_record_length: " + record_length);

                if (record_length < 1)
                {
                	Log.Logger.debug("com.alroza.files.TableModelDataFile", "Bad record length " + record_length + "! " +
                						"Row: " + row + ", column: " + column + ", record_start: " + start_index + 
                						", record_end: " + end_index + ", returning...");

                	return false;
                }
        		
                data_byte_array = new byte[(int)record_length + 5];
                dataFile.seek(start_index);
    			int bytes_read = dataFile.read(data_byte_array, 0, (int)record_length);
    			
    			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Read " + bytes_read + " of " + record_length + " bytes.");
    			
    			data_record = new String(data_byte_array, 0, (int)record_length);
    			
    			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Record length 1: " + record_length + ", Record length 2: \"" + data_record.length() + "\"");
    			Log.Logger.debug("com.alroza.files.TableModelDataFile", "New Record: \"" + data_record + "\"");
        	}
			catch (IOException ioe)
        	{
	    		Log.Logger.error("IOException thrown getting new record in data file " +
							"\"" + file.getAbsolutePath() + "\"! " + ioe.getMessage());

	    		return false;
        	}            	
		}
		else if (field_size_difference < 0) // Field decreased in size
		{
	        // For a shrink the tail moves left, reading forward from field_end; each target lies
	        // before its source, so a forward copy never overwrites bytes that have not been read
	        // yet.
	        int array_length = 4096;
	        
			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Field size decreased. field_size_difference: " + field_size_difference);
			byte data_data_array[] = new byte[array_length];

			long read_position = field_end;
			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Starting read position: " + read_position);

			try
        	{
            	long result_set_data_length = dataFile.length();

            	Log.Logger.debug("com.alroza.files.TableModelDataFile", "result_set_data_length: " + result_set_data_length);            	
				
            	while (read_position < result_set_data_length)
            	{
					dataFile.seek(read_position);
					int bytes_read = dataFile.read(data_data_array, 0, array_length);

					Log.Logger.debug("com.alroza.files.TableModelDataFile", "Read " + bytes_read + " of " + array_length + " bytes. current position: " + dataFile.getFilePointer());

					// Pointer after the read minus bytes_read is the source; adding the negative
					// difference moves it left. Example: length 10000, field_end 3000, difference
					// -5: 3000..7096 goes to 2995, then the last 2904 bytes, 7096..10000, go to
					// 7091.
					read_position = dataFile.getFilePointer() - bytes_read + field_size_difference;
					
					Log.Logger.debug("com.alroza.files.TableModelDataFile", "Moving to write position: " + read_position);

					dataFile.seek(read_position);
					dataFile.write(data_data_array, 0, bytes_read);

					Log.Logger.debug("com.alroza.files.TableModelDataFile", "Finished writing, current position: " + dataFile.getFilePointer());
					
					// Pointer after the write minus the negative difference is the end of the
					// bytes just read, which is where the next chunk starts.
					read_position = dataFile.getFilePointer() - field_size_difference;

					Log.Logger.debug("com.alroza.files.TableModelDataFile", "Moving to read position: " + read_position);
					
					// The final chunk is cut to end at the old length, and the loop ends once
					// reading reaches that length.
					if (read_position + array_length > result_set_data_length)
					{
						array_length = (int)(result_set_data_length - read_position);
						
						Log.Logger.debug("com.alroza.files.TableModelDataFile", "Read position + array_length is after file end, new array_length: " + array_length);
					}
            	}
        	} 
			catch (IOException ioe1)
        	{
				Log.Logger.error("IOException moving result set data file contents in data file \"" + file.getAbsolutePath() + "\"! " + ioe1.getMessage());
            	
				return false;
        	} 

        	// The value is written after the move so it lands in the narrowed gap; an empty value
        	// writes nothing because the move has already closed the gap.
        	if (!writeValue(newValue, field_start))
        	{
        		Log.Logger.error("Method updateResultSetDataField(" + newValue + "," + field_start + ") returned false!");
        	}            			

    		// The file is shortened only after the move, so the bytes it drops are copies that
    		// were already moved left; in the example above the length goes from 10000 to 9995.
    		if (!resizeDataFile(field_size_difference))
    		{
    			Log.Logger.error("Method updateResultSetDataLength(" + field_size_difference + ") returned false!");
    		}         				
        	
        	if (!dataIndex.adjustIndexes(row, field_size_difference))
        	{
        		Log.Logger.error("Method updateIndexes(" + row + "," + field_size_difference + ") returned false!");
        	}         			

			try
        	{
                start_index = dataIndex.getStartIndex(row);
                end_index = dataIndex.getEndIndex(row);

                record_length = end_index - start_index;
                
                Log.Logger.debug("com.alroza.files.TableModelDataFile", "new_record_start: " + start_index + ", new_record_end: " + end_index + ", new_record_length: " + record_length);

                if (record_length < 1)
                {
                	Log.Logger.debug("com.alroza.files.TableModelDataFile", "Bad record length " + record_length + "! " + 
                						"Row: " + row + ", column: " + column + ", record_start: " + start_index + ", record_end: " + 
                						end_index + ", returning...");

                	return false;
                }
        		
                data_byte_array = new byte[(int)record_length + 5];

                dataFile.seek(start_index);
    			int bytes_read = dataFile.read(data_byte_array, 0, (int)record_length);
    			
    			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Read " + bytes_read + " of " + record_length + " bytes.");
    			
    			data_record = new String(data_byte_array, 0, (int)record_length);
    			
    			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Record length 1: " + record_length + ", Record length 2: \"" + data_record.length() + "\"");
    			Log.Logger.debug("com.alroza.files.TableModelDataFile", "New Record: \"" + data_record + "\"");
        	}
			catch (IOException ioe)
        	{
	    		Log.Logger.error("IOException thrown getting new record in data file \"" + file.getAbsolutePath() + "\"! " + ioe.getMessage());
	    		return false;
        	}            	
		}


	    long time_end = System.currentTimeMillis();

	    long elapsed_time = time_end - time_start;

	    Log.Logger.error("Leaving Method. elapsed_time: " + elapsed_time);
		return true;
	}

    /**
     *  Method that changes the size of the data file by the given
     *  length difference.
     */
	private synchronized boolean resizeDataFile(long length_difference)
	{
        Log.Logger.debug("com.alroza.files.TableModelDataFile", "Entering method. length_difference: " + length_difference);
        
		try
        {
			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Current dataRAF length: " + dataFile.length());
				
			// A positive difference extends the file and a negative one cuts it; bytes added when
			// extending are unspecified until the caller overwrites them.
			dataFile.setLength(dataFile.length() + length_difference);

	        Log.Logger.debug("com.alroza.files.TableModelDataFile", "New dataRAF length: " + dataFile.length());
			
			return true;
        }
		catch (IOException ioe)
		{
			Log.Logger.error("IOException calling setLength() on data file " +
							"\"" + file.getAbsolutePath() + "\"! " + ioe.getMessage());
			
			return false;
		}
	}

	/**
	 * Writes newValue in double quotes starting at field_start, overwriting what is there, and
	 * returns true on success or false on an IOException. An empty string writes nothing and
	 * returns true.
	 */
	private synchronized boolean writeValue(Object newValue, long field_start)
	{
		Log.Logger.debug("com.alroza.files.TableModelDataFile", "Entering method. new_value: \"" + newValue + "\", field_start: " + field_start);
		
		if (newValue.equals(""))
		{
			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Skipping writing blank value.");
			return true;
		}


		try
		{
			Log.Logger.debug("com.alroza.files.TableModelDataFile", "Writing new value \"" + newValue + "\" at position " + field_start + " in result set data file.");

			dataFile.seek(field_start);
			dataFile.writeBytes("\"");
			dataFile.write(newValue.toString().getBytes());
			dataFile.writeBytes("\"");

			
			return true;
		}
		catch (IOException ioe)
		{
			Log.Logger.error("IOException writing updated value \"" + newValue + 
							"\" into data file " +
							"\"" + file.getAbsolutePath() + "\"" + 
							"at offset: " + field_start + 
							"! " + ioe.getMessage());
			
			return false;
		}
	}

	/** Method for sorting table columns */
	public final synchronized boolean sortColumns(int column_order[], MainFrame mainFrame, SortColumnsThread sortColumnsThread)
	{
        long time_start = System.currentTimeMillis();

        // The progress bar of mainFrame is updated from inside this method as rows are copied.
        JProgressBar progressBar = mainFrame.progressBar;
        
        RandomAccessFile columnHeightsRAF = heights.heightsRaf;
        
        // Adjust column count to match columns + heights index
        int columns = column_order.length + 1;
        int rows = heightsIndex.getRowCount();

        // Create new data file
        File new_file = null;

        try 
        {
        	// Both replacement files are new temp files in the cache directory, sized to the
        	// current lengths. Each record is rewritten at its old start offset, and a record with
        	// its fields reordered keeps the same quotes, separators and value bytes, so it spans
        	// the same bytes and the existing offsets stay valid.
        	new_file = File.createTempFile("qry", ".dat", GeneralProperties.getCacheDirectory());
		} 
        catch (IOException ioe) 
		{
			Log.Logger.error("Exception thrown creating new result set data file! " + ioe.getMessage());
			
			return false;
		}

        RandomAccessFile newdata_RAF = null;

		try 
		{
			newdata_RAF = new RandomAccessFile(new_file, "rw");
		} 
		catch (FileNotFoundException ioe) 
		{
			Log.Logger.error("FileNotFoundException thrown creating new result set data random access file! " + ioe.getMessage());
			
			return false;
		}
        
		long current_data_length = 0;
		
        try 
        {
			current_data_length = dataFile.length();
		} 
        catch (IOException ioe) 
		{
			Log.Logger.error("Exception thrown getting current result set data length! " + ioe.getMessage());
			return false;
		}
        
		try 
		{
			newdata_RAF.setLength(current_data_length);
		} 
		catch (IOException ioe) 
		{
			Log.Logger.error("Exception thrown setting new result set data length! " + ioe.getMessage());
			return false;
		}
        
		File new_column_index_file = null;

        try 
        {
        	new_column_index_file = File.createTempFile("qry", ".hts", GeneralProperties.getCacheDirectory());
		} 
        catch (IOException ioe) 
		{
			Log.Logger.error("Exception thrown creating new result set heights file! " + ioe.getMessage());
			
			return false;
		}

        RandomAccessFile new_column_index_RAF = null;

		try 
		{
			new_column_index_RAF = new RandomAccessFile(new_column_index_file, "rw");
		} 
		catch (FileNotFoundException ioe) 
		{
			Log.Logger.error("FileNotFoundException thrown creating new result set heights random access file! " + ioe.getMessage());
			
			return false;
		}
        
		long current_column_index_size = 0;
		
        try 
        {
        	current_column_index_size = columnHeightsRAF.length();
		} 
        catch (IOException ioe) 
		{
			Log.Logger.error("Exception thrown getting current result set heights length! " + ioe.getMessage());
			return false;
		}
        
		try 
		{
			new_column_index_RAF.setLength(current_column_index_size);
		} 
		catch (IOException ioe) 
		{
			Log.Logger.error("Exception thrown setting new result set heights length! " + ioe.getMessage());
			return false;
		}

        // Create heights arrays
		int unsorted_heights[] = new int[columns];
		int sorted_heights[] = new int[columns];

		try
		{
			// The heights object's monitor is held across the seek and the reads, so those steps
			// run as one unit against any other code that locks heights.
			synchronized (heights)
			{
				// The first columns bytes form a header row. read() returns each height as 0 to
				// 255 and write(int) stores the low byte, so each height takes one byte.
				columnHeightsRAF.seek(0);
				
				for (int a = 0; a < columns; a++)
				{
					unsorted_heights[a] = columnHeightsRAF.read();
				}
			}
			
			// Column 0 stays first, and each later position b takes old column column_order[b - 1]
			// + 1. Example: column_order {2, 0, 1} gives columns 4 and the new order 0, 3, 1, 2.
			sorted_heights[0] = unsorted_heights[0];

			// Arrange them to match the new column order
			for (int a = 1; a < columns; a++)
			{
				sorted_heights[a] = unsorted_heights[column_order[a - 1] + 1];
			}

			new_column_index_RAF.seek(0);
			
			for (int a = 0; a < columns; a++)
			{
				new_column_index_RAF.write(sorted_heights[a]);
			}
		}
		catch (IOException ioe)
		{
			Log.Logger.error("IOException rearranging column heights!: " + ioe.getMessage());
			return false;
		}

		///////////////////////////////////////////////////////////////////// 
		int row_count = 0;
		int percentage = 0;
		float max_value = progressBar.getMaximum();
		
		// Rows are walked in heightsIndex order; each pass checks the stop flag, rewrites one
		// reordered record and appends that row's reordered heights.
		for (int a = 0; a < rows; a++)
		{
			if (sortColumnsThread != null)
			{
				// On a stop request the thread's cancelled flag is set and the loop ends; the swap
				// below is then skipped and false is returned.
				if (sortColumnsThread.stop)
				{
		    		Log.Logger.debug("com.alroza.files.TableModelDataFile", "Stop signal encountered, ceasing sort.");
		    		
					sortColumnsThread.cancelled = true;
					break;
				}
			}
				
			row_count++;

			// percentage is scaled to the bar's maximum, so with 200 rows and a maximum of 100,
			// row 50 gives 25. The bar text and table repaint run only when that value changes.
			percentage = Math.round(((float)row_count / rows) * max_value);
			
			if (percentage != progressBar.getValue())
			{
				progressBar.setValue(percentage);
				progressBar.setString(row_count + " records sorted. (" + progressBar.getValue() + "%)");
				
        		Log.Logger.debug("com.alroza.files.TableModelDataFile","Updating progressBar value to " + percentage + ", text to \"" + row_count + " records sorted.\"");
				mainFrame.getResultSetView().getValuesTable().repaint();
			}
			
			long start_index = heightsIndex.getStartIndex(a);
			long end_index = heightsIndex.getEndIndex(a);
			long length = end_index - start_index;
			
			// A bad record aborts the sort with false before any swap, so the old files stay in
			// use.
			if (length < 1)
			{
				Log.Logger.error("Bad record length " + length + "! Row: " + a + ", record_start: " + start_index + ", record_end: " + end_index + ", returning...");

				return false;
			}
			
			byte data_values[] = new byte[(int)length + 5];
			
			try
			{
				dataFile.seek(start_index);
				dataFile.read(data_values, 0, (int)length);
			}
			catch (IOException ioe)
			{
				Log.Logger.error("IOException thrown reading column values! " + ioe.getMessage());
				return false;
			}
			
			String record_string = new String(data_values, 0, (int)length);
			
			String unsorted_data[] = new String[columns];

			int last_index = 0;
			int next_index = 0;

			// Same separator scan as getField, applied to every column in one pass; each field is
			// kept without its quotes, or as null if it is empty.
			for (int b = 0; b < columns; b++)
			{
				last_index = next_index;
				
				if ((next_index = record_string.indexOf(Theme.fieldSeparator, last_index + 1)) == -1)
				{		        
					next_index = record_string.length();
				}

				if (last_index != 0)
				{
					last_index++;
				}

				String value = null;
				
				if (last_index != next_index)
				{
					value = record_string.substring(last_index + 1, next_index - 1);
				}

				unsorted_data[b] = value;
			}

			String sorted_data[] = new String[columns];
	
			sorted_data[0] = unsorted_data[0];

			// Arrange them to match the new column order
			for (int b = 1; b < columns; b++)
			{
				sorted_data[b] = unsorted_data[column_order[b - 1] + 1];
			}

			try
			{
				// Seeking to the record's old start keeps each record at its original offset in
				// the new file; a failed seek is only logged.
				newdata_RAF.seek(start_index);
			}
			catch (IOException ioe)
			{
				Log.Logger.error("IOException thrown seeking to offset " + start_index + " in new result set data: " + ioe.getMessage());
			}
			
            try
            {
            	// Written in the same format as appendRecord, so the rewritten record has the same
            	// byte length as the original.
            	for (int c = 0; c < columns; c++)
            	{
            		if (c != 0)
            		{
            			newdata_RAF.writeByte(Theme.fieldSeparator);
            		}
            		
            		if (sorted_data[c] != null)
                	{
                		newdata_RAF.writeBytes("\"");
                		newdata_RAF.write(sorted_data[c].getBytes());
                		newdata_RAF.writeBytes("\"");
                	}
            	}
            }
            catch (IOException ioe)
            {
            	Log.Logger.error("IOException adding record ro new result set data: " + ioe.getMessage());
            }            
            
			try
			{
				// Get the current row's heights
				synchronized (heights)
				{
					// Row a's heights start after the header row and a earlier rows, at (a + 1) *
					// columns. The new heights are written with no seek; because rows are handled
					// in order after the header, they land at the same offsets.
					columnHeightsRAF.seek((a + 1) * columns);

					for (int b = 0; b < columns; b++)
					{
						unsorted_heights[b] = columnHeightsRAF.read();
					}
				}
				
				sorted_heights[0] = unsorted_heights[0];

				// Arrange them to match the new column order
				for (int b = 1; b < columns; b++)
				{
					sorted_heights[b] = unsorted_heights[column_order[b - 1] + 1];
				}

				for (int b = 0; b < columns; b++)
				{
					new_column_index_RAF.write(sorted_heights[b]);
				}
			}
			catch (IOException ioe)
			{
				Log.Logger.error("IOException rearranging existing heights!: " + ioe.getMessage());
				return false;
			}
		}

		boolean cancelled = false;
		
		if (sortColumnsThread != null)
		{
			if (sortColumnsThread.cancelled)
			{
				cancelled = true;
			}
		}
		
		// Only a pass that was not cancelled swaps files. The fields and the heights object are
		// pointed at the new files before the old ones are closed and deleted, so a close or
		// delete failure leaves the new files in use, and a SecurityException on delete returns
		// false after the swap is already done.
		if (!cancelled)
		{
	    	File old_result_set_data_file = file;
	    	RandomAccessFile old_result_set_data_RAF = dataFile;
	        
	    	File old_result_set_column_index_file = heights.heightsFile;
	    	RandomAccessFile old_result_set_column_index_RAF = heights.heightsRaf;
	    	
	    	/////////////////////////////////
	    	
	    	file = new_file;
	    	dataFile = newdata_RAF;
	    	
	    	heights.heightsFile = new_column_index_file;
	    	heights.heightsRaf = new_column_index_RAF;
	
	    	/////////////////////////////////
	    	
	    	try
	    	{
	    		old_result_set_data_RAF.close();
	    	}
	    	catch (IOException ioe)
	    	{
				Log.Logger.error("Unable to close old data random access file " +
								"\"" + old_result_set_data_file.getAbsolutePath() + "\"! " + ioe.getMessage());				
	    	}
	
	    	try
			{
				if (!old_result_set_data_file.delete())
				{
					Log.Logger.error("Unable to delete old data random access file \"" + old_result_set_data_file.getAbsolutePath() + "\"!");
				}
			}
	    	catch (SecurityException se)
			{
				Log.Logger.error("Unable to delete old data random access file " +
								"\"" + old_result_set_data_file.getAbsolutePath() + "\"! " + se.getMessage());
	            
	            return false;
			}
	    	
	    	try
	    	{
	    		old_result_set_column_index_RAF.close();
	    	}
	    	catch (IOException ioe)
	    	{
				Log.Logger.error("Unable to close old heights random access file " +
								"\"" + old_result_set_column_index_file.getAbsolutePath() + "\"! " + ioe.getMessage());
	    	}
	
	    	try
			{
				if (!old_result_set_column_index_file.delete())
				{
					Log.Logger.error("Unable to delete old heights random access file \"" + old_result_set_column_index_file.getAbsolutePath() + "\"!");
				}
			}
	    	catch (SecurityException se)
			{
				Log.Logger.error("Unable to delete old heights random access file " +
								"\"" + old_result_set_column_index_file.getAbsolutePath() + "\"! " + se.getMessage());
	            
	            return false;
			}
		}
		
    	long time_end = System.currentTimeMillis();
    	long elapsed_time = time_end - time_start;
    	
    	Log.Logger.debug("com.alroza.files.TableModelDataFile", "Elapsed time: " + elapsed_time);
		
		// True only when the pass was not cancelled; with a null sortColumnsThread the sort cannot
		// be stopped.
		return !cancelled;
	}
	
	/** Method for zeroing the data file */
	public final boolean truncate()
	{
		try 
		{
			// setLength(0) also moves the file pointer to 0; the indexes and the heights file are
			// not changed here.
			dataFile.setLength(0);
		} 
		catch (IOException ioe) 
		{
			Log.Logger.error("Exception thrown zeroing data random access file \"" + 
							file.getAbsolutePath() + "\"! " + ioe.getMessage());
			
			return false;
		}
		
		return true;
	}
	
	/** Method for closing the data file */
	public final boolean close()
	{
		try
		{
			// Only the data file is closed here; the index and heights files are left open.
			dataFile.close();
		}
		catch (IOException ioe)
		{
			Log.Logger.error("Unable to close data random access file \"" + 
							file.getAbsolutePath() + "\"! " + ioe.getMessage());
		}

		return true;
	}
}
