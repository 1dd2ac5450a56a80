/*
 * Replaces the editor's own Ctrl+V (Cmd+V on macOS) paste with a paste that formats clipboard text
 * for the SQL around the caret. The constructor binds the keystroke and caches the system
 * clipboard; actionPerformed then splits the editor text at the caret and selection into pre_text
 * and post_text. It removes finished subselects and keeps only the text from the last SELECT, then
 * tests three patterns in order: "col =", "col IN" before a list, and caret inside an open IN
 * list. isStringColumn checks the loaded database model to decide whether values need quotes, and
 * the formatted text replaces the selection.
 */
package com.alroza.listeners.action;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.SqlTextArea;
import com.alroza.models.database.ColumnModel;
import com.alroza.util.Log;
import com.alroza.util.sql.TableNameExtractor;
import com.alroza.util.edit.complete.StatementCompletion;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * SqlTextAreaPasteListener handles special pasting of text in the SQL editor.
 * For example, if you're editing a WHERE clause and copy a comma-delimited
 * list of values (ie copying a column value from your favorite spreadsheet),
 * it'll automatically wrap it in parenthesis and quotes (if necessary).
 */
public final class SqlTextAreaPasteListener implements ActionListener {
	private String className = "com.alroza.listeners.action.SqlTextAreaActionListener";
	private MainFrame parent;
	private SqlTextArea sqlTextArea;
	private Clipboard clipboard;
	/**
	 * Matches a closed "in (select ...)" with no parentheses inside it, so finished subqueries
	 * cannot be mistaken for the clause the caret is in.
	 */
	private static final Pattern subselectPattern = Pattern.compile("in\\s*\\(\\s*select[^\\^()]*\\)", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	/**
	 * The greedy ".*" makes group(1) everything before the last SELECT in the text.
	 */
	private static final Pattern selectPattern = Pattern.compile("^(.*)SELECT\\s+", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	/**
	 * Optional "table." prefix (group 2), column (group 3), "=", then an optional opening quote
	 * (group 4), all anchored at the end of pre_text, which is the caret.
	 */
	private static final Pattern equalsPattern = Pattern.compile("((\\w+)\\.)?(\\w*)\\s*=\\s*('\\s*)?$", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	/**
	 * "col in" at the caret, where group 4 is an already typed "(" with an optional quote after
	 * it.
	 */
	private static final Pattern inPattern = Pattern.compile("((\\w+)\\.)?(\\w*)\\s+in\\s*(\\(\\s*?'?)?\\s*$", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	/**
	 * The caret is inside an IN list that already has content and no closing parenthesis before
	 * the caret.
	 */
	private static final Pattern inListPattern = Pattern.compile("((\\w+)\\.)?(\\w*)\\s+in\\s*\\([^)]+$", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	/**
	 * Constructs the listener
	 *
	 * @param in_parent parent frame
	 * @param in_sql_text_area SqlTextArea
	 */
	public SqlTextAreaPasteListener(MainFrame in_parent, SqlTextArea in_sql_text_area) {
		parent = in_parent;
		sqlTextArea = in_sql_text_area;

		// Only applies while the text area has focus; the command string "Paste" is what
		// actionPerformed checks.
		sqlTextArea.registerKeyboardAction(this, "Paste", KeyStroke.getKeyStroke(KeyEvent.VK_V, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false), JComponent.WHEN_FOCUSED);

		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/**
	 * Copies text from the clipboard to the SQL text area.
	 *
	 * @param evt ActionEvent
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().compareTo("Paste") == 0) {
			Log.Logger.debug(className, "Entering method.");

			// A read-only or disabled area skips the paste and falls through to the beep.
			if (sqlTextArea.isEditable() && sqlTextArea.isEnabled()) {
				Transferable t = clipboard.getContents(this);

				if (t != null) {
					try {
						// Non-text clipboard contents make getTransferData throw; the catch below
						// logs it and the method beeps.
						String dstData = (String) t.getTransferData(DataFlavor.stringFlavor);
						Log.Logger.debug(className, "dstData: \"" + dstData + "\"");
						int caret_pos = sqlTextArea.getCaretPosition();
						int selection_start = sqlTextArea.getSelectionStart();
						int selection_end = sqlTextArea.getSelectionEnd();
						Log.Logger.debug(className, "caret_pos: " + caret_pos + ", selection_start: " + selection_start + ", selection_end: " + selection_end);
						String sql_statement = sqlTextArea.getText();
						sql_statement = sql_statement.replace("\r", "");
						Log.Logger.debug(className, "sql_statement.length(): " + sql_statement.length() + ", sql_statement: \"" + sql_statement + "\"");
						String pre_text = sql_statement.substring(0, caret_pos);
						Log.Logger.debug(className, "pre_text: \"" + pre_text + "\"");
						String post_text = sql_statement.substring(caret_pos);
						Log.Logger.debug(className, "post_text: \"" + post_text + "\"");

						// If the caret sits at the end of a selection, pre_text is cut back to the
						// selection start; if it sits at the start, the selected characters are
						// dropped from post_text. Example: "a = xyz" with "xyz" selected and the
						// caret at 7 gives pre_text "a = ".
						if (selection_start != caret_pos) {
							pre_text = pre_text.substring(0, selection_start);
							Log.Logger.debug(className, "pre_text after removing selected text: \"" + pre_text + "\"");
						} else if (selection_end != caret_pos) {
							post_text = post_text.substring(selection_end - caret_pos);
							Log.Logger.debug(className, "post_text after removing selected text: \"" + post_text + "\"");
						}

						Matcher m = subselectPattern.matcher(pre_text);

						// Matching restarts on the shortened text after each removal, so nested
						// subselects are removed from the innermost outward until none is left.
						while (m.find()) {
							Log.Logger.debug(className, "Stripping out SUBSELECT \"" + m.group() + "\"...");
							pre_text = pre_text.substring(0, m.start()) + pre_text.substring(m.end());
							Log.Logger.debug(className, "pre_text is now \"" + pre_text + "\"");
							m.reset(pre_text);
						}

						m = selectPattern.matcher(pre_text);

						// An unclosed inner SELECT is not removed above, so the analysis and table
						// lookup work on the innermost open statement.
						if (m.find()) {
							Log.Logger.debug(className, "Stripping everything before closest SELECT...");
							pre_text = pre_text.substring(m.group(1).length());
							Log.Logger.debug(className, "pre_text is now \"" + pre_text + "\"");
						}

						boolean sql_equals_clause_found = false;
						boolean sql_in_clause_found = false;
						boolean string_found = false;
						boolean left_paren_found = false;
						boolean right_paren_found = false;
						boolean left_quote_found = false;
						boolean right_quote_found = false;
						boolean left_comma_missing = false;
						boolean right_comma_missing = false;
						String specified_table_name;
						String field_name;
						// The first pattern that matches wins; if none matches, dstData is pasted
						// unchanged.
						Matcher match_equals = equalsPattern.matcher(pre_text);
						Matcher match_in = inPattern.matcher(pre_text);
						Matcher match_in_list = inListPattern.matcher(pre_text);

						if (match_equals.find()) {
							Log.Logger.debug(className, "MATCH SQL EQUALS CLAUSE");
							sql_equals_clause_found = true;
							specified_table_name = match_equals.group(2);
							// Upper-cased because isStringColumn compares against upper-cased
							// column names.
							field_name = match_equals.group(3).toUpperCase();

							String left_quote = match_equals.group(4);

							if ((left_quote != null) && left_quote.contains("'")) {
								left_quote_found = true;
							}

							// A quote right after the caret, ignoring whitespace, means the
							// closing quote is already typed.
							if (Pattern.compile("^\\s*'", Pattern.DOTALL).matcher(post_text).find()) {
								right_quote_found = true;
							}

							Log.Logger.debug(className, "specified_table_name: \"" + specified_table_name + "\", field_name: \"" + field_name + 
									"\", left_quote_found: " + left_quote_found + "\", right_quote_found: " + right_quote_found);
							string_found = isStringColumn(pre_text, field_name, specified_table_name);
							Log.Logger.debug(className, "string_found: " + string_found);
						} else if (match_in.find()) {
							Log.Logger.debug(className, "MATCH SQL IN CLAUSE 1");
							sql_in_clause_found = true;
							specified_table_name = match_in.group(2);
							field_name = match_in.group(3).toUpperCase();
							left_paren_found = ((match_in.group(4) != null) && match_in.group(4).startsWith("(")) ? true : false;
							left_quote_found = ((match_in.group(4) != null) && match_in.group(4).endsWith("'")) ? true : false;
							right_paren_found = Pattern.compile("^\\s*\\)", Pattern.DOTALL).matcher(post_text).find();
							Log.Logger.debug(className, "right_paren_found: " + right_paren_found);

							if (!right_paren_found) {
								// A closing parenthesis also counts when it comes after any run of
								// non-parenthesis text after the caret.
								right_paren_found = Pattern.compile("^[^)]+\\)", Pattern.DOTALL).matcher(post_text).find();
							}

							Log.Logger.debug(className, "right_paren_found(2): " + right_paren_found);

							if (right_paren_found) {
								// True when an existing list item follows the caret, so the pasted
								// values need a trailing comma. Example: post_text " 5)" gives
								// true, while " )" or ", 5)" give false.
								right_comma_missing = (!Pattern.compile("^\\s*$", Pattern.DOTALL).matcher(post_text).find()) && (!Pattern.compile("^\\s*\\)", Pattern.DOTALL).matcher(post_text).find()) && (!Pattern.compile("^\\s*,", Pattern.DOTALL).matcher(post_text).find());
							}

							Log.Logger.debug(className, "specified_table_name: \"" + specified_table_name + "\", field_name: \"" + field_name + 
									"\", left_quote_found: " + left_quote_found + ", left_paren_found: " + left_paren_found + ", right_paren_found: " + 
									right_paren_found + ", right_comma_missing: " + right_comma_missing);
							string_found = isStringColumn(pre_text, field_name, specified_table_name);
							Log.Logger.debug(className, "string_found: " + string_found);
						} else if (match_in_list.find()) {
							Log.Logger.debug(className, "MATCH SQL IN CLAUSE 2");
							sql_in_clause_found = true;
							specified_table_name = match_in_list.group(2);
							field_name = match_in_list.group(3).toUpperCase();
							left_paren_found = true;
							left_quote_found = Pattern.compile("\\s*'\\s*$", Pattern.DOTALL).matcher(pre_text).find();
							// With no comma before the caret, the caret follows an existing item,
							// as in "id in (1", and a leading comma will be inserted. Any quote
							// there closes that earlier item, so it is not treated as an opening
							// quote.
							left_comma_missing = !Pattern.compile("\\s*,(\\s*'')?\\s*$", Pattern.DOTALL).matcher(pre_text).find();

							if (left_comma_missing && left_quote_found) {
								left_quote_found = false;
							}

							// In this branch, "right paren found" means the next non-space
							// character is a comma, parenthesis, digit or quote, so no ")" is
							// appended.
							if ((right_paren_found = Pattern.compile("^\\s*[,)\\d']", Pattern.DOTALL).matcher(post_text).find())) {
								// Adds two more cases where no comma is needed: a digit or a quote
								// followed directly by a comma.
								right_comma_missing = (!Pattern.compile("^\\s*$", Pattern.DOTALL).matcher(post_text).find()) && (!Pattern.compile("^\\s*\\)", Pattern.DOTALL).matcher(post_text).find()) && (!Pattern.compile("^\\s*,", Pattern.DOTALL).matcher(post_text).find()) && (!Pattern.compile("^\\d,", Pattern.DOTALL).matcher(post_text).find()) && (!Pattern.compile("^\',", Pattern.DOTALL).matcher(post_text).find());
							}

							Log.Logger.debug(className, "specified_table_name: \"" + specified_table_name + "\", field_name: \"" + field_name + 
									", left_quote_found: " + left_quote_found + ", left_paren_found: true" + ", right_paren_found: " + 
									right_paren_found + ", left_comma_missing: " + left_comma_missing + ", right_comma_missing: " + right_comma_missing);
							string_found = isStringColumn(pre_text, field_name, specified_table_name);
							Log.Logger.debug(className, "string_found: " + string_found);
						}

						if (sql_equals_clause_found) {
							// Inner single quotes are escaped with a backslash. Example: O'Brien
							// becomes 'O\'Brien' for a string column.
							if (string_found && (dstData.indexOf('\'') != -1)) {
								dstData = dstData.replaceAll("'", "\\\\'");
							}

							StringBuilder result = new StringBuilder(dstData);

							if (string_found && !left_quote_found) {
								result.insert(0, "'");
							}

							if (string_found && !right_quote_found) {
								result.append("'");
							}

							dstData = result.toString();
							Log.Logger.debug(className, "dstData AFTER: \"" + dstData + "\"");
						} else if (sql_in_clause_found) {
							Log.Logger.debug(className, "SQL IN clause found.");
							// Tabs or newlines mean several values, as copied from a spreadsheet
							// row or column.
							boolean multi_line = (dstData.indexOf('\t') == -1) && (dstData.indexOf('\n') == -1) ? false : true;

							// If the column is not known to hold strings and no quote is open,
							// every token is tested; one non-numeric token makes all values
							// quoted. Example: "1,2,x" is treated as strings.
							if (!left_quote_found && !string_found) {
								StringTokenizer tokens;

								// Newlines and tabs split the text only when it has no comma;
								// otherwise commas win, so "a,b\nc" gives "a" and "b\nc".
								if (multi_line && (dstData.indexOf(',') == -1)) {
									tokens = new StringTokenizer(dstData, "\n\t");
								} else {
									tokens = new StringTokenizer(dstData, ",");
								}

								while (tokens.hasMoreTokens()) {
									try {
										Double.parseDouble(tokens.nextToken());
									} catch (NumberFormatException nfe) {
										string_found = true;
										break;
									}
								}
							}

							StringTokenizer tokens;

							if (multi_line && (dstData.indexOf(',') == -1)) {
								tokens = new StringTokenizer(dstData, "\n\t");
							} else {
								tokens = new StringTokenizer(dstData, ",");
							}

							StringBuilder result = new StringBuilder();
							result.append(left_paren_found ? "" : "(");
							result.append(left_comma_missing ? "," : "");
							// Stays false until the first token is written; only the first token
							// skips its opening quote when one is already typed.
							boolean first_time = false;
							String token;

							while (tokens.hasMoreTokens()) {
								if (first_time == false) {
									if (string_found && !left_quote_found) {
										result.append("'");
									}

									first_time = true;
								} else {
									result.append(string_found ? "'" : "");
								}

								token = tokens.nextToken();

								// Numeric tokens are trimmed, while string tokens keep their
								// spacing inside the quotes.
								if (!string_found) {
									token = token.trim();
								}

								if (string_found && (token.indexOf('\'') != -1)) {
									token = token.replaceAll("'", "\\\\'");
								}

								result.append(token);
								result.append(string_found ? "'" : "");

								if (tokens.hasMoreTokens()) {
									result.append(",");
								}
							}

							// Worked case: caret after "where id in ", clipboard "1\n2\n3",
							// numeric column, nothing after the caret gives "(1,2,3)".
							result.append(right_comma_missing ? "," : "");
							result.append(right_paren_found ? "" : ")");
							dstData = result.toString();
							Log.Logger.debug(className, "dstData AFTER: \"" + dstData + "\"");
						}

						Log.Logger.debug(className, "Calling sqlTextArea.replaceSelection(\"" + dstData + "\")...");
						// Replaces the selected text, or inserts at the caret when nothing is
						// selected; the return skips the beep.
						sqlTextArea.replaceSelection(dstData);
						return;
					} catch (Exception ex) {
						Log.Logger.error("Exception thrown! " + ex.getMessage());
						ex.printStackTrace();
					}
				}

				// Reached for an empty clipboard, a failed paste, or a read-only or disabled area.
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}

	// Looks up the column among the tables of the statement and reports whether it holds strings
	private boolean isStringColumn(String in_pre_text, String in_field_name, String in_specified_table_name) {
		Log.Logger.debug(className, "Entering method. pre_text: \"" + in_pre_text + "\", field_name: \"" + in_field_name + "\", specified_table_name: \"" + in_specified_table_name + "\"");
		boolean string_found = false;

		// Without a connection or loaded model this always returns false, so IN values are quoted
		// only by the token scan and equals values not at all.
		if (!parent.connected || (parent.databaseModel == null)) {
			return string_found;
		}

		// The table information is read from pre_text, which already stops at the caret and starts
		// at the innermost SELECT.
		String[][] table_info = TableNameExtractor.getSelectTableInfo(in_pre_text, parent.profile.getDatabaseTypeCode());

		if ((table_info != null) && (table_info.length > 0)) {
			Log.Logger.debug(className, "table_info.length: " + table_info.length);
			// Columns come from the tables found, narrowed by the "table." prefix when one was
			// typed.
			Vector table_columns = StatementCompletion.collectTables(parent.databaseModel, table_info, in_specified_table_name);

			if ((table_columns != null) && (table_columns.size() > 0)) {
				Log.Logger.debug(className, "table_columns.size(): " + table_columns.size());
				Iterator ite = table_columns.iterator();

				while (ite.hasNext()) {
					ColumnModel cm = (ColumnModel) ite.next();
					String column_name = cm.getColumnName().toUpperCase();
					Log.Logger.debug(className, "Comparing field \"" + in_field_name + "\" to column name \"" + column_name + "\"...");

					// A column with the same name but another type does not stop the search, so a
					// later table's string column can still match.
					if (column_name.equals(in_field_name)) {
						// Only a data type of 1 counts as a string column here; the first such
						// match ends the loop.
						if (cm.getDataType() == 1) {
							Log.Logger.debug(className, "Column \"" + in_field_name + "\" is a String column, adding quotes...");
							string_found = true;
							break;
						}
					}
				}
			}
		}

		return string_found;
	}
}
