package com.alroza.threads;

import com.alroza.actions.display.DisplayRelatedRecordsAction;
import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;

/**
 * This class is a Thread that updates the record counts of the related
 * record actions of the main frame.
 */
public final class ChildRecordCountsThread extends Thread {
    private MainFrame frame;
    public boolean stop = false;

    /**
     * This constructor creates a new Thread for the given frame.
     * @param frame The frame whose related record actions should be updated.
     */
    public ChildRecordCountsThread(MainFrame frame) {
        super();
        this.frame = frame;
    }

    /**
     * This method updates the record count of each related record action
     * until all are done or the stop flag is set.
     */
    @Override
    public final void run() {
        DisplayRelatedRecordsAction displayRelatedRecordsAction;

        Logger.debug("com.alroza.threads.GetChildRecordCountsThread", "Entering method.");

        for(int actionIndex = 0; ((actionIndex < this.frame.childRecordActions.size()) ); actionIndex++) {
            if(this.stop) {
                Logger.debug("com.alroza.threads.GetChildRecordCountsThread", "Stop signal encountered, getting no more results.");
                break;
            }

            displayRelatedRecordsAction = (DisplayRelatedRecordsAction) this.frame.childRecordActions.elementAt(actionIndex);
            displayRelatedRecordsAction.updateRecordCount();
        }

        Logger.debug("com.alroza.threads.GetChildRecordCountsThread", "Leaving method.");

        this.frame.childRecordCountsThread = null;
    }

}
