package com.alroza.actions.view;

import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.components.StatementCellTable;
import com.alroza.dialogs.OptionsDialog;
import com.alroza.util.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public final class OptionsEditAction extends AbstractAction {

    private MainFrame frame;

    public OptionsEditAction(MainFrame frame) {
        super("Options...");

        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent evt) {

        if (this.frame.optionsDialog == null) {
            this.frame.optionsDialog = new OptionsDialog(this.frame);
        }

        int option = this.frame.optionsDialog.showDialog();

        // Save the settings if user has clicked OK.
        if (option == JOptionPane.OK_OPTION) {
            // Get the values out
            int startup_option = this.frame.optionsDialog.getStartupOption();

            String lookAndFeelName = this.frame.optionsDialog.getLookAndFeelName();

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
            if (this.frame.application.settings.getStartupOption() != startup_option) {
                this.frame.application.settings.setStartupOption(startup_option);

            } // end if

            // save look and feel option
            if (!this.frame.application.settings.getLookAndFeelName().equals(lookAndFeelName)) {
                this.frame.application.settings.setLookAndFeelName(lookAndFeelName);
                this.frame.application.changeLookAndFeel(lookAndFeelName);

            } // end if

            // save the toolbar visible setting
            if (this.frame.application.settings.isToolbarVisible() != show_toolbar_setting) {
                this.frame.application.settings.setToolbarVisible(show_toolbar_setting);

                if (show_toolbar_setting == true) {
                    this.frame.getContentPane().add(this.frame.toolbarPanel, BorderLayout.NORTH);

                } else {
                    this.frame.getContentPane().remove(this.frame.toolbarPanel);

                } // end if-else

                // lay out the whole frame again
                this.frame.validate();

            } // end if

            // Save the statusbar visible setting
            if (this.frame.application.settings.isStatusbarVisible() != show_statusbar_setting) {
                this.frame.application.settings.setStatusbarVisible(show_statusbar_setting);

                if (show_statusbar_setting == true) {
                    this.frame.getContentPane().add(this.frame.statusPanel, BorderLayout.SOUTH);

                } else {
                    this.frame.getContentPane().remove(this.frame.statusPanel);

                } // end if-else

                // lay out the whole frame again
                this.frame.validate();

            } // end if

            // Save the toolbar style setting
            if (this.frame.application.settings.getToolbarStyle() != toolbar_style) {
                this.frame.application.settings.setToolbarStyle(toolbar_style);

                // refresh the frame layout
                this.frame.refreshLayout();

            } // end if

            // Save the show_column_datatype settings
            if ((this.frame.application.settings.isShowFieldType() != show_column_datatype) || (this.frame.application.settings.isShowNullVertical() != show_null_vertically)) {
                this.frame.application.settings.setShowFieldType(show_column_datatype);
                this.frame.application.settings.setShowNullVertical(show_null_vertically);
                Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Refreshing Results Table...");
                this.frame.getResultsView().refresh(this.frame, true);

            } // end if

            // Save the show column settings for the Query Browser
            if ((this.frame.application.settings.isShowColNumber() != show_column_number) || (this.frame.application.settings.isShowNullBrowser() != show_null_in_browser)) {
                this.frame.application.settings.setShowColNumber(show_column_number);
                this.frame.application.settings.setShowNullBrowser(show_null_in_browser);
                Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Refreshing Browser Table columns...");
                this.frame.databaseObjectDetailPanel.refreshColumnsTab();

            } // end if

            // Save the show_column settings for the Statement History table
            if ((this.frame.application.settings.isShowHistoryType() != show_history_statement_type_column) || (this.frame.application.settings.isShowHistoryLastExecuted() != show_history_when_executed_column) || (this.frame.application.settings.isShowHistoryTimeSpent() != show_history_time_spent_column) || (this.frame.application.settings.isShowHistoryRows() != show_history_rows_affected_column)) {
                this.frame.application.settings.setShowHistoryType(show_history_statement_type_column);
                this.frame.application.settings.setShowHistoryLastExecuted(show_history_when_executed_column);
                this.frame.application.settings.setShowHistoryTimeSpent(show_history_time_spent_column);
                this.frame.application.settings.setShowHistoryRows(show_history_rows_affected_column);
                Log.Logger.debug("alrozaFrame.show_history_statement_type_column: " + this.frame.application.settings.isShowHistoryType());
                Log.Logger.debug("alrozaFrame.show_history_when_executed_column: " + this.frame.application.settings.isShowHistoryLastExecuted());
                Log.Logger.debug("alrozaFrame.show_history_time_spent_column: " + this.frame.application.settings.isShowHistoryTimeSpent());
                Log.Logger.debug("alrozaFrame.show_history_rows_affected_column: " + this.frame.application.settings.isShowHistoryRows());
                // the history panel is only created once it has been opened
                if (this.frame.statementHistoryPanel != null && this.frame.statementHistoryPanel.isShowing()) {
                    Log.Logger.debug("Refreshing Statement History table...");
                    this.frame.statementHistoryPanel.refreshTable();

                } // end if

            } // end if

            // Save the smart highlight settings
            this.frame.application.settings.setSmartHighlight(this.frame.optionsDialog.isSmartHighlight());

            // Save the max results limit
            this.frame.application.settings.setLimitResults(this.frame.optionsDialog.getMaxResultsLimitFlag());
            this.frame.application.settings.setMaxResults(this.frame.optionsDialog.getMaxResults());

            // Save the default copy format
            this.frame.application.settings.setCopyFormat(this.frame.optionsDialog.getCopyFormat());

            this.frame.application.settings.setUseCellEditingList(this.frame.optionsDialog.isUseCellEditingList());
            this.frame.application.settings.setCellEditingListMax(this.frame.optionsDialog.getCellEditingListMax());
            this.frame.application.settings.setCaseSensitiveSorting(this.frame.optionsDialog.isCaseSensitiveSorting());
            this.frame.application.settings.setAutoShowBrowser(this.frame.optionsDialog.isAutoShowBrowser());
            this.frame.application.settings.setBrowserFetchRows(this.frame.optionsDialog.getBrowserFetchRows());
            this.frame.application.settings.setStoreSqlComments(this.frame.optionsDialog.isStoreSqlComments());
            this.frame.application.settings.setStoreScriptStatements(this.frame.optionsDialog.isStoreScriptStatements());
            this.frame.application.settings.setStoreEditInPlace(this.frame.optionsDialog.isStoreEditInPlace());
            this.frame.application.settings.setStoreAddSimilar(this.frame.optionsDialog.isStoreAddSimilar());
            this.frame.application.settings.setStoreUpdateRecord(this.frame.optionsDialog.isStoreUpdateRecord());
            this.frame.application.settings.setStoreDeleteRecord(this.frame.optionsDialog.isStoreDeleteRecord());

            // Save the new font setting for the SQL Editor
            String sql_font_name = this.frame.sqlTextArea.getFont().getName();
            int sql_font_style = this.frame.sqlTextArea.getFont().getStyle();
            int sql_font_size = this.frame.sqlTextArea.getFont().getSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "cur sqltextarea font :  (\"" + sql_font_name + "\", " + sql_font_style + ", " + sql_font_size + ")");
            String new_sql_font_name = this.frame.optionsDialog.getSqlFontName();
            int new_sql_font_style = this.frame.optionsDialog.getSqlFontStyle();
            int new_sql_font_size = this.frame.optionsDialog.getSqlFontSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "new sqltextarea font :  (\"" + new_sql_font_name + "\", " + new_sql_font_style + ", " + new_sql_font_size + ")");
            if (!new_sql_font_name.equals(sql_font_name) || new_sql_font_style != sql_font_style || new_sql_font_size != sql_font_size) {
                Font font = new Font(new_sql_font_name, new_sql_font_style, new_sql_font_size);
                this.frame.sqlTextArea.setFont(font);
                this.frame.sqlEditorPanel.getEditorComponent().setFont(this.frame.sqlTextArea.getFont());
                this.frame.optionsDialog.previewPane.setFont(this.frame.sqlTextArea.getFont());

                // keep the fonts
                this.frame.sqlFont = font;
                this.frame.sqlFontBold = new Font(new_sql_font_name, Font.BOLD, new_sql_font_size);
                this.frame.sqlFontItalic = new Font(new_sql_font_name, Font.ITALIC, new_sql_font_size);
                this.frame.sqlFontBoldItalic = new Font(new_sql_font_name, Font.ITALIC + Font.BOLD, new_sql_font_size);

                this.frame.getResultsView().refresh(this.frame, false);

            } // end if

            // Save the new font setting for the Query Results
            String existing_results_font_name = this.frame.getResultsView().getQueryResultsTable().getFont().getName();
            QueryResultsTable resultsTable = this.frame.getResultsView().getQueryResultsTable();
            int existing_results_font_style = resultsTable.getFont().getStyle();
            int existing_results_font_size = resultsTable.getFont().getSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "cur queryresultstable font :  (\"" + existing_results_font_name + "\", " + existing_results_font_style + ", " + existing_results_font_size + ")");
            String new_results_font_name = this.frame.optionsDialog.getResultsFontName();
            int new_results_font_style = this.frame.optionsDialog.getResultsFontStyle();
            int new_results_font_size = this.frame.optionsDialog.getResultsFontSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "new queryresultstable font :  (\"" + new_results_font_name + "\", " + new_results_font_style + ", " + new_results_font_size + ")");
            if (!new_results_font_name.equals(existing_results_font_name) || new_results_font_style != existing_results_font_style || new_results_font_size != existing_results_font_size) {
                Font font = new Font(new_results_font_name, new_results_font_style, new_results_font_size);
                this.frame.getResultsView().getResultsTable().setFont(font);
                this.frame.getResultsView().getResultsTable().getTableHeader().setFont(font);
                this.frame.getResultsView().getQueryResultsTable().setFont(font);
                this.frame.getResultsView().getQueryResultsTable().getTableHeader().setFont(font);
                this.frame.getResultsView().getResultsLabel().setFont(font);

                // keep the fonts
                this.frame.resultsFont = font;
                this.frame.resultsFontBold = new Font(new_results_font_name, Font.BOLD, new_results_font_size);
                this.frame.resultsFontItalic = new Font(new_results_font_name, Font.ITALIC, new_results_font_size);
                this.frame.resultsFontBoldItalic = new Font(new_results_font_name, Font.ITALIC + Font.BOLD, new_results_font_size);

                this.frame.getResultsView().refresh(this.frame, false);

            } // end if

            // Save the new font setting for the Query Browser
            String existing_browser_font_name = this.frame.databaseObjectDetailPanel.columnsTable.getFont().getName();
            StatementCellTable columnsTable = this.frame.databaseObjectDetailPanel.columnsTable;
            int existing_browser_font_style = columnsTable.getFont().getStyle();
            int existing_browser_font_size = columnsTable.getFont().getSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "cur databaseBrowserColumnsTable font :  (\"" + existing_browser_font_name + "\", " + existing_browser_font_style + ", " + existing_browser_font_size + ")");
            String new_browser_font_name = this.frame.optionsDialog.getBrowserFontName();
            int new_browser_font_style = this.frame.optionsDialog.getBrowserFontStyle();
            int new_browser_font_size = this.frame.optionsDialog.getBrowserFontSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "new databaseBrowserColumnsTable font :  (\"" + new_browser_font_name + "\", " + new_browser_font_style + ", " + new_browser_font_size + ")");
            if (!new_browser_font_name.equals(existing_browser_font_name) || new_browser_font_style != existing_browser_font_style || new_browser_font_size != existing_browser_font_size) {
                Font font = new Font(new_browser_font_name, new_browser_font_style, new_browser_font_size);
                this.frame.databaseObjectDetailPanel.columnsTable.setFont(font);
                this.frame.databaseObjectDetailPanel.dataTable.setFont(font);
                this.frame.databaseObjectDetailPanel.constraintsTable.setFont(font);
                this.frame.databaseObjectDetailPanel.grantsTable.setFont(font);
                this.frame.databaseBrowserPanel.applyFont(font);

                // refresh the selected tab
                if (this.frame.databaseObjectDetailPanel.detailTabbedPane.getSelectedIndex() == 0) {
                    Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Calling databaseObjectDetailPanel.refreshColumnsTable()...");
                    this.frame.databaseObjectDetailPanel.refreshColumnsTab();

                } else if (this.frame.databaseObjectDetailPanel.detailTabbedPane.getSelectedIndex() == 1) {
                    Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Calling databaseObjectDetailPanel.refreshDataTable()...");
                    this.frame.databaseObjectDetailPanel.refreshDataTab();

                } else if (this.frame.databaseObjectDetailPanel.detailTabbedPane.getSelectedIndex() == 2) {
                    Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Calling databaseObjectDetailPanel.refreshConstraintsTable()...");
                    this.frame.databaseObjectDetailPanel.refreshConstraintsTab();

                } else if (this.frame.databaseObjectDetailPanel.detailTabbedPane.getSelectedIndex() == 3) {
                    Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Calling databaseObjectDetailPanel.refreshGrantsTable()...");
                    this.frame.databaseObjectDetailPanel.refreshGrantsTab();

                }

            } // end if

            // Save the highlighting colors
            // Get the old colors
            Color old_normal_color = this.frame.application.settings.getNormalColor();
            Color old_keyword_color = this.frame.application.settings.getKeywordColor();
            Color old_string_color = this.frame.application.settings.getStringColor();
            Color old_number_color = this.frame.application.settings.getNumberColor();
            Color old_comment_color = this.frame.application.settings.getCommentColor();
            Color old_schema_color = this.frame.application.settings.getSchemaColor();
            Color old_table_color = this.frame.application.settings.getTableColor();
            Color old_field_color = this.frame.application.settings.getFieldColor();
            Color old_function_color = this.frame.application.settings.getFunctionColor();
            Color old_error_color = this.frame.application.settings.getErrorColor();

            // Get the colors from the Options dialog
            Color new_normal_color = this.frame.optionsDialog.getNormalColor();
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
                Log.Logger.debug("One or more highlighting colors changed!");
                this.frame.application.settings.setNormalColor(new_normal_color);
                this.frame.application.settings.setKeywordColor(new_keyword_color);
                this.frame.application.settings.setStringColor(new_string_color);
                this.frame.application.settings.setNumberColor(new_number_color);
                this.frame.application.settings.setCommentColor(new_comment_color);
                this.frame.application.settings.setSchemaColor(new_schema_color);
                this.frame.application.settings.setTableColor(new_table_color);
                this.frame.application.settings.setFieldColor(new_field_color);
                this.frame.application.settings.setFunctionColor(new_function_color);
                this.frame.application.settings.setErrorColor(new_error_color);
                this.frame.sqlTextArea.setText(this.frame.sqlTextArea.getText());

            }

            // save proxy settings
            this.frame.application.settings.setProxyHost(this.frame.optionsDialog.getProxyHost());
            this.frame.application.settings.setProxyPort(this.frame.optionsDialog.getProxyPort());
            this.frame.application.settings.setProxyEnabled(this.frame.optionsDialog.isProxyEnabled());
            this.frame.application.settings.setProxyUser(this.frame.optionsDialog.getProxyUser());
            this.frame.application.settings.setProxyPassword(this.frame.optionsDialog.getProxyPassword());

        } // end if

    }

}
