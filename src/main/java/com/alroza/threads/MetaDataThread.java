/*
 * Opens a second database connection for the main frame from the frame's profile settings and
 * stores it, together with its metadata, on the frame for background analysis. The connection is
 * kept in otherConnection and its metadata in otherMetaData.
 */
package com.alroza.threads;

import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;
import com.alroza.util.database.DatabaseLibs;

import java.sql.SQLException;

public final class MetaDataThread extends Thread {
    private MainFrame frame;
    /**
     * When false, the thread adds itself to the frame's backgroundThreads while it works.
     */
    private boolean track;

    public MetaDataThread(MainFrame frame, boolean track) {
        super();
        this.frame = frame;
        this.track = track;
    }

    @Override
    public final void run() {
        // All connection settings come from the frame's current profile.
        String connectionDriver = this.frame.profile.getDriverFileName();
        String connectionDriverClass = this.frame.profile.getDriverClassName();
        String connectionUrl = this.frame.profile.getUrl();
        String connectionUser = this.frame.profile.getUserName();
        String connectionPassword = this.frame.profile.getPassword();
        int isolationLevel = this.frame.profile.getIsolationLevel();

        if(!this.track) {
            this.frame.backgroundThreads.add(this);
        }

        this.frame.otherConnection = DatabaseLibs.openConnection(this.frame,  connectionDriver, connectionDriverClass, connectionUrl, connectionUser, connectionPassword, isolationLevel);
        // A null connection means none could be opened, so the error is logged and no metadata is
        // fetched.
        if(this.frame.otherConnection == null) {
            Logger.error("Unable to get background database connection for analyzing the database!");
            return;
        }

        // get some database meta data
        try {
            // On SQLException only a log entry is written, and otherMetaData keeps its earlier
            // value.
            this.frame.otherMetaData = this.frame.otherConnection.getMetaData();

        } catch (SQLException sqlException) {
            Logger.error("Unable to get database meta data from background database connection!!! " + sqlException.getMessage());
        }

        if(!this.track) {
            this.frame.backgroundThreads.remove(this);
        }
    }
}
