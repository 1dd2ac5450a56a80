package com.alroza.files;

import com.alroza.models.ConnectionProfile;
import com.alroza.util.Log.Logger;
import com.alroza.util.props.GeneralProperties;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A data file holding the values of a query result set or of a statement history.
 */
public class ResultSetDataFile extends TableModelDataFile {
    
    /**
     * Creates a result set data file, accepts the associated index and heights files.
     * @param index The index file to associate with this data file.
     * @param heights The heights file to associate with this data file.
     */
    public ResultSetDataFile(ResultSetIndexFile index, ResultSetHeightsFile heights) {
        
        // Store passed ResultSetIndexFile
        this.dataIndex = index;
        // The same index object serves as both data index and heights index; setIndex keeps the
        // two in step.
        this.heightsIndex = index;

        // Store reference to ResultSetHeightsFile
        this.heights = heights;

        //
        // Create results set data file
        //
        
        // Make sure base directory exists
        if (GeneralProperties.checkBaseDirectory() == false) {
            // Each failure below only logs and returns, so the object is still constructed but has
            // no open data file, and no exception reaches the caller.
            Logger.error("GeneralProperties.checkBaseDirectory failed!");
            return;
        }
        
        // Make sure cache directory exists
        if (GeneralProperties.checkCacheDirectory() == false) {
            Logger.error("GeneralProperties.checkCacheDirectory failed!");
            return;
        }
        
        // Create query data file        
        try {
            // createTempFile picks a name not yet used in the cache directory and creates the
            // empty file, so two result sets never share a data file.
            file = File.createTempFile("qry", ".dat", GeneralProperties.getCacheDirectory());
        } catch (IOException ioe) {
            Logger.error("IOException thrown creating data file!" + ioe.getMessage());
            return;
        }
        
        // Create random access file
        try {
            dataFile = new RandomAccessFile(file, "rw");
        } catch (Exception e) {
            Logger.error("Exception thrown creating result set data random access file! " + e.getMessage());
            return;
        }
        
        Logger.debug("com.alroza.files.ResultSetDataFile", "Created query results data file \"" + file.getAbsolutePath() + "\"");
        
    }
    
    /**
     * Opens the statement history data file specified by the connection profile as a read/write random
     * access file. Creates a new statement history data file if the profile names none.
     * 
     * @param cp The connection profile associated with this result set.
     * @param index The index file to associate with this data file.
     */
    public ResultSetDataFile(ConnectionProfile cp, ResultSetIndexFile index) {
        
        // Store passed ResultSetIndexFile
        this.dataIndex = index;
        this.heightsIndex = index;

        //
        // Open or create statement history data file
        //
        
        // Make sure base directory exists
        if (GeneralProperties.checkBaseDirectory() == false) {
            Logger.error("GeneralProperties.checkBaseDirectory failed!");
            return;
        }
        
        // Make sure history directory exists
        if (GeneralProperties.checkHistoryDirectory() == false) {
            Logger.error("GeneralProperties.checkHistoryDirectory failed!");
            return;
        }
        
        // Read history file name from profile
        String  hist_file_str = null;
        
        // cp must not be null. A null name and an empty name both count as no file, and a new one
        // is chosen. This constructor sets no heights file.
        if (((hist_file_str = cp.getHistoryDataFile()) == null) || "".equals(hist_file_str)) {
                        
            // Find file that doesn't exist
            int             i;
            
            // Probes history1.dat, history2.dat and so on, stopping at the first name that does
            // not exist: with 1 and 2 present, history3.dat is picked. The file itself is only
            // created by the RandomAccessFile below.
            for (i = 1, file = new File(GeneralProperties.getHistoryDirectory() + GeneralProperties.getFileSeparator() + "history" + i + ".dat"); file.exists(); i++) {
                file = new File(GeneralProperties.getHistoryDirectory() + GeneralProperties.getFileSeparator() + "history" + (i + 1) + ".dat");
            }
            
            Logger.debug("com.alroza.files.StatementHistoryDataFile", "Created statement history data file \"" + file.getAbsolutePath() + "\"");
            
            // Store new file name in connection profile
            cp.setHistoryDataFile(file.getAbsolutePath());
            
        } else {
            
            // Open file
            file = new File(hist_file_str);

            Logger.debug("com.alroza.files.StatementHistoryDataFile", "Opened existing statement history data file \"" + hist_file_str + "\"");
            
        }
        
        // Create random access file
        try {
            // Mode "rw" creates a missing file and keeps the contents of an existing one, so a
            // stored history is reopened intact.
            dataFile = new RandomAccessFile(file, "rw");
        } catch (Exception e) {
            Logger.error("Exception thrown creating statement history data random access file! " + e.getMessage());
            return;
        }
        
    }
    
    /**
     * Sets the index file for this result set data file.
     * @param hi The index file for this result set data file.
     */
    public void setIndex(ResultSetIndexFile hi) {
        this.dataIndex = hi;
        this.heightsIndex = hi;
    }
}
