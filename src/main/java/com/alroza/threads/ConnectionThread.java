package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;

import java.awt.Cursor;
import java.sql.SQLException;

/**
 * This class is a Thread that is used to connect the main frame to the
 * database.
 */
public final class ConnectionThread extends Thread {
    private MainFrame frame;
    public boolean stop = false;
    public boolean stopped = false;
    private boolean interrupted = false;
    private boolean useSaved;
    private boolean reconnecting;

    /**
     * This constructor creates a new Thread that connects the given frame.
     * 
     * @param frame
     *            The frame that should be connected.
     * @param useSaved
     *            Passed on to the connection routine.
     * @param reConnection
     *            Whether a re-connection should be made
     */
    public ConnectionThread(MainFrame frame, boolean useSaved, boolean reConnection) {
        super();

        this.frame = frame;
        this.useSaved = useSaved;
        this.reconnecting = reConnection;

        Logger.debug("com.alroza.threads.GetConnectionThread", "reconnecting: " + reconnecting);
    }

    /**
     * This method is used to start the execution of the Thread. It connects
     * the frame to the database.
     */
    @Override
    public final void run() {
        Logger.debug("com.alroza.threads.GetConnectionThread", "Entering method.");

        AlroZaApplication.connectDatabase(this.frame, this, this.useSaved, this.reconnecting, false);

        Logger.debug("Leaving method.");
    }

    /**
     * The first call only sets the stop flag. A later call, while the thread
     * has not stopped, interrupts it, closes the connection and puts the frame
     * back into the disconnected state.
     */
    @Override
    public final void interrupt() {
        if (!this.stop) {
            Logger.debug("com.alroza.threads.GetConnectionThread", "Stop is false, setting it to true.");

            this.stop = true;

            Logger.debug("com.alroza.threads.GetConnectionThread", "Finished setting stop to true.");
        } else if (!this.stopped) {
            Logger.debug("com.alroza.threads.GetConnectionThread", "Stopped is false, calling super.interrupt().");

            this.interrupted = true;
            super.interrupt();

            Logger.debug("com.alroza.threads.GetConnectionThread", "Finished calling super.interrupt().");

            // If the connection was stopped, it still needs to free up its
            // resources:

            if (this.frame.connection != null) {
                try {
                    Logger.debug("com.alroza.threads.GetConnectionThread", "Attempting to call connection.close()...");

                    this.frame.connection.close();
                } catch (SQLException sqlException) {
                    SQLException nextSqlException = sqlException;

                    while (nextSqlException != null) {
                        Logger.error("SQLException: " + nextSqlException.getMessage());
                        Logger.error("SQL State: " + nextSqlException.getSQLState());

                        nextSqlException = nextSqlException.getNextException();
                    }
                }
            }

            // clean up after manual stop
            this.frame.sqlTextArea.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
            this.frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            this.frame.connectAction.setEnabled(true);
            this.frame.disconnectAction.setEnabled(false);

            this.frame.executeAction.setEnabled(false);
            this.frame.exportAction.setEnabled(false);
            this.frame.filterAction.setEnabled(false);

            if (this.frame.getResultSetView().getTableModel().isHorizontal()) {
                this.frame.viewHorizontalButton.setEnabled(false);
            } else {
                this.frame.viewVerticalButton.setEnabled(false);
            }

            this.frame.progressBar.setString("Disconnected");
            this.frame.progressBar.setValue(0);

            this.frame.statusConnectButton.setAction(this.frame.connectAction);
            this.frame.statusConnectButton.setText("");
            this.frame.statusConnectButton.setIcon(this.frame.disconnectedIcon);
            this.frame.statusConnectButton.setDisabledIcon(this.frame.disconnectedIcon);
            this.frame.statusConnectButton.setRolloverIcon(this.frame.disconnectedRolloverIcon);
            this.frame.statusConnectButton.setPressedIcon(this.frame.disconnectedPressedIcon);
            this.frame.statusConnectButton.setActionCommand("Connect...");

            Logger.debug("com.alroza.threads.GetConnectionThread", "Finished cleaning up after interrupt().");
        }
    }
}
