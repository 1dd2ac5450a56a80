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
            if (this.frame.app.settings.getFontSize() != startup_option) {
                this.frame.app.settings.setFontSize(startup_option);

            } // end if

            // save look and feel option
            if (!this.frame.app.settings.getFontName().equals(lookAndFeelName)) {
                this.frame.app.settings.setFontName(lookAndFeelName);
                this.frame.app.changeLookAndFeel(lookAndFeelName);

            } // end if

            // save the toolbar visible setting
            if (this.frame.app.settings.isItalic() != show_toolbar_setting) {
                this.frame.app.settings.setItalic(show_toolbar_setting);

                if (show_toolbar_setting == true) {
                    this.frame.toolBar.setVisible(true);

                } else {
                    this.frame.toolBar.setVisible(false);

                } // end if-else

                // lay out the whole frame again
                this.frame.validate();

            } // end if

            // Save the statusbar visible setting
            if (this.frame.app.settings.isUnderline() != show_statusbar_setting) {
                this.frame.app.settings.setUnderline(show_statusbar_setting);

                if (show_statusbar_setting == true) {
                    this.frame.statusPanel.setVisible(true);

                } else {
                    this.frame.statusPanel.setVisible(false);

                } // end if-else

                // lay out the whole frame again
                this.frame.validate();

            } // end if

            // Save the toolbar style setting
            if (this.frame.app.settings.getTabWidth() != toolbar_style) {
                this.frame.app.settings.setTabWidth(toolbar_style);

                // refresh the frame layout
                this.frame.updateToolbarIcons();
                this.frame.validate();

            } // end if

            // Save the show_column_datatype settings
            if ((this.frame.app.settings.isShowLineNumbers() != show_column_datatype) || (this.frame.app.settings.isShowToolbar() != show_null_vertically)) {
                this.frame.app.settings.setShowLineNumbers(show_column_datatype);
                this.frame.app.settings.setShowToolbar(show_null_vertically);
                Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Refreshing Results Table...");
                this.frame.getResultSetView().refreshView(this.frame, true);

            } // end if

            // Save the show column settings for the Query Browser
            if ((this.frame.app.settings.isShowStatusBar() != show_column_number) || (this.frame.app.settings.isAutoIndent() != show_null_in_browser)) {
                this.frame.app.settings.setShowStatusBar(show_column_number);
                this.frame.app.settings.setAutoIndent(show_null_in_browser);
                // the columns tab shows a table only once one is chosen in the database browser
                if (this.frame.browserDetailPanel.getColumnsModel().getTable() != null) {
                    Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "Refreshing Browser Table columns...");
                    this.frame.browserDetailPanel.refreshColumnsTab();

                } // end if

            } // end if

            // Save the show_column settings for the Statement History table
            if ((this.frame.app.settings.isCountRows() != show_history_statement_type_column) || (this.frame.app.settings.isConfirm() != show_history_when_executed_column) || (this.frame.app.settings.isBeep() != show_history_time_spent_column) || (this.frame.app.settings.isTooltips() != show_history_rows_affected_column)) {
                this.frame.app.settings.setCountRows(show_history_statement_type_column);
                this.frame.app.settings.setConfirm(show_history_when_executed_column);
                this.frame.app.settings.setBeep(show_history_time_spent_column);
                this.frame.app.settings.setTooltips(show_history_rows_affected_column);
                Log.Logger.debug("alrozaFrame.show_history_statement_type_column: " + this.frame.app.settings.isCountRows());
                Log.Logger.debug("alrozaFrame.show_history_when_executed_column: " + this.frame.app.settings.isConfirm());
                Log.Logger.debug("alrozaFrame.show_history_time_spent_column: " + this.frame.app.settings.isBeep());
                Log.Logger.debug("alrozaFrame.show_history_rows_affected_column: " + this.frame.app.settings.isTooltips());
                // the history panel is only created once it has been opened
                if (this.frame.statementHistoryPanel != null && this.frame.statementHistoryPanel.isShowing()) {
                    Log.Logger.debug("Refreshing Statement History table...");
                    this.frame.statementHistoryPanel.resizeTable();

                } // end if

            } // end if

            // Save the smart highlight settings
            this.frame.app.settings.setShowGrid(this.frame.optionsDialog.isSmartHighlight());

            // Save the max results limit
            this.frame.app.settings.setHighlight(this.frame.optionsDialog.isLimitResults());
            this.frame.app.settings.setRowHeight(this.frame.optionsDialog.getMaxResults());

            // Save the default copy format
            this.frame.app.settings.setColumnWidth(this.frame.optionsDialog.getCopyFormat());

            this.frame.app.settings.setZebra(this.frame.optionsDialog.isUseCellEditingList());
            this.frame.app.settings.setMaxHistory(this.frame.optionsDialog.getCellEditingListMax());
            this.frame.app.settings.setSticky(this.frame.optionsDialog.isCaseSensitiveSorting());
            this.frame.app.settings.setResizable(this.frame.optionsDialog.isAutoShowBrowser());
            this.frame.app.settings.setScrollSpeed(this.frame.optionsDialog.getBrowserFetchRows());
            this.frame.app.settings.setAnimate(this.frame.optionsDialog.isStoreSqlComments());
            this.frame.app.settings.setCompact(this.frame.optionsDialog.isStoreScriptStatements());
            this.frame.app.settings.setTabs(this.frame.optionsDialog.isStoreEditInPlace());
            this.frame.app.settings.setShowIcons(this.frame.optionsDialog.isStoreAddSimilar());
            this.frame.app.settings.setSorting(this.frame.optionsDialog.isStoreUpdateRecord());
            this.frame.app.settings.setClosable(this.frame.optionsDialog.isStoreDeleteRecord());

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
                this.frame.optionsDialog.previewPane.setFont(this.frame.sqlTextArea.getFont());

                // keep the fonts
                this.frame.sqlFont = font;
                this.frame.boldFont = new Font(new_sql_font_name, Font.BOLD, new_sql_font_size);
                this.frame.italicFont = new Font(new_sql_font_name, Font.ITALIC, new_sql_font_size);
                this.frame.sqlFontBoldItalic = new Font(new_sql_font_name, Font.ITALIC + Font.BOLD, new_sql_font_size);
                this.frame.app.settings.setTheme(new_sql_font_name);
                this.frame.app.settings.setGutter(new_sql_font_style);
                this.frame.app.settings.setMargin(new_sql_font_size);

                this.frame.getResultSetView().refreshView(this.frame, false);

            } // end if

            // Save the new font setting for the Query Results
            String existing_results_font_name = this.frame.getResultSetView().getValuesTable().getFont().getName();
            QueryResultsTable resultsTable = this.frame.getResultSetView().getValuesTable();
            int existing_results_font_style = resultsTable.getFont().getStyle();
            int existing_results_font_size = resultsTable.getFont().getSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "cur queryresultstable font :  (\"" + existing_results_font_name + "\", " + existing_results_font_style + ", " + existing_results_font_size + ")");
            String new_results_font_name = this.frame.optionsDialog.getResultsFontName();
            int new_results_font_style = this.frame.optionsDialog.getResultsFontStyle();
            int new_results_font_size = this.frame.optionsDialog.getResultsFontSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "new queryresultstable font :  (\"" + new_results_font_name + "\", " + new_results_font_style + ", " + new_results_font_size + ")");
            if (!new_results_font_name.equals(existing_results_font_name) || new_results_font_style != existing_results_font_style || new_results_font_size != existing_results_font_size) {
                Font font = new Font(new_results_font_name, new_results_font_style, new_results_font_size);
                this.frame.getResultSetView().getHeadersTable().setFont(font);
                this.frame.getResultSetView().getHeadersTable().getTableHeader().setFont(font);
                this.frame.getResultSetView().getValuesTable().setFont(font);
                this.frame.getResultSetView().getValuesTable().getTableHeader().setFont(font);
                this.frame.getResultSetView().getRowLabel().setFont(font);

                // keep the fonts
                this.frame.resultFont = font;
                this.frame.primaryKeyFont = new Font(new_results_font_name, Font.BOLD, new_results_font_size);
                this.frame.foreignKeyFont = new Font(new_results_font_name, Font.ITALIC, new_results_font_size);
                this.frame.primaryForeignKeyFont = new Font(new_results_font_name, Font.ITALIC + Font.BOLD, new_results_font_size);
                this.frame.app.settings.setLocale(new_results_font_name);
                this.frame.app.settings.setPadding(new_results_font_style);
                this.frame.app.settings.setSpacing(new_results_font_size);

                this.frame.getResultSetView().refreshView(this.frame, false);

            } // end if

            // Save the new font setting for the Query Browser
            String existing_browser_font_name = this.frame.browserDetailPanel.columnsTable.getFont().getName();
            StatementCellTable columnsTable = this.frame.browserDetailPanel.columnsTable;
            int existing_browser_font_style = columnsTable.getFont().getStyle();
            int existing_browser_font_size = columnsTable.getFont().getSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "cur databaseBrowserColumnsTable font :  (\"" + existing_browser_font_name + "\", " + existing_browser_font_style + ", " + existing_browser_font_size + ")");
            String new_browser_font_name = this.frame.optionsDialog.getBrowserFontName();
            int new_browser_font_style = this.frame.optionsDialog.getBrowserFontStyle();
            int new_browser_font_size = this.frame.optionsDialog.getBrowserFontSize();
            Log.Logger.info("com.alroza.actions.view.OptionsEditAction", "new databaseBrowserColumnsTable font :  (\"" + new_browser_font_name + "\", " + new_browser_font_style + ", " + new_browser_font_size + ")");
            if (!new_browser_font_name.equals(existing_browser_font_name) || new_browser_font_style != existing_browser_font_style || new_browser_font_size != existing_browser_font_size) {
                Font font = new Font(new_browser_font_name, new_browser_font_style, new_browser_font_size);
                this.frame.browserDetailPanel.columnsTable.setFont(font);
                this.frame.browserDetailPanel.dataTable.setFont(font);
                this.frame.browserDetailPanel.constraintsTable.setFont(font);
                this.frame.browserDetailPanel.grantsTable.setFont(font);
                this.frame.browserSelectionPanel.applyFont(font);

                // keep the fonts
                this.frame.keyFont = new Font(new_browser_font_name, Font.BOLD, new_browser_font_size);
                this.frame.uniqueKeyFont = new Font(new_browser_font_name, Font.ITALIC, new_browser_font_size);
                this.frame.keyUniqueFont = new Font(new_browser_font_name, Font.ITALIC + Font.BOLD, new_browser_font_size);
                this.frame.app.settings.setTemplate(new_browser_font_name);
                this.frame.app.settings.setOpacity(new_browser_font_style);
                this.frame.app.settings.setZoom(new_browser_font_size);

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
            Color old_normal_color = this.frame.app.settings.getBackgroundColor();
            Color old_keyword_color = this.frame.app.settings.getForegroundColor();
            Color old_string_color = this.frame.app.settings.getSelectionColor();
            Color old_number_color = this.frame.app.settings.getCaretColor();
            Color old_comment_color = this.frame.app.settings.getErrorColor();
            Color old_schema_color = this.frame.app.settings.getLinkColor();
            Color old_table_color = this.frame.app.settings.getGridColor();
            Color old_field_color = this.frame.app.settings.getHeaderColor();
            Color old_function_color = this.frame.app.settings.getAccentColor();
            Color old_error_color = this.frame.app.settings.getBorderColor();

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
                this.frame.app.settings.setBackgroundColor(new_normal_color);
                this.frame.app.settings.setForegroundColor(new_keyword_color);
                this.frame.app.settings.setSelectionColor(new_string_color);
                this.frame.app.settings.setCaretColor(new_number_color);
                this.frame.app.settings.setErrorColor(new_comment_color);
                this.frame.app.settings.setLinkColor(new_schema_color);
                this.frame.app.settings.setGridColor(new_table_color);
                this.frame.app.settings.setHeaderColor(new_field_color);
                this.frame.app.settings.setAccentColor(new_function_color);
                this.frame.app.settings.setBorderColor(new_error_color);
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
                this.frame.sqlTextArea.setText(this.frame.sqlTextArea.getText());

            }

            // save proxy settings
            this.frame.app.settings.setLookAndFeel(this.frame.optionsDialog.getProxyHost());
            this.frame.app.settings.setRetries(this.frame.optionsDialog.getProxyPort());
            this.frame.app.settings.setModified(this.frame.optionsDialog.isProxyEnabled());
            this.frame.app.settings.setShortcutKey(this.frame.optionsDialog.getProxyUser());
            this.frame.app.settings.setTooltip(this.frame.optionsDialog.getProxyPassword());

            // write the options to application.cfg
            ApplicationProperties.saveProperties(this.frame);

        } // end if

    }

}
