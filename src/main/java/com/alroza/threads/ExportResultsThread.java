package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Thread class responsible for exporting the results of an SQL query to a
 * delimited text file. Instances of this class should be invoked using
 * Thread.start() so they run on their own thread of execution and don't
 * prevent the user from using the GUI while the data is being exported.
 *
 */
public final class ExportResultsThread extends Thread {
	/**
	 * Reference to the main application window.
	 */
	private MainFrame mainWindow;

	/**
	 * The ResultSetTableModel instance that contains the results returned from
	 * the SQL query.
	 */
	private ResultSetTableModel resultSetTableModel;

	/**
	 * The full system-dependent path and filename to write the results to.
	 */
	private String fileName;

	/**
	 * If true, a header line containing the column names is written before
	 * the exported records.
	 */
	private boolean includeColumnHeaders;

	/**
	 * If this is true, row numbers are written before each row of the output
	 * file, else not.
	 */
	private boolean includeRowNumbers;

	/**
	 * The delimiter character to include around each data field of the output
	 * file.
	 */
	private String dataDelimiter;

	/**
	 * The delimiter character to use to separate each data field of the output
	 * file.
	 */
	private String fieldDelimiter;

	/**
	 * The row number of the first row to begin exporting.
	 */
	private int startRecord;

	/**
	 * The row number of the last row to export.
	 */
	private int endRecord;

	/**
	 * The column number of the first column to export.
	 */
	private int startColumn;

	/**
	 * The column number at which to stop exporting (exclusive).
	 */
	private int endColumn;

	/**
	 * If true, signals this thread to stop immediately and finish.
	 */
	private boolean stopRequested = false;

	/**
	 * Set to true once the export loop has noticed {@link
	 * #stopRequested stopRequested} and ceased writing records.
	 */
	private boolean stopped = false;

	/**
	 * Tracks whether or not <code>super.interrupt()</code> has been called
	 * from this thread's <code>interrupt()</code>.
	 */
	private boolean interruptCalled = false;

	/**
	 * Creates a new export thread to perform the file export.
	 *
	 * @param	parent reference to the parent main window.
	 */
	public ExportResultsThread(final MainFrame parent) {
		this.mainWindow = parent;
	}

	/**
	 * Accepts configuration parameters controlling the results of the file
	 * data export from an SQL query.
	 *
	 * @param		tableModel the ResultSetTableModel instance which contains
	 *				the results to export.
	 *
	 * @param		name the full system path to the file to export data to.
	 *
	 * @param		includeColumnNames if true, a header line with the names
	 *				of each column is written before the exported records.
	 *
	 * @param		includeRowNums if true, row numbers are included before
	 *				each exported 'row' of data.
	 *
	 * @param		dataDelim the delimiter character(s) used to surround any
	 *				exported field data.
	 *
	 * @param		fieldDelim the field delimiter character(s) used to separate
	 *				fields.
	 *
	 * @param		startRec the number of the first row/record to begin export
	 *				at.
	 *
	 * @param		endRec the number of the last row/record to end export
	 *				after.
	 *
	 * @param		startCol the number of the first column to begin export at.
	 *
	 * @param		endCol the number of the column to end export before.
	 */
	public final void configure(
			final ResultSetTableModel tableModel,
			final String name,
			final boolean includeColumnNames,
			final boolean includeRowNums,
			final String dataDelim,
			final String fieldDelim,
			final int startRec,
			final int endRec,
			final int startCol,
			final int endCol) {
		// run() reads every field set here. This method must be called with a non-null model
		// before start().
		this.resultSetTableModel = tableModel;
		this.fileName = name;
		this.includeColumnHeaders = includeColumnNames;
		this.includeRowNumbers = includeRowNums;
		this.dataDelimiter = dataDelim;
		this.fieldDelimiter = fieldDelim;
		this.startRecord = startRec;
		this.endRecord = endRec;
		this.startColumn = startCol;
		this.endColumn = endCol;
	}

	/**
	 * Iterates through the result set string tables and writes the actual data
	 * to a delimited text file.
	 */
	@Override
	public final void run() {
		Logger.log(this.getClass().getName(),
							 "Entering method.");

		AlroZaApplication.setConnectingState(this.mainWindow,
				"Exporting results to " + this.fileName + "...",
				"Exporting results...");

		int row = 0;
		int column = 0;
		int stepCtr = 1;
		int recordCtr = 0;
		String fieldName = null;
		String fieldData = null;
		int rowCount = 0;
		int columnCount = 0;
		boolean wasHorizontal = false;
		String exportError = null;

		Logger.log(this.getClass().getName(),
							 "Entering method.");

		Logger.log(this.getClass().getName(),
				"Output file name:       \""
				+ this.fileName + "\"");
		Logger.log(this.getClass().getName(),
				"Include Column Headers: \""
				+ this.includeColumnHeaders + "\"");
		Logger.log(this.getClass().getName(),
				"Include Row Numbers:    \""
				+ this.includeRowNumbers + "\"");
		Logger.log(this.getClass().getName(),
				"Data delimiter:         \""
				+ this.dataDelimiter + "\"");
		Logger.log(this.getClass().getName(),
				"Field delimiter:        \""
				+ this.fieldDelimiter + "\"");
		Logger.log(this.getClass().getName(),
				"Start record:           \""
				+ this.startRecord + "\"");
		Logger.log(this.getClass().getName(),
				"End record:             \""
				+ this.endRecord + "\"");
		Logger.log(this.getClass().getName(),
				"start_column:           \""
				+ this.startColumn + "\"");
		Logger.log(this.getClass().getName(),
				"end_column:             \""
				+ this.endColumn + "\"");

		// enable horizontal mode if not already
		if (!this.resultSetTableModel.isHorizontal()) {
			// This restores the model's mode afterwards: the flag records that this thread turned
			// horizontal mode on, so the finally block turns it off only in that case and leaves a
			// model that was already horizontal as it was.
			resultSetTableModel.enableHorizontal();
			wasHorizontal = true;
		} // end if horizontal mode isn't already on

		// get the result set table model's row and column counts
		rowCount = resultSetTableModel.getRowCount();
		columnCount = resultSetTableModel.getColumnCount();
		Logger.log(this.getClass().getName(),
			"row_count: " + rowCount
			+ ", column_count: " + columnCount);

		// calculate the number of records per progress bar step
		float percentPerRow = (float) (this.endRecord - this.startRecord)
				/ (float) this.mainWindow.progressBar.getMaximum();
		Logger.log(this.getClass().getName(),
			"Progress Unit: " + percentPerRow);

		try {
			File exportFile = new File(this.fileName);
			// FileWriter creates the file or truncates an existing one. It writes in the platform
			// default charset.
			FileWriter fileWriter = new FileWriter(exportFile);
			BufferedWriter writer = new BufferedWriter(fileWriter);

			// if including column headers in resulting file, go ahead and
			// write those first...
			if (this.includeColumnHeaders) {
				// The "Row" header is written only when row numbers are, so the header has the
				// same number of fields as each data row.
				if (this.includeRowNumbers) {
					writer.write(dataDelimiter);
					writer.write("Row");
					writer.write(dataDelimiter);
					writer.write(fieldDelimiter);
				} // end if including row numbers

				// iterate through each column of the results and write the
				// headers
				for (column = this.startColumn; column < this.endColumn;
						column++) {
					fieldName = resultSetTableModel.getFieldName(column);
					Logger.log("Column #" + column
							+ " name: \"" + fieldName + "\"");
					writer.write(dataDelimiter);
					writer.write(fieldName);
					writer.write(dataDelimiter);

					if (column < this.endColumn - 1) {
						writer.write(fieldDelimiter);
					} // end if we're not writing the last column

				} // end for each column to write

				// close off the column header row
				writer.newLine();
			} // end if we're to include the column headers

			// now write the actual data rows
			for (row = this.startRecord - 1;
					row < this.endRecord;
					row++) {
				// The stop flag is checked once per row, before anything for that row is written.
				// A stop therefore takes effect at a row boundary, and the header is always
				// written in full. After the break the writer is still flushed and closed, so the
				// partial file is kept.
				if (this.stopRequested) {
					Logger.log(this.getClass().getName(),
							"Stop signal encountered, ceasing export.");
					stopped = true;
					break;
				} // end if stop requested

				if (this.includeRowNumbers) {
					writer.write(dataDelimiter);
					// Row numbers come from recordCtr, not from the model row, so the output
					// always numbers from 1. An export starting at record 50 labels that row 1.
					writer.write(String.valueOf(recordCtr + 1));
					writer.write(dataDelimiter);
					writer.write(fieldDelimiter);
				} // end if including row numbers

				for (column = this.startColumn; column < this.endColumn;
						column++) {
					try {
						// Any failure here, including a ClassCastException from a non-String
						// value, is caught and logged. The field is then written as an empty pair
						// of data delimiters, so the row keeps its full column count.
						fieldData =
							(String) resultSetTableModel.getValueAt(row, column);
					} catch (Exception exc) {
						Logger.logError("Exception thrown calling "
								+ "resultSetTableModel.getValueAt("
								+ row + ", " + column + "): "
								+ exc.getMessage());
						fieldData = null;
					} // end try-catch

					Logger.log("Row " + row
							+ ", column " + column
							+ ": \"" + fieldData + "\"");

					writer.write(this.dataDelimiter);
					if (fieldData != null) {
						writer.write(fieldData);
					} // end if field data is not null
					writer.write(this.dataDelimiter);

					// The field delimiter goes only between columns, never after the last one.
					// This matches the header row, so headers and data line up.
					if (column < this.endColumn - 1) {
						writer.write(this.fieldDelimiter);
					} // end if we're not at the last column

				} // end for each column

				// write newline
				writer.newLine();
				recordCtr++;

				// check and see if it's time to go ahead and update the
				// progress bar...
				if (recordCtr >= (stepCtr * percentPerRow)) {
					stepCtr++;
					this.mainWindow.progressBar.setValue(
							this.mainWindow.progressBar.getValue() + 1);
					this.mainWindow.progressBar.setString(
							recordCtr + " records exported. ("
							+ this.mainWindow.progressBar.getValue()
							+ "%)");
					this.mainWindow.getContentPane().repaint();
				} // end if it's time to update the progress meter

			} // end for each row

			writer.flush();
			writer.close();
		} catch (IOException exc) {
			// log error and exit this thread
			Logger.log(this.getClass().getName(),
					"IOException creating export file \"" + fileName + "\": "
					+ exc.getMessage());
			exportError = "Export failed, could not write to " + this.fileName
					+ ": " + exc.getMessage();
			// The finally block runs before this return. Because exportError is set at this point,
			// the finally block reports the failure, and the completion messages below are
			// skipped.
			return;
		} finally {
			if (wasHorizontal) {
				// turn off horizontal mode again
				resultSetTableModel.disableHorizontal();
			} // end if horiz. mode was off originally

			if (exportError != null) {
				// unlock the interface and report the failure
				AlroZaApplication.setConnectedState(this.mainWindow,
						exportError,
						resultSetTableModel.getRowCount() + " records found.");
			} // end if export failed
		} // end try-catch-finally

		// unlock the interface
		Logger.log(this.getClass().getName(),
				"Re-enabling GUI interface...");

		if (stopped) {
			AlroZaApplication.setConnectedState(this.mainWindow,
					"Export cancelled, " + recordCtr
					+ " records written to " + this.fileName + ".",
					resultSetTableModel.getRowCount() + " records found.");
		} else {
			AlroZaApplication.setConnectedState(this.mainWindow,
					"Export completed, " + recordCtr
					+ " records written to " + this.fileName + ".",
					resultSetTableModel.getRowCount() + " records found.");
		} // end if-else stop requested

		Logger.log(this.getClass().getName(), "Leaving method.");
	} // end run()

	/**
	 * On the first call, sets {@link #stopRequested stopRequested} to true so
	 * the export loop stops at its next check. On a later call, if the export
	 * has not yet {@link #stopped stopped}, calls Thread.interrupt() and
	 * unlocks the interface.
	 */
	@Override
	public final void interrupt() {
		// The first call only requests a stop and lets run() finish at its next row check. A
		// second call made before the loop has stopped interrupts the thread and unlocks the
		// interface itself.
		if (!this.stopRequested) {
			Logger.log(this.getClass().getName(),
					"Stop is false, setting it to true.");
			this.stopRequested = true;
			Logger.log(this.getClass().getName(),
					"Finished setting stop to true.");

			// exit this method but leave the thread running so it can
			// terminate at its next poll of the stopRequested member
			// attribute...
			return;
		} // end if stop requested is false

		// Once the loop has stopped, run() reports the cancellation with the record count, so
		// nothing more is done here.
		if (this.stopped) {
			// the export has already stopped, nothing left to do
			return;
		} // end if stopped is true

		Logger.log(this.getClass().getName(),
				"Stopped is false, calling super.interrupt().");
		this.interruptCalled = true;
		super.interrupt();

		Logger.log(this.getClass().getName(),
				"Finished calling super.interrupt().");

		// unlock the interface
		AlroZaApplication.setConnectedState(this.mainWindow,
				"Export cancelled.",
				resultSetTableModel.getRowCount() + " records found.");

		Logger.log(this.getClass().getName(),
				"Finished cleaning up after interrupt().");

	} // end interrupt()
} // end class ExportResultsThread
