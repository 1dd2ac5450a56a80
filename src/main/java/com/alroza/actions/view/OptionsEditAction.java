/*
 * Opens the options dialog and, when the user confirms with OK, copies its values into the
 * application settings, applies the visible ones to the main frame, and saves everything through
 * ApplicationProperties. The dialog is created on first use and kept on the frame, so later
 * invocations reuse the same instance. Layout, column and color settings are compared with the
 * stored settings, and only a difference triggers the setter and the matching view refresh. Fonts
 * are compared with the font already on the component instead of the stored setting. The remaining
 * values are copied every time without a refresh, and the save comes last so it includes every
 * setter above it.
 */
package com.alroza.actions.view;

import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.components.StatementCellTable;
import com.alroza.dialogs.OptionsDialog;
import com.alroza.documents.SqlTextAreaDocument;
import com.alroza.util.Log;
import com.alroza.util.props.ApplicationProperties;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.text.StyleConstants;

/**
 * Keeps no state except the frame; every read and write goes through the frame's public fields and
 * its app.settings object.
 */
public final class OptionsEditAction extends AbstractAction {

    /**
     * Main window whose toolbar, status panel, editor, browser panels, results view and cached
     * fonts this action reads and replaces.
     */
    private MainFrame frame;

    /**
     * The label passed to super becomes the Action's NAME, the text on any menu item or button
     * built from this action.
     */
    public OptionsEditAction(MainFrame frame) {
        super("Options...");

        this.frame = frame;
    }

    /**
     * Any dialog result other than JOptionPane.OK_OPTION skips the whole block below, so
     * cancelling or closing leaves the settings, the components and the saved file unchanged.
     */
    public final void actionPerformed(ActionEvent evt) {

        // The dialog is built lazily and stored on the frame; after the first call the field is
        // non-null and the same dialog is shown again.
        if (this.frame.optionsDialog == null) {
            this.frame.optionsDialog = new OptionsDialog(this.frame);
        }

        // The result of showDialog decides whether anything below runs at all.
        int option = this.frame.optionsDialog.showDialog();

        // Save the settings if user has clicked OK.
        if (option == JOptionPane.OK_OPTION) {
            // Get the values out
            int startup_option = this.frame.optionsDialog.getStartupOption();

            // The stored look-and-feel name is the receiver of equals further down, so it must be
            // non-null when that comparison runs.
            String lookAndFeelName = this.frame.optionsDialog.getLookAndFeelName();

            // Every value is read from the dialog before any setting is written, so each
            // comparison below tests dialog input against the settings as they were when OK was
            // pressed.
            boolean show_toolbar_setting = this.frame.optionsDialog.isToolbarVisible();

            boolean show_statusbar_setting = this.frame.optionsDialog.isStatusbarVisible();
            int toolbar_style = this.frame.optionsDialog.getToolbarStyle();

            boolean show_column_datatype = this.frame.optionsDialog.isShowFieldType();
            boolean show_null_vertically = this.frame.optionsDialog.isShowNullVertical();

            boolean show_column_number = this.frame.optionsDialog.isShowColNumber();
            boolean show_null_in_browser = this.frame.optionsDialog.isShowNullBrowser();

            boolean show_history_statement_type_column = this.frame.optionsDialog.isShowHistoryType();
            boolean show_history_when_executed_column = this.frame.optionsDialog.isShowHistoryLastExecuted();
            boolean show_history_time_spent_column = this.frame.optionsDialog.isShowHistoryTimeSpent();
            boolean show_history_rows_affected_column = this.frame.optionsDialog.isShowHistoryRows();

            // save startup option
            if (this.frame.app.settings.getStartupOption() != startup_option) {
                // Only the stored value changes here; nothing in this action applies the startup
                // option to the running window.
                this.frame.app.settings.setStartupOption(startup_option);

            } // end if

            // save look and feel option
            if (!this.frame.app.settings.getLookAndFeel().equals(lookAndFeelName)) {
                this.frame.app.settings.setLookAndFeel(lookAndFeelName);
                // Stores the new look and feel and applies it at once through the application, but
                // only when the name really differs, which avoids a needless change of look and
                // feel on every OK.
                this.frame.app.changeLookAndFeel(lookAndFeelName);

            } // end if

            // save the toolbar visible setting
            if (this.frame.app.settings.isShowToolbar() != show_toolbar_setting) {
                // The setting is stored before the toolbar is shown or hidden; each branch passes
                // the new flag's own value to setVisible.
                this.frame.app.settings.setShowToolbar(show_toolbar_setting);

                // With show_toolbar_setting true the toolbar becomes visible, otherwise it is
                // hidden, and the validate call below lays out the frame again.
                if (show_toolbar_setting == true) {
                    this.frame.toolBar.setVisible(true);

                } else {
                    this.frame.toolBar.setVisible(false);

                } // end if-else

                // lay out the whole frame again
                this.frame.validate();

            } // end if

            // Save the statusbar visible setting
            if (this.frame.app.settings.isShowStatusBar() != show_statusbar_setting) {
                // Mirrors the toolbar case for the status panel: store first, set visibility, then
                // validate the frame.
                this.frame.app.settings.setShowStatusBar(show_statusbar_setting);

                if (show_statusbar_setting == true) {
                    this.frame.statusPanel.setVisible(true);

                } else {
                    this.frame.statusPanel.setVisible(false);

                } // end if-else

                // lay out the whole frame again
                this.frame.validate();

            } // end if

            // Save the toolbar style setting
            if (this.frame.app.settings.getToolbarStyle() != toolbar_style) {
                // Runs only when the style number differs from the stored one.
                this.frame.app.settings.setToolbarStyle(toolbar_style);

                // refresh the frame layout
                this.frame.updateToolbarIcons();
                // The icons are updated before validate, so the layout pass measures the toolbar
                // buttons with the new style.
                this.frame.validate();

            } // end if

            // Save the show_column_datatype settings
            if ((this.frame.app.settings.isShowFieldTypeColumn() != show_column_datatype) || (this.frame.app.settings.isShowFieldNullableColumn() != show_null_vertically)) {
                // Both flags are written even if only one changed, so the stored pair always
                // matches the dialog, and a single refresh covers a change to either flag.
                this.frame.app.settings.setShowFieldTypeColumn(show_column_datatype);
                this.frame.app.settings.setShowFieldNullableColumn(show_null_vertically);
                Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Refreshing Results Table...");
                // Rebuilds the results view with the new column settings; the call is skipped
                // entirely when neither flag changed.
                this.frame.getResultSetView().refreshView(this.frame, true);

            } // end if

            // Save the show column settings for the Query Browser
            if ((this.frame.app.settings.isShowBrowserColumnNumbers() != show_column_number) || (this.frame.app.settings.isShowBrowserNullableColumn() != show_null_in_browser)) {
                // Both browser column flags are stored together, as with the results flags above.
                this.frame.app.settings.setShowBrowserColumnNumbers(show_column_number);
                this.frame.app.settings.setShowBrowserNullableColumn(show_null_in_browser);
                // the columns tab shows a table only once one is chosen in the database browser
                if (this.frame.browserDetailPanel.getColumnsModel().getTable() != null) {
                    Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Refreshing Browser Table columns...");
                    // Without a chosen table the new flags are only stored, and the columns tab
                    // uses them the next time it is refreshed.
                    this.frame.browserDetailPanel.refreshColumnsTab();

                } // end if

            } // end if

            // Save the show_column settings for the Statement History table
            if ((this.frame.app.settings.isShowHistoryTypeColumn() != show_history_statement_type_column) || (this.frame.app.settings.isShowHistoryWhenColumn() != show_history_when_executed_column) || (this.frame.app.settings.isShowHistoryTimeColumn() != show_history_time_spent_column) || (this.frame.app.settings.isShowHistoryRowsColumn() != show_history_rows_affected_column)) {
                // All four history column flags are written when any one of them differs, keeping
                // the stored set in step with the dialog.
                this.frame.app.settings.setShowHistoryTypeColumn(show_history_statement_type_column);
                this.frame.app.settings.setShowHistoryWhenColumn(show_history_when_executed_column);
                this.frame.app.settings.setShowHistoryTimeColumn(show_history_time_spent_column);
                this.frame.app.settings.setShowHistoryRowsColumn(show_history_rows_affected_column);
                // The debug lines read the values back from the settings after the setters,
                // confirming what was actually stored.
                Log.Logger.debug("alrozaFrame.show_history_statement_type_column: " + this.frame.app.settings.isShowHistoryTypeColumn());
                Log.Logger.debug("alrozaFrame.show_history_when_executed_column: " + this.frame.app.settings.isShowHistoryWhenColumn());
                Log.Logger.debug("alrozaFrame.show_history_time_spent_column: " + this.frame.app.settings.isShowHistoryTimeColumn());
                Log.Logger.debug("alrozaFrame.show_history_rows_affected_column: " + this.frame.app.settings.isShowHistoryRowsColumn());
                // the history panel is only created once it has been opened
                if (this.frame.statementHistoryPanel != null && this.frame.statementHistoryPanel.isShowing()) {
                    Log.Logger.debug("Refreshing Statement History table...");
                    // When the panel is null or not showing, the settings change but nothing
                    // redraws the history table here.
                    this.frame.statementHistoryPanel.resizeTable();

                } // end if

            } // end if

            // Save the smart highlight settings
            this.frame.app.settings.setSmartHighlighting(this.frame.optionsDialog.isSmartHighlight());

            // Save the max results limit
            this.frame.app.settings.setLimitResults(this.frame.optionsDialog.isLimitResults());
            // The results limit and its maximum are copied on every OK, changed or not, and no
            // view is refreshed for them.
            this.frame.app.settings.setMaxResults(this.frame.optionsDialog.getMaxResults());

            // Save the default copy format
            this.frame.app.settings.setCopyFormat(this.frame.optionsDialog.getCopyFormat());

            // Like the block above, these values are copied unconditionally and trigger no
            // component update here, so they take effect only where other code reads the settings
            // later.
            this.frame.app.settings.setUseEditingLists(this.frame.optionsDialog.isUseCellEditingList());
            this.frame.app.settings.setMaxEditingListValues(this.frame.optionsDialog.getCellEditingListMax());
            this.frame.app.settings.setCaseSensitiveSorting(this.frame.optionsDialog.isCaseSensitiveSorting());
            this.frame.app.settings.setAutoShowBrowser(this.frame.optionsDialog.isAutoShowBrowser());
            this.frame.app.settings.setBrowserDataRows(this.frame.optionsDialog.getBrowserFetchRows());
            this.frame.app.settings.setHistoryStoresComments(this.frame.optionsDialog.isStoreSqlComments());
            this.frame.app.settings.setHistoryStoresScriptStatements(this.frame.optionsDialog.isStoreScriptStatements());
            this.frame.app.settings.setHistoryStoresEditInPlace(this.frame.optionsDialog.isStoreEditInPlace());
            this.frame.app.settings.setHistoryStoresInserts(this.frame.optionsDialog.isStoreAddSimilar());
            this.frame.app.settings.setHistoryStoresUpdates(this.frame.optionsDialog.isStoreUpdateRecord());
            this.frame.app.settings.setHistoryStoresDeletes(this.frame.optionsDialog.isStoreDeleteRecord());

            // Save the new font setting for the SQL Editor
            String sql_font_name = this.frame.sqlTextArea.getFont().getName();
            // The current editor font is taken from the component, not from the settings, so the
            // test below compares the dialog with what is actually on screen.
            int sql_font_style = this.frame.sqlTextArea.getFont().getStyle();
            int sql_font_size = this.frame.sqlTextArea.getFont().getSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "cur sqltextarea font :  (\"" + sql_font_name + "\", " + sql_font_style + ", " + sql_font_size + ")");
            String new_sql_font_name = this.frame.optionsDialog.getSqlFontName();
            int new_sql_font_style = this.frame.optionsDialog.getSqlFontStyle();
            int new_sql_font_size = this.frame.optionsDialog.getSqlFontSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "new sqltextarea font :  (\"" + new_sql_font_name + "\", " + new_sql_font_style + ", " + new_sql_font_size + ")");
            // A change in name, style or size rebuilds the font; for example a current
            // ("Monospaced", 0, 12) against a dialog value of ("Monospaced", 0, 14) differs only
            // in size and still takes this branch. The dialog's font name must be non-null because
            // equals is called on it.
            if (!new_sql_font_name.equals(sql_font_name) || new_sql_font_style != sql_font_style || new_sql_font_size != sql_font_size) {
                Font font = new Font(new_sql_font_name, new_sql_font_style, new_sql_font_size);
                this.frame.sqlTextArea.setFont(font);
                // The dialog's preview pane gets the same font, so it shows the editor's font the
                // next time the dialog opens.
                this.frame.optionsDialog.previewPane.setFont(this.frame.sqlTextArea.getFont());

                // keep the fonts
                this.frame.sqlFont = font;
                // The bold, italic and bold-italic variants share the new family and size;
                // Font.ITALIC + Font.BOLD is 2 + 1 = 3, the same value as combining the two flags
                // bitwise, because they occupy different bits.
                this.frame.boldFont = new Font(new_sql_font_name, Font.BOLD, new_sql_font_size);
                this.frame.italicFont = new Font(new_sql_font_name, Font.ITALIC, new_sql_font_size);
                this.frame.sqlFontBoldItalic = new Font(new_sql_font_name, Font.ITALIC + Font.BOLD, new_sql_font_size);
                this.frame.app.settings.setEditorFontName(new_sql_font_name);
                this.frame.app.settings.setEditorFontStyle(new_sql_font_style);
                this.frame.app.settings.setEditorFontSize(new_sql_font_size);

                // The refresh runs only after the frame's font fields and the settings have been
                // replaced, so it sees the new values; false is passed here where the column
                // change above passes true.
                this.frame.getResultSetView().refreshView(this.frame, false);

            } // end if

            // Save the new font setting for the Query Results
            String existing_results_font_name = this.frame.getResultSetView().getValuesTable().getFont().getName();
            // The values table is fetched once and reused for the style and size reads below.
            QueryResultsTable resultsTable = this.frame.getResultSetView().getValuesTable();
            int existing_results_font_style = resultsTable.getFont().getStyle();
            int existing_results_font_size = resultsTable.getFont().getSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "cur queryresultstable font :  (\"" + existing_results_font_name + "\", " + existing_results_font_style + ", " + existing_results_font_size + ")");
            String new_results_font_name = this.frame.optionsDialog.getResultsFontName();
            int new_results_font_style = this.frame.optionsDialog.getResultsFontStyle();
            int new_results_font_size = this.frame.optionsDialog.getResultsFontSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "new queryresultstable font :  (\"" + new_results_font_name + "\", " + new_results_font_style + ", " + new_results_font_size + ")");
            // Same test as for the editor: any difference in name, style or size between the
            // dialog and the values table's current font triggers the update.
            if (!new_results_font_name.equals(existing_results_font_name) || new_results_font_style != existing_results_font_style || new_results_font_size != existing_results_font_size) {
                Font font = new Font(new_results_font_name, new_results_font_style, new_results_font_size);
                // The header table, the values table, both of their JTableHeader components and
                // the row label each get the font set directly, because a table header keeps a
                // font of its own apart from its table.
                this.frame.getResultSetView().getHeadersTable().setFont(font);
                this.frame.getResultSetView().getHeadersTable().getTableHeader().setFont(font);
                this.frame.getResultSetView().getValuesTable().setFont(font);
                this.frame.getResultSetView().getValuesTable().getTableHeader().setFont(font);
                this.frame.getResultSetView().getRowLabel().setFont(font);

                // keep the fonts
                this.frame.resultFont = font;
                // The key-marking fonts are rebuilt from the new family and size with fixed styles
                // (1 bold, 2 italic, 3 bold-italic), whatever style was chosen for the base font.
                this.frame.primaryKeyFont = new Font(new_results_font_name, Font.BOLD, new_results_font_size);
                this.frame.foreignKeyFont = new Font(new_results_font_name, Font.ITALIC, new_results_font_size);
                this.frame.primaryForeignKeyFont = new Font(new_results_font_name, Font.ITALIC + Font.BOLD, new_results_font_size);
                this.frame.app.settings.setResultsFontName(new_results_font_name);
                this.frame.app.settings.setResultsFontStyle(new_results_font_style);
                this.frame.app.settings.setResultsFontSize(new_results_font_size);

                // Redraws the results with the fonts just stored on the frame.
                this.frame.getResultSetView().refreshView(this.frame, false);

            } // end if

            // Save the new font setting for the Query Browser
            String existing_browser_font_name = this.frame.browserDetailPanel.columnsTable.getFont().getName();
            // The columns table's current font stands for all browser tables in the comparison
            // below.
            StatementCellTable columnsTable = this.frame.browserDetailPanel.columnsTable;
            int existing_browser_font_style = columnsTable.getFont().getStyle();
            int existing_browser_font_size = columnsTable.getFont().getSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "cur databaseBrowserColumnsTable font :  (\"" + existing_browser_font_name + "\", " + existing_browser_font_style + ", " + existing_browser_font_size + ")");
            String new_browser_font_name = this.frame.optionsDialog.getBrowserFontName();
            int new_browser_font_style = this.frame.optionsDialog.getBrowserFontStyle();
            int new_browser_font_size = this.frame.optionsDialog.getBrowserFontSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "new databaseBrowserColumnsTable font :  (\"" + new_browser_font_name + "\", " + new_browser_font_style + ", " + new_browser_font_size + ")");
            // Again any difference in name, style or size counts as a change; the dialog's browser
            // font name must be non-null.
            if (!new_browser_font_name.equals(existing_browser_font_name) || new_browser_font_style != existing_browser_font_style || new_browser_font_size != existing_browser_font_size) {
                Font font = new Font(new_browser_font_name, new_browser_font_style, new_browser_font_size);
                this.frame.browserDetailPanel.columnsTable.setFont(font);
                this.frame.browserDetailPanel.dataTable.setFont(font);
                this.frame.browserDetailPanel.constraintsTable.setFont(font);
                this.frame.browserDetailPanel.grantsTable.setFont(font);
                // The four detail tables are set one by one, while the selection panel applies the
                // font through its own method.
                this.frame.browserSelectionPanel.applyFont(font);

                // keep the fonts
                this.frame.keyFont = new Font(new_browser_font_name, Font.BOLD, new_browser_font_size);
                this.frame.uniqueKeyFont = new Font(new_browser_font_name, Font.ITALIC, new_browser_font_size);
                this.frame.keyUniqueFont = new Font(new_browser_font_name, Font.ITALIC + Font.BOLD, new_browser_font_size);
                this.frame.app.settings.setBrowserFontName(new_browser_font_name);
                this.frame.app.settings.setBrowserFontStyle(new_browser_font_style);
                this.frame.app.settings.setBrowserFontSize(new_browser_font_size);

                // refresh the selected tab
                if (this.frame.browserDetailPanel.getColumnsModel().getTable() == null) {
                    Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "No table shown in the database browser, no tab to refresh.");

                } else if (this.frame.browserDetailPanel.detailTabbedPane.getSelectedIndex() == 0) {
                    Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Calling databaseObjectDetailPanel.refreshColumnsTable()...");
                    this.frame.browserDetailPanel.refreshColumnsTab();

                } else if (this.frame.browserDetailPanel.detailTabbedPane.getSelectedIndex() == 1) {
                    Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Calling databaseObjectDetailPanel.refreshDataTable()...");
                    this.frame.browserDetailPanel.refreshDataTab();

                } else if (this.frame.browserDetailPanel.detailTabbedPane.getSelectedIndex() == 2) {
                    Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Calling databaseObjectDetailPanel.refreshConstraintsTable()...");
                    this.frame.browserDetailPanel.refreshConstraintsTab();

                } else if (this.frame.browserDetailPanel.detailTabbedPane.getSelectedIndex() == 3) {
                    Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Calling databaseObjectDetailPanel.refreshGrantsTable()...");
                    this.frame.browserDetailPanel.refreshGrantsTab();

                }

            } // end if

            // Save the highlighting colors
            // Get the old colors
            Color old_normal_color = this.frame.app.settings.getTextColor();
            // The old colors come from the stored settings, not from the editor's styles, so the
            // comparison below tests the dialog against what was last saved.
            Color old_keyword_color = this.frame.app.settings.getKeywordColor();
            Color old_string_color = this.frame.app.settings.getStringColor();
            Color old_number_color = this.frame.app.settings.getNumberColor();
            Color old_comment_color = this.frame.app.settings.getCommentColor();
            Color old_schema_color = this.frame.app.settings.getSchemaColor();
            Color old_table_color = this.frame.app.settings.getTableColor();
            Color old_field_color = this.frame.app.settings.getFieldColor();
            Color old_function_color = this.frame.app.settings.getFunctionColor();
            Color old_error_color = this.frame.app.settings.getErrorColor();

            // Get the colors from the Options dialog
            Color new_normal_color = this.frame.optionsDialog.getNormalColor();
            // equals is called on each of these dialog colors below, so none of them may be null.
            Color new_keyword_color = this.frame.optionsDialog.getKeywordColor();
            Color new_string_color = this.frame.optionsDialog.getStringColor();
            Color new_number_color = this.frame.optionsDialog.getNumberColor();
            Color new_comment_color = this.frame.optionsDialog.getCommentColor();
            Color new_schema_color = this.frame.optionsDialog.getSchemaColor();
            Color new_table_color = this.frame.optionsDialog.getTableColor();
            Color new_field_color = this.frame.optionsDialog.getFieldColor();
            Color new_function_color = this.frame.optionsDialog.getFunctionColor();
            Color new_error_color = this.frame.optionsDialog.getErrorColor();

            // Replace text if any of the colors have changed
            if (!new_normal_color.equals(old_normal_color) || !new_keyword_color.equals(old_keyword_color) || !new_string_color.equals(old_string_color) || !new_number_color.equals(old_number_color) || !new_comment_color.equals(old_comment_color) || !new_schema_color.equals(old_schema_color) || !new_table_color.equals(old_table_color) || !new_field_color.equals(old_field_color) || !new_function_color.equals(old_function_color) || !new_error_color.equals(old_error_color)) {
                // A change in any one of the ten colors rewrites all ten settings and all ten
                // styles, keeping settings and styles in step.
                Log.Logger.debug("One or more highlighting colors changed!");
                this.frame.app.settings.setTextColor(new_normal_color);
                this.frame.app.settings.setKeywordColor(new_keyword_color);
                this.frame.app.settings.setStringColor(new_string_color);
                this.frame.app.settings.setNumberColor(new_number_color);
                this.frame.app.settings.setCommentColor(new_comment_color);
                this.frame.app.settings.setSchemaColor(new_schema_color);
                this.frame.app.settings.setTableColor(new_table_color);
                this.frame.app.settings.setFieldColor(new_field_color);
                this.frame.app.settings.setFunctionColor(new_function_color);
                this.frame.app.settings.setErrorColor(new_error_color);
                // The styles are fetched through static getters on SqlTextAreaDocument, and only
                // their foreground attribute is changed.
                StyleConstants.setForeground(SqlTextAreaDocument.getTextStyle(), new_normal_color);
                StyleConstants.setForeground(SqlTextAreaDocument.getKeywordStyle(), new_keyword_color);
                StyleConstants.setForeground(SqlTextAreaDocument.getStringStyle(), new_string_color);
                StyleConstants.setForeground(SqlTextAreaDocument.getNumberStyle(), new_number_color);
                StyleConstants.setForeground(SqlTextAreaDocument.getCommentStyle(), new_comment_color);
                StyleConstants.setForeground(SqlTextAreaDocument.getSchemaStyle(), new_schema_color);
                StyleConstants.setForeground(SqlTextAreaDocument.getTableStyle(), new_table_color);
                StyleConstants.setForeground(SqlTextAreaDocument.getFieldStyle(), new_field_color);
                StyleConstants.setForeground(SqlTextAreaDocument.getFunctionStyle(), new_function_color);
                StyleConstants.setForeground(SqlTextAreaDocument.getErrorStyle(), new_error_color);
                // Replacing the editor's text with its own content removes and re-inserts all of
                // it, so it is styled again after the style colors change.
                this.frame.sqlTextArea.setText(this.frame.sqlTextArea.getText());

            }

            // save proxy settings
            this.frame.app.settings.setProxyHost(this.frame.optionsDialog.getProxyHost());
            // The proxy host, port, enabled flag, user name and password are copied on every OK
            // without any comparison.
            this.frame.app.settings.setProxyPort(this.frame.optionsDialog.getProxyPort());
            this.frame.app.settings.setProxyEnabled(this.frame.optionsDialog.isProxyEnabled());
            this.frame.app.settings.setProxyUserName(this.frame.optionsDialog.getProxyUser());
            // These are the last setters before the save below, so the saved properties include
            // the proxy values along with everything above.
            this.frame.app.settings.setProxyPassword(this.frame.optionsDialog.getProxyPassword());

            // write the options to application.cfg
            ApplicationProperties.saveProperties(this.frame);

        } // end if

    }

}
