package com.alroza.files;

import com.alroza.models.ConnectionProfile;
import com.alroza.util.Log.Logger;
import com.alroza.util.props.GeneralProperties;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An index file for a query result set or a statement history.
 */
public class ResultSetIndexFile extends TableModelIndexFile {
    
    /**
     * Creates a result set index file.
     */
    public ResultSetIndexFile() {
        
        //
        // Create results set index file
        //
        
        // Make sure base directory exists
        if (GeneralProperties.checkBaseDirectory() == false) {
            // Unlike the data file, these checks do not return; a missing directory then surfaces
            // as the IOException from createTempFile below.
            Logger.error("GeneralProperties.checkBaseDirectory failed!");
        }
        
        // Make sure cache directory exists
        if (GeneralProperties.checkCacheDirectory() == false) {
            Logger.error("GeneralProperties.checkCacheDirectory failed!");
        }
        
        // Create query index file        
        try {
            // A fresh, uniquely named empty file in the cache directory, ending in .idx.
            indexFile = File.createTempFile("qry", ".idx", GeneralProperties.getCacheDirectory());
        } catch (IOException ioe) {
            Logger.error("IOException thrown creating index file!" + ioe.getMessage());
            return;
        }
        
        // Create random access file
        try {
            indexRAF = new RandomAccessFile(indexFile, "rw");
        } catch (Exception e) {
            Logger.error("Exception thrown creating result set index random access file! " + e.getMessage());
            return;
        }
        
        Logger.debug(ResultSetIndexFile.class.getName(), "Created query results index file \"" + indexFile.getAbsolutePath() + "\"");
        
    }
    
    /**
     * Opens the statement history index file specified by the connection profile as a read/write random
     * access file. Creates a new statement history index file if the profile is null or names none.
     */
    public ResultSetIndexFile(ConnectionProfile history_cp) {
        
        //
        // Open or create history index file
        //
        
        // Make sure base directory exists
        if (GeneralProperties.checkBaseDirectory() == false) {
            Logger.error("GeneralProperties.checkBaseDirectory failed!");
        }
        
        // Make sure history directory exists
        if (GeneralProperties.checkHistoryDirectory() == false) {
            Logger.error("GeneralProperties.checkHistoryDirectory failed!");
        }
        
        // Read history file name from profile
        String  hist_file_str = "";
        
        // A null profile is allowed: a new history index file is still chosen, but its name is not
        // stored anywhere.
        if (history_cp != null) {
            hist_file_str = history_cp.getHistoryIndexFile();
        }
        
        if ((hist_file_str == null) || "".equals(hist_file_str)) {
            
            // Find file that doesn't exist
            int             i = 0;
            
            // Same probing as the data file, from history1.idx upward. The number is chosen apart
            // from the .dat file's, so a pair need not share it.
            for (i = 1, indexFile = new File(GeneralProperties.getHistoryDirectory() + GeneralProperties.getFileSeparator() + "history" + i + ".idx"); indexFile.exists(); i++) {
                indexFile = new File(GeneralProperties.getHistoryDirectory() + GeneralProperties.getFileSeparator() + "history" + (i + 1) + ".idx");
            }
            
            Logger.debug("com.alroza.files.StatementHistoryIndexFile", "Created statement history index file \"" + indexFile.getAbsolutePath() + "\"");
            
            // Store new file name in connection profile if it is not null
            if (history_cp != null) {
                history_cp.setHistoryIndexFile(indexFile.getAbsolutePath());
            }
            
        } else {
            
            // Open file
            indexFile = new File(hist_file_str);

            Logger.debug("com.alroza.files.StatementHistoryIndexFile", "Opened existing statement history index file \"" + hist_file_str + "\"");
            
        }
        
        // Create random access file
        try {
            // Mode "rw" creates the file when absent and leaves existing entries in place.
            indexRAF = new RandomAccessFile(indexFile, "rw");
        } catch (Exception e) {
            Logger.error("Exception thrown creating statement history index random access file! " + e.getMessage());
            return;
        }
        
    }
    
    /**
     * Tells whether this index file holds an entry for the given row.
     * @param row The row offset to look for [ 0...row_count-1 ].
     * @return True if the row has a start and end index stored, false otherwise.
     */
    public final boolean hasRow(int row) {
        
        int     row_count = getRowCount();
        
        Logger.debug(ResultSetIndexFile.class.getName(), "row: " + row + ", row_count: " + row_count);
        
        // Bounds come from getRowCount, not from the heights file; with no rows every call returns
        // false.
        return ((row >= 0) && (row < row_count));
        
    }
    
}
