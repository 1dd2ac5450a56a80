package com.alroza.threads;

import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;
import com.alroza.util.database.DatabaseLibs;

import java.sql.SQLException;

public final class MetaDataThread extends Thread {
    private MainFrame frame;
    private boolean track;

    public MetaDataThread(MainFrame frame, boolean track) {
        super();
        this.frame = frame;
        this.track = track;
    }

    @Override
    public final void run() {
        String connectionDriver = this.frame.connectionSettings.getDriver();
        String connectionUrl = this.frame.connectionSettings.getUrl();
        String connectionUser = this.frame.connectionSettings.getUser();
        String connectionPassword = this.frame.connectionSettings.getPassword();
        String databaseType = this.frame.connectionSettings.getDatabaseType();
        String databaseName = this.frame.connectionSettings.getDatabaseName();

        if(!this.track) {
            this.frame.backgroundThreads.add(this);
        }

        this.frame.backgroundConnection = DatabaseLibs.openConnection(this.frame,  connectionDriver, connectionUrl, connectionUser, connectionPassword, databaseType, databaseName);
        if(this.frame.backgroundConnection == null) {
            Logger.error("Unable to get background database connection for analyzing the database!");
            return;
        }

        // get some database meta data
        try {
            this.frame.backgroundMetaData = this.frame.backgroundConnection.getMetaData();

        } catch (SQLException sqlException) {
            Logger.error("Unable to get database meta data from background database connection!!! " + sqlException.getMessage());
        }

        if(!this.track) {
            this.frame.backgroundThreads.remove(this);
        }
    }
}
