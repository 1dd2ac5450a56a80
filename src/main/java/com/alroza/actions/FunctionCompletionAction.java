/*
 * Completes a partially typed SQL function name at the caret, using the function list that
 * SqlTextAreaDocument provides. The run of word characters just before the caret is matched
 * without regard to case against each function name in list order. If only one name matches, its
 * remaining characters and a pair of parentheses are inserted. If several names match in a row,
 * the shared prefix is inserted and a popup lists those candidates below the caret. The frame
 * supplies the connection state, the text area, its document, the popup and the status label.
 */
package com.alroza.actions;

import com.alroza.AlroZaApplication;
import com.alroza.components.FunctionCompletionPopupMenu;
import com.alroza.components.MainFrame;
import com.alroza.components.SqlTextArea;
import com.alroza.documents.SqlTextAreaDocument;
import com.alroza.models.FunctionCompletionModel;
import com.alroza.util.Log.Logger;

import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;

/**
 * Function completion action.
 */
public final class FunctionCompletionAction extends AbstractAction {

	/**
	 * Frame whose connection, editor, completion popup and status label the action reads and
	 * updates.
	 */
	private MainFrame frame;

	public FunctionCompletionAction(MainFrame frame) {
		super("Functions");
		this.frame = frame;
	}

	/**
	 * Runs only when the frame is connected, no text is selected and the caret is past the start
	 * of the text; otherwise it returns without changing anything.
	 */
	public final void actionPerformed(ActionEvent actionEvent) {
		Logger.log("com.alroza.actions.StatementCompletionAction", "Entering method.");

		// Without a live connection the action does nothing, not even a status message.
		if ((frame.connected) && frame.connection != null) {
			SqlTextArea sqlTextArea = frame.sqlTextArea;
			SqlTextAreaDocument document = frame.sqlTextArea.document;
			FunctionCompletionPopupMenu popupMenu = frame.functionCompletion;
			String text = sqlTextArea.getText();
			String name = "";
			int pos = sqlTextArea.getCaretPosition();

			Logger.log("com.alroza.util.sql.completion.FunctionCompletion", "Entering method. pos: " + pos);

			// A selection would make the caret-based prefix ambiguous, so completion is skipped.
			if (null != sqlTextArea.getSelectedText()) {
				Logger.trace("Text is selected in the sql text area, returning...");
				return;
			}

			// Carriage returns are dropped before cutting at the caret, so the remaining
			// characters line up with caret offsets.
			text = text.replace("\r", "");

			// Only the text before the caret is searched for the partial name.
			text = text.substring(0, pos);

			// With the caret at offset 0 the text is empty and nothing happens.
			if (0 != text.length()) {
				Logger.log("com.alroza.util.sql.completion.FunctionCompletion",
						"Current SQL Text: \"" + text + "\" of \"" + sqlTextArea.getText() + "\", pos: " + pos);

				// Match /[\w]*$/, (word characters, right before end of line)
				Pattern p = Pattern.compile("([\\w]*)$", Pattern.CASE_INSENSITIVE + Pattern.DOTALL);
				// The group may be empty, for example after "SELECT (". Then every function
				// matches, because every name starts with the empty string.
				Matcher m = p.matcher(text);
				if (m.find()) {
					name = m.group(1);
					Logger.trace("Found partial function name: \"" + name + "\"");
				}

				/*
				 * Find partial function name and use to complete to simple
				 * name...
				 */

				int x, y;
				// The editor's metrics for the frame font give the line height used to place the
				// popup just below the caret line.
				FontMetrics fontMetrics = sqlTextArea.getFontMetrics(frame.getFont());

				// The caret's pixel location anchors the popup.
				Point point = sqlTextArea.getCaret().getMagicCaretPosition();

				x = (int) point.x;
				y = (int) point.y;

				boolean upper_case = false;
				boolean lower_case = false;
				
				// Get case
				int caseType = AlroZaApplication.detectCase(name,null);
				
				// A result of 1 forces lower case and 2 forces upper case; any other value keeps
				// names as the list spells them.
				switch (caseType) {
				case 1:
					lower_case = true;
					break;
					
				case 2:
					upper_case = true;
					break;
				}
				
				// Both sides are upper-cased before comparing, so "cou" matches "COUNT".
				String upper_case_name = name.toUpperCase();

				String function = null;
				// Stays true unless some listed name starts with the typed prefix; it decides
				// whether the "not found" status is shown.
				boolean function_not_found = true;

				// Scans the list in order. The first match leads either to a direct completion or
				// to the popup branch, which ends the scan.
				for (Iterator it = SqlTextAreaDocument.getFunctions().iterator(); it.hasNext();) {
					function = (String) it.next();

					Logger.trace("Comparing specified partial function name \"" + name
							+ "\" against function \"" + function + "\"");
					if (function.toUpperCase().startsWith(upper_case_name)) {
						function_not_found = false;

						/*
						 * We found the first matching function.
						 */
	
						document.insertFunction(name, (pos - name.length()), true);
						
						/* If there's only one completion available, complete the whole name. */
						if( !it.hasNext() ) {
							// Single candidate: with name "cou", function "COUNT" and lower case,
							// "nt" goes in at the caret. Then "()" is added and the caret steps
							// back one so it sits between the parentheses.
							document.insertFunction(upper_case ? function.substring(name.length()).toUpperCase()
									: (lower_case ? function.substring(name.length()).toLowerCase() : function.substring(name.length())), pos, false);
							sqlTextArea.insertText("()", sqlTextArea.getCaretPosition());
							sqlTextArea.setCaretPosition(sqlTextArea.getCaretPosition() - 1);
						} else {
							// The name right after the first match decides uniqueness; if it also
							// matches, there are at least two candidates.
							String temp_function = (String)it.next();
							
							// The following name does not share the prefix, so the first match is
							// completed as if it were the only one.
							if( !(temp_function.toUpperCase().startsWith(upper_case_name)) ) {
								document.insertFunction(upper_case ? function.substring(name.length()).toUpperCase()
										: (lower_case ? function.substring(name.length()).toLowerCase() : function.substring(name.length())), pos, false);
								sqlTextArea.insertText("()", sqlTextArea.getCaretPosition());
								sqlTextArea.setCaretPosition(sqlTextArea.getCaretPosition() - 1);
							} else {
								/*
								 * Try to complete as much as possible...
								 */
								List items = new ArrayList();
								// Will hold the longest prefix shared by all collected candidates.
								StringBuilder partial2 = null;
								String args = null;
	
								// The popup needs the case mode to render candidates the same way
								// they are inserted.
								popupMenu.setLowerCase(lower_case);
								popupMenu.setUpperCase(upper_case);
	
								// Widths are measured with the popup's own font so its columns fit
								// what it draws.
								FontMetrics fm = popupMenu.fontMetrics;
	
								/*
								 * Add first item...
								 */
	
									boolean function_description_found = false;
									// Each width is kept as the maximum over all candidates: name
									// plus arguments, type, and description.
									int longestFunctionNameWidth = 0;
									int longestFunctionTypeWidth = 0;
									int longestFunctionDescriptionWidth = 0;
	
									// When a function has an argument string, it is measured
									// together with the name because they are displayed together.
									args = SqlTextAreaDocument.getFunctionArgs(function);
	
									if (null != args) {
										longestFunctionNameWidth = fm
												.stringWidth(lower_case ? function.toLowerCase() + 
				args : (upper_case ? function.toUpperCase() + 
										args : function + args));
									} else {
										longestFunctionNameWidth = fm
												.stringWidth(lower_case ? function.toLowerCase()
														: (upper_case ? function.toUpperCase() : function));
									}
									longestFunctionTypeWidth = fm
											.stringWidth(SqlTextAreaDocument.getFunctionType(function));
	
									// A null or empty description does not count; a single
									// candidate with a real description sets the flag for the
									// whole popup.
									String description = null;
									if ((null != (description = SqlTextAreaDocument.getFunctionDescription(function)))
										 && (!"".equals(description))) {
										function_description_found = true;
										longestFunctionDescriptionWidth = fm.stringWidth(description);
									}
	
									// Items keep the names as listed; case is applied only when
									// text is derived from them.
									items.add(function);
	
								args = SqlTextAreaDocument.getFunctionArgs(temp_function);
	
								if (null != args) {
									longestFunctionNameWidth = Math.max(longestFunctionNameWidth, 
										 fm
											.stringWidth(lower_case ? temp_function.toLowerCase() + 
											 args : (upper_case ? temp_function.toUpperCase() + 
											 args : temp_function + args)));
								} else {
									longestFunctionNameWidth = Math.max(longestFunctionNameWidth, fm
											.stringWidth(lower_case ? temp_function.toLowerCase() 
															: (upper_case ? temp_function.toUpperCase() : temp_function)));
								}
								longestFunctionTypeWidth = Math.max(longestFunctionTypeWidth, fm
										.stringWidth(SqlTextAreaDocument.getFunctionType(temp_function)));
	
								if ((null != (description = SqlTextAreaDocument.getFunctionDescription(temp_function)))
										&& (!"".equals(description))) {
									function_description_found = true;
									longestFunctionDescriptionWidth = Math
											.max(longestFunctionDescriptionWidth, fm.stringWidth(description));
								}
	
								items.add(temp_function);
	
								// The shared prefix starts as the first full name and is trimmed
								// to the case-insensitive common part with each candidate. For
								// example, COUNT and COVAR_POP give "CO".
								partial2 = new StringBuilder(function);
	
								Logger.trace("partial is initially \"" + partial2.toString() + "\"");
	
								int j = 0;
	
								// Stops at the shorter length or at the first differing character,
								// so j ends as the length of the common part.
								while (j < partial2.length() && j < temp_function.length()
										&& Character.toUpperCase(partial2.charAt(j)) == Character.toUpperCase(temp_function.charAt(j)))
									j++;
	
								partial2.setLength(j);
	
								Logger.trace("partial after comparing against \"" + temp_function
										+ "\": \"" + partial2.toString() + "\"");
	
								// Now do remaining items...
	
								for (; it.hasNext();) {
									// Keeps collecting candidates but stops at the first name that
									// does not match, so only a consecutive run of matches ends up
									// in the popup.
									function = (String) it.next();
	
									Logger.trace("Comparing specified partial function name \"" + name
											+ "\" against function \"" + function + "\"");
	
									if (function.toUpperCase().startsWith(upper_case_name)) {
										args = SqlTextAreaDocument.getFunctionArgs(function);
	
										if (null != args) {
											longestFunctionNameWidth = Math.max(longestFunctionNameWidth, 
													fm
													.stringWidth(lower_case ? function.toLowerCase() + 
													args : (upper_case ? function.toUpperCase() +
													args : function + args)));
										} else {
											longestFunctionNameWidth = Math.max(longestFunctionNameWidth, fm
													.stringWidth(lower_case ? function.toLowerCase() 
																: (upper_case ? function.toUpperCase() : function)));
										}
										longestFunctionTypeWidth = Math.max(
												longestFunctionTypeWidth,
												fm.stringWidth(SqlTextAreaDocument.getFunctionType(function)));
	
										if ((null != (description = SqlTextAreaDocument.getFunctionDescription(function)))
												&& (!"".equals(description))) {
											function_description_found = true;
											longestFunctionDescriptionWidth = Math.max(
												longestFunctionDescriptionWidth, fm.stringWidth(description));
										}
	
										items.add(function);
	
										// Same trimming as for the second candidate: the prefix
										// shrinks to what this name also shares.
										for (j = 0; j < partial2.length() && j < function.length()
												&& Character.toUpperCase(partial2.charAt(j)) == Character.toUpperCase(function.charAt(j)); j++)
											;
	
										partial2.setLength(j);
	
										Logger.trace("partial after comparing against \"" + function
												+ "\": \"" + partial2.toString() + "\"");
									} else {
										break;
									}
								}
	
								Logger.log("com.alroza.util.sql.completion.FunctionCompletion",
										"Partial before: \"" + partial2.toString() + "\"");
	
								// Removes the already typed characters, leaving only the part
								// still to insert. With name "c" and prefix "CO", "O" remains;
								// with name "co", nothing remains. A failure here is only traced
								// and leaves the prefix unchanged.
								try {
									partial2.delete(0, name.length());
								} catch( StringIndexOutOfBoundsException sioobe ) {
									Logger.trace("StringIndexOutOfBoundsException thrown deleting from StringBuilder! " + sioobe.getMessage());
								}
	
								Logger.log("com.alroza.util.sql.completion.FunctionCompletion",
										"Partial after: \"" + partial2.toString() + "\"");
	
								// Text is inserted only when the candidates share more than the
								// user typed, using the same case mode as the popup.
								if (partial2.length() > 0) {
									document
											.insertFunction(
													(lower_case ? partial2.toString().toLowerCase()
															: (upper_case ? partial2.toString().toUpperCase() : partial2.toString())),
													pos, false);
								}
	
								// Clears entries left from an earlier completion before adding the
								// new candidates.
								popupMenu.removeAll();
	
								Logger.log("com.alroza.util.sql.completion.FunctionCompletion",
										"Calling setName(\"" + name + partial2 + "\")...");
	
								// The popup is named with everything now before the caret: the
								// typed part plus the inserted prefix.
								popupMenu.setName(name + partial2);
	
								Logger.log("com.alroza.util.sql.completion.FunctionCompletion",
										"Calling setMaxNameWidth(" + longestFunctionNameWidth + ")...");
	
								popupMenu.setMaxNameWidth(longestFunctionNameWidth);
	
								Logger.log("com.alroza.util.sql.completion.FunctionCompletion",
										"Calling setMaxTypeWidth(" + longestFunctionTypeWidth + ")...");
	
								popupMenu.setMaxTypeWidth(longestFunctionTypeWidth);
	
								Logger.log("com.alroza.util.sql.completion.FunctionCompletion",
										"Calling setMaxDescriptionWidth(" + longestFunctionDescriptionWidth + ")...");
	
								popupMenu.setMaxDescriptionWidth(longestFunctionDescriptionWidth);
	
								Logger.log("com.alroza.util.sql.completion.FunctionCompletion",
										"Calling setFunctionDescriptionFound("
												+ function_description_found + ")...");
	
								popupMenu.setDescriptionFound(function_description_found);
	
								// Each item is given the text still missing after the typed and
								// inserted characters, and the offset where that text belongs.
								// With name "c" and prefix "O", COUNT yields "UNT" at pos + 1.
								for (Iterator it2 = items.iterator(); it2.hasNext();) {
									String item = (String) it2.next();
	
									String nameBegin = item.substring(name.length()
											+ partial2.length());
									nameBegin = lower_case ? nameBegin.toLowerCase() : (upper_case ? nameBegin.toUpperCase() : nameBegin);
	
									Logger.log("com.alroza.util.sql.completion.FunctionCompletion",
											"Calling functionCompletionPopupMenu.add(\"" + item + "\")...");
	
									popupMenu.addItem(new FunctionCompletionModel(sqlTextArea, item, nameBegin,
											pos + partial2.length()));
								}

								// The popup is moved left by the typed name's width plus 4 pixels
								// (never below 0), so its text lines up with the start of the
								// word. It is also placed one line height plus 2 pixels below the
								// caret.
								int headerWidth = fm.stringWidth(name);

								Logger.trace("Calling functionCompletionPopupMenu.show()...");

								popupMenu.showPopup(frame.sqlTextArea, Math.max(x - headerWidth - 4, 0),
										y + fontMetrics.getHeight() + 2, 0);

								// Ends the outer scan; all matching candidates were already
								// consumed by the inner loop.
								break;
							}
						}
					}
				}

				// Reached when no listed function starts with the typed prefix; the message is
				// fitted to the status bar by truncateStatusText.
				if (function_not_found) {
					frame.statusLabel.setText(AlroZaApplication.truncateStatusText(frame,
							" Function " + name + "... not found!"));
				}
			}
		}
	}
}
