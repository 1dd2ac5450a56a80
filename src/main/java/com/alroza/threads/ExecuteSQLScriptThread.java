package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.StopDialog;
import com.alroza.models.table.StatementHistoryTableModel;
import com.alroza.util.Log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Runs the statements of a SQL script file one after the other on the window's connection. On an error the
 * script prompts to stop or continue (behavior 1), stops (behavior 2) or ignores the error (behavior 3), as
 * chosen in the Execute SQL Script dialog. Statements end with a semicolon, or with a line holding only "/"
 * or "GO"; semicolons in string literals, quoted names and comments don't count.
 */
public final class ExecuteSQLScriptThread extends Thread
{
    private static final String TAG = "com.alroza.threads.ExecuteSQLScriptThread";

    // Error behaviors, as the Execute SQL Script dialog numbers them
    private static final int PROMPT = 1;
    private static final int STOP = 2;
    private static final int IGNORE = 3;

    private MainFrame frame;
    private File scriptFile;
    private int onErrorsBehavior;

    private boolean stopRequested = false;
    private Statement statement = null;

    public ExecuteSQLScriptThread(MainFrame frame, File script_file, int on_errors_behavior)
    {
        this.frame = frame;
        this.scriptFile = script_file;
        this.onErrorsBehavior = on_errors_behavior;

        Logger.debug(TAG, "script_file: \"" + script_file.getPath() + "\", on_errors_behavior: " + on_errors_behavior);
    }

    @Override
    public final void run()
    {
        Logger.debug(TAG, "Entering method.");

        Vector statements;
        try
        {
            statements = readStatements(this.scriptFile);
        }
        catch(IOException e)
        {
            Logger.error(TAG, "IOException reading SQL script \"" + this.scriptFile.getPath() + "\": " + e.getMessage());
            showMessage("Unable to read SQL script!", "The SQL script \"" + this.scriptFile.getPath() + "\" can't be read:\n" + e.getMessage());
            return;
        }

        Connection connection = this.frame.connection;
        if(connection == null)
        {
            showMessage("Not connected!", "Connect to a database before executing the SQL script \"" + this.scriptFile.getName() + "\".");
            return;
        }

        this.frame.scriptRunning = true;
        AlroZaApplication.setConnectingState(this.frame, "Executing " + this.scriptFile.getName() + "...", "Executing script...");

        long start_time = System.currentTimeMillis();
        int behavior = this.onErrorsBehavior;
        int executed = 0;
        int errors = 0;
        int updated_rows = 0;
        boolean stopped = false;
        String last_error = null;

        for(int i = 0; i < statements.size(); i++)
        {
            if(this.stopRequested)
            {
                Logger.debug(TAG, "Stop requested, leaving the script.");
                stopped = true;
                break;
            }
            String sql = (String)statements.elementAt(i);
            setProgress(i, statements.size(), sql);
            Savepoint save_point = null;
            try
            {
                //with PostgreSQL (database type 3) and auto commit off, an error aborts the transaction: roll back to a savepoint
                if(this.frame.profile.getDatabaseTypeCode() == 3 && !this.frame.autoCommitEnabled)
                {
                    save_point = connection.setSavepoint();
                }
                this.statement = connection.createStatement();
                long statement_start = System.currentTimeMillis();
                boolean result_set_returned = this.statement.execute(sql);
                if(!result_set_returned && this.statement.getUpdateCount() > 0)
                {
                    updated_rows += this.statement.getUpdateCount();
                }
                executed++;
                //store the statement in the history when the options say so, as ExecuteStatementThread does
                if(this.frame.app.settings.isHistoryStoresScriptStatements())
                {
                    Object[] history_values = { this.frame.app.settings.isHistoryStoresComments() ? sql : AlroZaApplication.stripSqlComments(sql, false),
                            StatementHistoryTableModel.statementTypeOf(sql), statement_start, (System.currentTimeMillis() - statement_start) / 1000F,
                            result_set_returned ? 0 : this.statement.getUpdateCount() };
                    if(this.frame.statementHistoryPanel != null)
                    {
                        this.frame.statementHistoryPanel.addStatement(history_values);
                    }
                    else
                    {
                        this.frame.statementHistoryModel.addRow(history_values, false);
                    }
                }
            }
            catch(SQLException e)
            {
                errors++;
                if(save_point != null)
                {
                    try
                    {
                        connection.rollback(save_point);
                    }
                    catch(SQLException rollback_error)
                    {
                        Logger.error(TAG, "SQLException rolling back to the savepoint: " + rollback_error.getMessage());
                    }
                }
                StringBuilder message = new StringBuilder();
                for(SQLException next = e; next != null; next = next.getNextException())
                {
                    Logger.error(TAG, "SQLException executing statement #" + (i + 1) + ": " + next.getMessage() + ", SQL state: " + next.getSQLState());
                    if(message.length() > 0)
                    {
                        message.append("\n");
                    }
                    message.append(next.getMessage());
                }
                last_error = "Statement #" + (i + 1) + " of " + this.scriptFile.getName() + " failed:\n" + AlroZaApplication.truncateStatement(sql) + "\n\n" + message.toString();
                this.frame.lastError = last_error;
                this.frame.errorCount++;

                if(this.stopRequested)
                {
                    stopped = true;
                    break;
                }
                if(behavior == STOP)
                {
                    stopped = true;
                    break;
                }
                if(behavior == PROMPT)
                {
                    int choice = promptStopOrContinue(last_error);
                    if(choice == 3)
                    {
                        // Ignore All: no more prompts for this script
                        behavior = IGNORE;
                    }
                    else if(choice != 2)
                    {
                        stopped = true;
                        break;
                    }
                }
            }
            finally
            {
                closeStatement();
            }
        }

        this.frame.scriptRunning = false;
        if(updated_rows > 0)
        {
            this.frame.databaseChangesMade = true;
        }

        String time_string = ExecuteStatementThread.formatElapsed((System.currentTimeMillis() - start_time) / 1000F);
        String summary = executed + " of " + statements.size() + " statement" + (statements.size() == 1 ? "" : "s") + " executed in " + time_string
                + (errors > 0 ? ", " + errors + " error" + (errors == 1 ? "" : "s") : "")
                + (updated_rows > 0 ? ", " + updated_rows + " record" + (updated_rows == 1 ? "" : "s") + " changed" : "")
                + (stopped ? ", script stopped." : ".");
        Logger.debug(TAG, summary);
        AlroZaApplication.setConnectedState(this.frame, "", summary);

        if(errors > 0)
        {
            showMessage("SQL script " + (stopped ? "stopped" : "finished with errors"), summary + "\n\nLast error:\n" + last_error);
        }
        Logger.debug(TAG, "Leaving method.");
    }

    /**
     * The first call asks the script to stop after the running statement; a second call cancels the running statement.
     */
    @Override
    public final void interrupt()
    {
        if(!this.stopRequested)
        {
            Logger.debug(TAG, "Stop requested.");
            this.stopRequested = true;
            return;
        }
        Statement running = this.statement;
        if(running != null)
        {
            try
            {
                Logger.debug(TAG, "Cancelling the running statement.");
                running.cancel();
            }
            catch(SQLException e)
            {
                Logger.error(TAG, "SQLException cancelling the running statement: " + e.getMessage());
            }
        }
        super.interrupt();
    }

    /**
     * Splits a script into its statements.
     */
    private static Vector readStatements(File script_file) throws IOException
    {
        StringBuilder script = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(script_file));
        try
        {
            char[] buffer = new char[8192];
            int count;
            while((count = reader.read(buffer)) != -1)
            {
                script.append(buffer, 0, count);
            }
        }
        finally
        {
            reader.close();
        }

        Vector statements = new Vector();
        StringBuilder current = new StringBuilder();
        int length = script.length();
        int i = 0;
        boolean line_start = true;
        while(i < length)
        {
            char c = script.charAt(i);
            char next = i + 1 < length ? script.charAt(i + 1) : '\0';

            // a line holding only "/" or "GO" ends the statement
            if(line_start)
            {
                int line_end = script.indexOf("\n", i);
                if(line_end == -1)
                {
                    line_end = length;
                }
                String line = script.substring(i, line_end).trim();
                if(line.equals("/") || line.equalsIgnoreCase("GO"))
                {
                    addStatement(statements, current);
                    i = line_end;
                    continue;
                }
            }
            line_start = false;

            if(c == '-' && next == '-')
            {
                // line comment: skipped up to the end of the line
                while(i < length && script.charAt(i) != '\n')
                {
                    i++;
                }
                continue;
            }
            if(c == '/' && next == '*')
            {
                int end = script.indexOf("*/", i + 2);
                i = end == -1 ? length : end + 2;
                current.append(' ');
                continue;
            }
            if(c == '\'' || c == '"' || c == '`')
            {
                int end = i + 1;
                while(end < length)
                {
                    if(script.charAt(end) == c)
                    {
                        if(end + 1 < length && script.charAt(end + 1) == c)
                        {
                            end += 2;
                            continue;
                        }
                        break;
                    }
                    end++;
                }
                end = Math.min(end + 1, length);
                current.append(script, i, end);
                i = end;
                continue;
            }
            if(c == ';')
            {
                addStatement(statements, current);
                i++;
                continue;
            }
            if(c == '\n')
            {
                line_start = true;
            }
            current.append(c);
            i++;
        }
        addStatement(statements, current);
        return statements;
    }

    private static void addStatement(Vector statements, StringBuilder current)
    {
        String sql = current.toString().trim();
        if(sql.length() > 0)
        {
            statements.addElement(sql);
        }
        current.setLength(0);
    }

    private void setProgress(final int index, final int count, final String sql)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                frame.progressBar.setString("Statement " + (index + 1) + " of " + count);
                frame.progressBar.setValue(count > 0 ? (index * frame.progressBar.getMaximum()) / count : 0);
                frame.statusLabel.setText(" " + AlroZaApplication.truncateStatusText(frame, sql.replace('\n', ' ')));
            }
        });
    }

    /**
     * Asks whether to stop the script.
     *
     * @return 1 stop, 2 ignore this error, 3 ignore all errors
     */
    private int promptStopOrContinue(final String message)
    {
        final int[] choice = new int[] {1};
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    if(frame.stopDialog == null)
                    {
                        frame.stopDialog = new StopDialog(frame);
                    }
                    choice[0] = frame.stopDialog.prompt("Error executing SQL script", message + "\n\nStop the script or continue?");
                }
            });
        }
        catch(InterruptedException e)
        {
            Logger.error(TAG, "Interrupted while prompting, stopping the script.");
            return 1;
        }
        catch(InvocationTargetException e)
        {
            Logger.error(TAG, "Unable to prompt to stop or continue: " + e.getCause());
            return 1;
        }
        return choice[0];
    }

    private void showMessage(final String title, final String message)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                frame.showMessage(title, message);
            }
        });
    }

    private void closeStatement()
    {
        if(this.statement != null)
        {
            try
            {
                this.statement.close();
            }
            catch(SQLException e)
            {
                Logger.error(TAG, "SQLException closing statement: " + e.getMessage());
            }
            this.statement = null;
        }
    }
}
