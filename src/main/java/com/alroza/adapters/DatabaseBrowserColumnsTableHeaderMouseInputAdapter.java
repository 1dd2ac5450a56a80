package com.alroza.adapters;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.DatabaseBrowserColumnsTableModel;
import com.alroza.threads.ColumnSortThread;
import com.alroza.util.Log;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumnModel;

public final class DatabaseBrowserColumnsTableHeaderMouseInputAdapter extends MouseInputAdapter {

    private MainFrame browser;
    private JLabel statusLabel;
    private JTable table;
    private DatabaseBrowserColumnsTableModel columnsModel;
    private FieldStateHistory sortModel;

    public DatabaseBrowserColumnsTableHeaderMouseInputAdapter(final MainFrame browser, final JTable table, final DatabaseBrowserColumnsTableModel columnsModel, final FieldStateHistory sortModel) {

        this.browser      = browser;
        statusLabel       = browser.statusLabel;
        this.table        = table;
        this.columnsModel = columnsModel;
        this.sortModel    = sortModel;

    }

    @Override
    public final void mouseClicked(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

        if (browser.isBusy())
            return;

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.getClickCount(): " + e.getClickCount());

        if (e.getClickCount() == 2) {
            return;
        }

        TableColumnModel   columnModel      = table.getColumnModel();
        int                columnModelIndex = columnModel.getColumnIndexAtX(e.getX());

        if (columnModelIndex == -1) { // pointer is not over any column
            return;
        }

        int                modelIndex       = columnModel.getColumn(columnModelIndex).getModelIndex();

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex + ", modelIndex: " + modelIndex);
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown());
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isControlDown(): " + e.isControlDown());

        int     primary_sort_field            = sortModel.getLimit();
        boolean primary_sort_field_ascending  = sortModel.isLimitSet();
        int     secondary_sort_field          = sortModel.getOffset();
        boolean secondary_sort_field_ascending = sortModel.isOffsetSet();
        int     tertiary_sort_field           = sortModel.getWidth();
        boolean tertiary_sort_field_ascending = sortModel.isWidthSet();

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "modelIndex: " + modelIndex + ", primary_sort_field: " + primary_sort_field + ", primary_sort_field_ascending: " + primary_sort_field_ascending
                                                               + ", secondary_sort_field: " + secondary_sort_field + ", secondary_sort_field_ascending: " + secondary_sort_field_ascending
                                                               + ", tertiary_sort_field: " + tertiary_sort_field + ", tertiary_sort_field_ascending: " + tertiary_sort_field_ascending);
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown() + ", e.isControlDown(): " + e.isControlDown());

        if (!browser.app.settings.isShowStatusBar()) // shift past the column number column when it is not shown
            modelIndex++;

        if (e.isControlDown() && e.isShiftDown()) {

            if (primary_sort_field != -1) {
                if (primary_sort_field == modelIndex) {
                    sortModel.setLimitSet(!primary_sort_field_ascending);
                } else {

                    if (secondary_sort_field == -1) {
                        sortModel.setOffset(modelIndex);
                        sortModel.setOffsetSet(true);
                    } else {
                        if (secondary_sort_field == modelIndex) {
                            sortModel.setOffsetSet(!secondary_sort_field_ascending);
                        } else {

                            if (tertiary_sort_field == -1) {
                                sortModel.setWidth(modelIndex);
                                sortModel.setWidthSet(true);
                            } else {
                                if (tertiary_sort_field == modelIndex) {
                                    sortModel.setWidthSet(!tertiary_sort_field_ascending);
                                } else {
                                    sortModel.setWidth(modelIndex);
                                    sortModel.setWidthSet(true);
                                }
                            }
                        }
                    }
                }
            } else {
                sortModel.setLimit(modelIndex);
                sortModel.setLimitSet(true);
            }

        } else if (e.isShiftDown()) {

            if (primary_sort_field != -1) {
                if (primary_sort_field == modelIndex) {
                    sortModel.setLimitSet(!primary_sort_field_ascending);
                } else {

                    if (secondary_sort_field == -1) {
                        sortModel.setOffset(modelIndex);
                        sortModel.setOffsetSet(true);
                    } else {
                        if (secondary_sort_field == modelIndex) {
                            sortModel.setOffsetSet(!secondary_sort_field_ascending);
                        } else {
                            sortModel.setOffset(modelIndex);
                            sortModel.setOffsetSet(true);
                        }
                    }
                }
            } else {
                sortModel.setLimit(modelIndex);
                sortModel.setLimitSet(true);
            }

        } else {
            if (primary_sort_field == modelIndex) {
                sortModel.setLimitSet(!primary_sort_field_ascending);
            } else {
                sortModel.setLimit(modelIndex);
                sortModel.setLimitSet(true);
            }
        }

        sortModel.clearMark();

        primary_sort_field           = sortModel.getLimit();
        secondary_sort_field         = sortModel.getOffset();
        tertiary_sort_field          = sortModel.getWidth();
        StringBuilder status_message = new StringBuilder();
        status_message.append("Sorting by ");
        status_message.append(FieldStateHistory.getFieldLabel(primary_sort_field));
        if (secondary_sort_field != -1) {
            status_message.append(" & ");
            status_message.append(FieldStateHistory.getFieldLabel(secondary_sort_field));
        }
        if (tertiary_sort_field != -1) {
            status_message.append(" & ");
            status_message.append(FieldStateHistory.getFieldLabel(tertiary_sort_field));
        }
        status_message.append("...");

        ColumnSortThread colum_sort_thread = new ColumnSortThread(table, columnsModel, sortModel);

        colum_sort_thread.setPriority(Thread.MIN_PRIORITY);
        browser.workerThread = colum_sort_thread;

        colum_sort_thread.start();
    }

    @Override
    public final void mouseMoved(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

        if (browser.isBusy())
            return;

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.getClickCount(): " + e.getClickCount());

        if (e.getClickCount() == 2) {
            return;
        }

        TableColumnModel   columnModel      = table.getColumnModel();
        int                columnModelIndex = columnModel.getColumnIndexAtX(e.getX());

        if (columnModelIndex == -1) { // pointer is not over any column
            return;
        }

        int modelIndex = columnModel.getColumn(columnModelIndex).getModelIndex();

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex + ", modelIndex: " + modelIndex);
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown());
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isControlDown(): " + e.isControlDown());

        if (!browser.app.settings.isShowStatusBar()) // shift past the column number column when it is not shown
            modelIndex++;

        if (sortModel.getMark() != modelIndex) {

            sortModel.setMark(modelIndex);

            table.getTableHeader().repaint();

            String columnName = "";

            switch (modelIndex) {
                case 0: {
                    columnName = "Column Number";
                    break;
                }

                case 1: {
                    columnName = "Field Name";
                    break;
                }

                case 2: {
                    columnName = "Field Type";
                    break;
                }

                case 3: {
                    columnName = "Field Null?";
                    break;
                }

            }

            int     primary_sort_field            = sortModel.getLimit();
            boolean primary_sort_field_ascending  = sortModel.isLimitSet();
            int     secondary_sort_field          = sortModel.getOffset();
            boolean secondary_sort_field_ascending = sortModel.isOffsetSet();
            int     tertiary_sort_field           = sortModel.getWidth();
            boolean tertiary_sort_field_ascending = sortModel.isWidthSet();

            Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "getPrimarySortField(): " + primary_sort_field + ", getSecondarySortField(): " + secondary_sort_field
                                                                   + ", getTertiarySortField(): " + tertiary_sort_field);
            Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown() + ", e.isControlDown(): " + e.isControlDown());

            StringBuilder status_message = new StringBuilder();
            status_message.append("Sort table columns ");
            if (e.isControlDown() && e.isShiftDown()) {

                if (primary_sort_field == -1) {
                    status_message.append("by ");
                    status_message.append(columnName);
                } else {
                    if (primary_sort_field == modelIndex) {
                        status_message.append("by ");
                        status_message.append(columnName);
                        status_message.append(primary_sort_field_ascending ? " descending" : " ascending");
                    } else {

                        if (secondary_sort_field == -1) {
                            status_message.append("secondly by ");
                            status_message.append(columnName);
                        } else {
                            if (secondary_sort_field == modelIndex) {
                                status_message.append("secondly by ");
                                status_message.append(columnName);
                                status_message.append(secondary_sort_field_ascending ? " descending" : " ascending");
                            } else {

                                if (tertiary_sort_field == -1) {
                                    status_message.append("thirdly by ");
                                    status_message.append(columnName);
                                } else {
                                    if (tertiary_sort_field == modelIndex) {
                                        status_message.append("thirdly by ");
                                        status_message.append(columnName);
                                        status_message.append(tertiary_sort_field_ascending ? " descending" : " ascending");
                                    } else {
                                        status_message.append("thirdly by ");
                                        status_message.append(columnName);
                                    }
                                }
                            }
                        }
                    }
                }

            } else if (e.isShiftDown()) {

                if (primary_sort_field == -1) {
                    status_message.append("by ");
                    status_message.append(columnName);
                } else {
                    if (primary_sort_field == modelIndex) {
                        status_message.append("by ");
                        status_message.append(columnName);
                        status_message.append(primary_sort_field_ascending ? " descending" : " ascending");
                    } else {

                        if (secondary_sort_field == -1) {
                            status_message.append("secondly by ");
                            status_message.append(columnName);
                        } else {
                            if (secondary_sort_field == modelIndex) {
                                status_message.append("secondly by ");
                                status_message.append(columnName);
                                status_message.append(secondary_sort_field_ascending ? " descending" : " ascending");
                            } else {
                                status_message.append("secondly by ");
                                status_message.append(columnName);
                            }
                        }
                    }
                }

            } else {
                status_message.append("by ");
                status_message.append(columnName);
                if (primary_sort_field == modelIndex)
                    status_message.append(primary_sort_field_ascending ? " descending" : " ascending");
            }
            status_message.append(".");

            statusLabel.setText(" " + AlroZaApplication.truncateStatusText(browser, status_message.toString()));
        }

    }

    @Override
    public final void mouseEntered(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

    }

    @Override
    public final void mouseExited(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

        if (browser.isBusy())
            return;

        sortModel.clearMark();

        table.getTableHeader().repaint();

        statusLabel.setText(" ");

    }

    @Override
    public final void mousePressed(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

    }

    @Override
    public final void mouseReleased(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

    }

    @Override
    public final void mouseDragged(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

    }

}
