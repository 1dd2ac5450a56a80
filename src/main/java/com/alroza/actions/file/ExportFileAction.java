package com.alroza.actions.file;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.dialogs.ExportDialog;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.threads.ExportResultsThread;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Action performed whenever the user selects the export toolbar item. Displays
 * a progress monitor dialog while the query results are exported to the file.
 * Brings up a dialog asking the user for additional raw format options to apply
 * to the exported file.
 * 
 */
public final class ExportFileAction extends AbstractAction {

	/* Parent window */
	private MainFrame mainFrame;
	
	/* The model that contains the table results data */
	private ResultSetTableModel resultTable;
	
	/* Generic dialog window that will serve to export the results table */
	private ExportDialog exportDialog;

	/**
	 * 
	 * Creates a new ExportFileAction with a label as "Export...".
	 * 
	 */
	public ExportFileAction(MainFrame mainframe) {
		super("Export...");
		this.mainFrame = mainframe;
		// The table model is captured once at construction, and every export from this action
		// reads that same model.
		this.resultTable = mainFrame.getResultSetView().getTableModel();
	}

	/**
	 * 
	 * Show the export dialog prompting the user for export options.
	 * The user can export all records, the selected cells, or a range of records,
	 * with or without headers and row numbers.
	 * 
	 */
	public final void actionPerformed(ActionEvent e) {
		/* Shows the export dialog */
		if (mainFrame.exportDialog == null) {
			mainFrame.exportDialog = new ExportDialog(this.mainFrame);
			this.exportDialog = mainFrame.exportDialog;
			// The default range is set only when the dialog is first created, so the end record is
			// the record count at that moment. Later runs keep whatever range the dialog holds.
			this.exportDialog.setStartRecord(1);
			this.exportDialog.setEndRecord(resultTable.getRecordCount());
		}
		AlroZaApplication.setComboBoxItems(this.exportDialog.fileNameBox, mainFrame.profile.getRecentExportFiles());
		/* Show the export dialog awaiting for user commands to start the export processing */
		int ret = this.exportDialog.showDialog(mainFrame.profile);
		// Only a return of 0 saves the options to the profile and starts an export.
		if (ret == 0) {
			mainFrame.profile.setIncludeHeaders(this.exportDialog.isIncludeHeaders());
			mainFrame.profile.setIncludeRowNumbers(this.exportDialog.isIncludeRowNumbers());
			mainFrame.profile.setDataDelimiter(this.exportDialog.getQuote());
			mainFrame.profile.setFieldDelimiter(this.exportDialog.getSeparator());
			// The chosen file is recorded in the profile's recent export files before the export
			// starts.
			AlroZaApplication.addRecentStatement(mainFrame.profile.getRecentExportFiles(), this.exportDialog.getFileName(), 5);

			/* ExportResultsThread handles the actual exporting and monitors progress */
			ExportResultsThread t = new ExportResultsThread(mainFrame);
			
			/* Depending on what the user selected we calculate the starting point */
			if (this.exportDialog.isAllRecords()) {
				/* Processes all records in the table */
				t.configure(this.resultTable,
						this.exportDialog.getFileName(),
						this.exportDialog.isIncludeHeaders(),
						this.exportDialog.isIncludeRowNumbers(),
						this.exportDialog.getQuote(),
						this.exportDialog.getSeparator(),
						1,
						this.resultTable.getRecordCount(),
						1,
						this.resultTable.isHorizontal() ? this.resultTable.getColumnCount() : (this.resultTable.getRowCount() + 1));
			} else if (this.exportDialog.isSelectedCells()) {
				/* Processes only the cells that the user selected */
				QueryResultsTable queryTable = mainFrame.getResultSetView().getValuesTable();
				int start_row;
				int end_row;
				int start_column;
				int end_column;
				// In horizontal layout, view rows are records. Otherwise records run along the
				// view's columns, so selected rows and columns swap roles.
				if (this.resultTable.isHorizontal()) {
					/* Selected rows and columns map directly; otherwise they are swapped */
					start_row = queryTable.getSelectedRow() + 1;
					// View indices are 0-based and record numbers 1-based. For example, selected
					// row 2 with a count of 3 gives start_row 3 and end_row 5. With nothing
					// selected, JTable reports -1 and 0, giving start_row 0 and end_row -1.
					end_row = start_row + queryTable.getSelectedRowCount() - 1;
					start_column = queryTable.getSelectedColumn() + 1;
					// Here no one is subtracted. Selected column 1 with a count of 2 gives
					// start_column 2 and end_column 4.
					end_column = start_column + queryTable.getSelectedColumnCount();
				} else {
					start_row = queryTable.getSelectedColumn() + 1;
					end_row = start_row + queryTable.getSelectedColumnCount() - 1;
					start_column = queryTable.getSelectedRow() + 1;
					end_column = start_column + queryTable.getSelectedRowCount();
				}
				Logger.debug("com.alroza.actions.file.ExportFileAction", new StringBuilder("start_row: ").append(start_row).append(", ")
						.append("end_row: ").append(end_row).append(", ")
						.append("start_column: ").append(start_column).append(", ")
						.append("end_column: ").append(end_column).toString());

				t.configure(this.resultTable,
						this.exportDialog.getFileName(),
						this.exportDialog.isIncludeHeaders(),
						this.exportDialog.isIncludeRowNumbers(),
						this.exportDialog.getQuote(),
						this.exportDialog.getSeparator(),
						start_row,
						end_row,
						start_column,
						end_column);
			} else if (this.exportDialog.isRecordsRange()) {
				/* Processes the records from the start record to the end record */
				t.configure(this.resultTable,
						this.exportDialog.getFileName(),
						this.exportDialog.isIncludeHeaders(),
						this.exportDialog.isIncludeRowNumbers(),
						this.exportDialog.getQuote(),
						this.exportDialog.getSeparator(),
						this.exportDialog.getStartRecord(),
						this.exportDialog.getEndRecord(),
						1,
						this.resultTable.isHorizontal() ? this.resultTable.getColumnCount() : (this.resultTable.getRowCount() + 1));
			}
			// The new thread replaces the stored worker reference; no running worker is stopped
			// here.
			mainFrame.workerThread = t;
			t.start();
		}
	}

}
