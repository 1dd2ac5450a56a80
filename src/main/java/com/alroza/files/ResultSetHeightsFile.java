package com.alroza.files;

import com.alroza.util.Log.Logger;
import com.alroza.util.props.GeneralProperties;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * ResultSetHeightsFile maintains a list of cell heights in a results set.
 */
public final class ResultSetHeightsFile
        extends TableModelHeightsFile {
        
    /**
     * Creates a new result set heights file as a temporary file.
     */
    public ResultSetHeightsFile() {
        
        // Create query heights file        
        try {
            heightsFile = File.createTempFile("qry", ".hts", GeneralProperties.getCacheDirectory());
        } catch (IOException ioe) {
            Logger.error("IOException thrown creating heights file!" + ioe.getMessage());
            return;
        }
        
        // Create random access file
        try {
            heightsRaf = new RandomAccessFile(heightsFile, "rw");
        } catch (Exception e) {
            Logger.error("Exception thrown creating result set heights random access file! " + e.getMessage());
            return;
        }
        
        // Mark row and column counts as not yet set
        rowCount = -1;
        columnCount = -1;

        Logger.debug(ResultSetHeightsFile.class.getName(), "Created query results heights file \"" + heightsFile.getAbsolutePath() + "\"");
        
    }
    
}
