package com.alroza.documents;

import com.alroza.components.MainFrame;
import com.alroza.util.edit.complete.StatementCompletion;
import com.alroza.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * A styled document that colors SQL while it is typed or pasted. Parsing state (mode, lastRemoved)
 * carries over from one edit to the next, and the caret listener rebuilds the mode whenever the
 * caret moves. Keyword, function and style data are static, so loading them for one document
 * changes every document.
 */
public final class SqlTextAreaDocument extends DefaultStyledDocument implements
		CaretListener
{
	// text color modes
	public static byte TEXT_MODE = 10;
	private static byte STRING_MODE = 11;
	private static byte NUMBER_MODE = 12;
	private static byte SINGLE_LINE_COMMENT_MODE = 13;
	private static byte MULTI_LINE_COMMENT_MODE = 14;
	/**
	 * COMMENT_MODE only marks comment text in modes and selects COMMENT_STYLE. The parse mode
	 * itself is SINGLE_LINE_COMMENT_MODE or MULTI_LINE_COMMENT_MODE.
	 */
	private static byte COMMENT_MODE = 20;
	private static byte KEYWORD_MODE = 21;
	private static byte SCHEMA_MODE = 22;
	private static byte TABLE_MODE = 23;
	private static byte FIELD_MODE = 24;
	private static byte FUNCTION_MODE = 25;
	private static byte ERROR_MODE = 26;

	// text styles
	private static SimpleAttributeSet TEXT_STYLE = new SimpleAttributeSet();
	/**
	 * Style sets are shared by all documents. Kinds of text are later told apart only by their
	 * foreground color, so styles that share a color cannot be distinguished.
	 */
	private static SimpleAttributeSet KEYWORD_STYLE = new SimpleAttributeSet();
	private static SimpleAttributeSet STRING_STYLE = new SimpleAttributeSet();
	private static SimpleAttributeSet NUMBER_STYLE = new SimpleAttributeSet();
	private static SimpleAttributeSet COMMENT_STYLE = new SimpleAttributeSet();
	private static SimpleAttributeSet SCHEMA_STYLE = new SimpleAttributeSet();
	private static SimpleAttributeSet TABLE_STYLE = new SimpleAttributeSet();
	private static SimpleAttributeSet FIELD_STYLE = new SimpleAttributeSet();
	private static SimpleAttributeSet FUNCTION_STYLE = new SimpleAttributeSet();
	private static SimpleAttributeSet ERROR_STYLE = new SimpleAttributeSet();

	// SQL keywords and function lists
	private static List keywords = new ArrayList();
	/**
	 * Entries are kept exactly as read from the resource files, and lookups use upper-cased words,
	 * so only upper-case entries ever match. The maps are keyed by the same function lines.
	 */
	private static TreeSet functions = new TreeSet();
	private static HashMap functionTypes = new HashMap();
	private static HashMap functionArgs = new HashMap();
	private static HashMap functionDescriptions = new HashMap();

	/** Document offset at which a multi-character insert starts. */
	private int startingPos = 0;
	/** The current position for insert operations. */
	private int currentPos = 0;
	/** The text currently being inserted. */
	public String insertedText;
	/**
	 * In batch inserting, this contains the full text after the insertString
	 * operation.
	 */
	private String newText;
	/**
	 * Remainder of the line to re-insert with normal styling after the insert
	 * operation.
	 */
	private String postInsertString;
	/** Whether or not a multi-character string is being inserted. */
	public boolean batchMode = false;
	/** The current parsing mode. */
	private byte mode = TEXT_MODE;
	/** The mode at each position for multi-char insertString() operations. */
	private byte[] modes;
	/**
	 * False while insertString() is processing; caret updates are ignored
	 * then.
	 */
	private boolean interactiveMode = true;
	/** Reference to parent application. */
	private MainFrame app;
	/** The text pane rendering this document. */
	private JTextPane pane;
	private final static char[] NEWLINE_CHARS = { '\n' };

	/** Last text removed from this document. */
	private String lastRemoved = null;

	/**
	 * Constructor.
	 * 
	 * @param app
	 *            Reference to parent application.
	 * @param pane
	 *            JTextPane used to render this document.
	 */
	public SqlTextAreaDocument(MainFrame app, JTextPane pane)
	{
		this.app = app;
		this.pane = pane;

		// These change the shared static styles, so each new document sets them again with the
		// same effect.
		StyleConstants.setItalic(COMMENT_STYLE, true);
		StyleConstants.setUnderline(ERROR_STYLE, true);
	}

	/**
	 * Loads the keywords for the specified database type.
	 * 
	 * @param database_type_code
	 *            The database type code of which to load SQL keywords for.
	 */
	public final void loadKeywords(int database_type_code)
	{
		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Entering method. database_type_code: " + database_type_code);

		// get the data file location
		String url = null;

		// Codes 1 to 5 each select a keyword file; any other code falls back to the generic SQL
		// 2003 list.
		if (database_type_code == 2)
		{
			url = "config/sql_keywords/oracle_keywords.cfg";
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Loading Oracle SQL keywords file \"" + url + "\"...");
		}
		else if (database_type_code == 1)
		{
			url = "config/sql_keywords/mysql_keywords.cfg";
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Loading MySQL SQL keywords file \"" + url + "\"...");
		}
		else if (database_type_code == 3)
		{
			url = "config/sql_keywords/postgresql_keywords.cfg";
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Loading PostgreSQL SQL keywords file \"" + url + "\"...");
		}
		else if (database_type_code == 4)
		{
			url = "config/sql_keywords/mssqlserver_keywords.cfg";
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Loading MS SQL Server SQL keywords file \"" + url + "\"...");
		}
		else if (database_type_code == 5)
		{
			url = "config/sql_keywords/sybase_keywords.cfg";
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Loading Sybase SQL keywords file \"" + url + "\"...");
		}
		else
		{
			url = "config/sql_keywords/sql2003_keywords.cfg";
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Loading Generic SQL 2003 SQL keywords file \"" + url
							+ "\" for unknown database type...");
		}

		// now load the data file, ignoring any lines that start with #
		ClassLoader loader = this.getClass().getClassLoader();
		// The path has no leading slash because class loader resources are resolved from the
		// classpath root.
		InputStream input = loader.getResourceAsStream(url);
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		String line = null;

		// empty the keywords
		keywords.clear();

		try
		{
			// Lines are stored untrimmed and blank lines are kept, so stray spaces in the file
			// stop a word from matching. The list was cleared above, so a read error leaves only
			// the lines read so far.
			while ((line = reader.readLine()) != null)
			{
				// skip comment lines
				if (line.trim().startsWith("#"))
					continue;

				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"Adding keyword \"" + line + "\"");

				// add the keyword to the list
				keywords.add(line);
			}
		}
		catch (java.io.IOException e)
		{
			Log.error("IOException reading SQL keywords file \"" + url
					+ "\"!!! " + e.getMessage());
		}

		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Leaving method. SQL keywords loaded: " + keywords.size());
	}

	/**
	 * Gets a reference to the functions object.
	 * 
	 * @return The set of loaded function names.
	 */
	public static TreeSet getFunctions()
	{
		// Callers get the shared set itself, so changes made through it affect every document.
		return functions;
	}

	/**
	 * Gets the type for a function.
	 * 
	 * @param id
	 *            The id of the function.
	 */
	public static String getFunctionType(String id)
	{
		return (String) functionTypes.get(id);
	}

	/**
	 * Gets the arguments for a function.
	 * 
	 * @param id
	 *            The id of the function.
	 */
	public static String getFunctionArgs(String id)
	{
		return (String) functionArgs.get(id);
	}

	/**
	 * Gets the description for a function.
	 * 
	 * @param id
	 *            The id of the function.
	 */
	public static String getFunctionDescription(String id)
	{
		return (String) functionDescriptions.get(id);
	}

	/**
	 * Loads the functions for the specified database type.
	 * 
	 * @param database_type_code
	 *            The database type code of which to load functions for.
	 */
	public final void loadFunctions(int database_type_code)
	{
		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Entering method. database_type_code: " + database_type_code);

		// get the data file location
		String url = null;
		String propsUrl = null;

		// The lists are cleared before the type is checked, so only codes 1 and 2 have functions;
		// every other type leaves them empty.
		functions.clear();
		functionTypes.clear();
		functionArgs.clear();
		functionDescriptions.clear();

		if (database_type_code == 2)
		{
			url = "config/sql_functions/oracle_functions.cfg";
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Loading Oracle SQL functions list file \"" + url + "\"...");
			propsUrl = "config/sql_functions/oracle_function_descriptions.cfg";
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Loading Oracle SQL functions desc file \"" + propsUrl
							+ "\"...");
		}
		else if (database_type_code == 1)
		{
			url = "config/sql_functions/mysql_functions.cfg";
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Loading MySQL SQL functions list file \"" + url + "\"...");
			propsUrl = "config/sql_functions/mysql_function_descriptions.cfg";
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Loading MySQL SQL functions desc file \"" + propsUrl
							+ "\"...");
		}

		if (url != null)
		{
			// now load the data file, ignoring any lines that start with #
			ClassLoader loader = this.getClass().getClassLoader();
			InputStream input = loader.getResourceAsStream(url);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(input));
			String line = null;

			// and get a properties file with a stream
			input = loader.getResourceAsStream(propsUrl);
			Properties props = new Properties();

			try
			{
				// If the descriptions cannot be loaded, the method returns with all function data
				// empty.
				props.load(input);
			}
			catch (IOException e)
			{
				Log.error("IOException loading sql function description properties file \""
						+ propsUrl + "\"!!! " + e.getMessage());
				return;
			}

			// Each function line is looked up as line.type, line.args and line.desc. Empty values
			// are logged as missing, and the getters then return null.
			String prop = null;

			try
			{
				while ((line = reader.readLine()) != null)
				{
					// skip comment lines
					if (line.trim().startsWith("#"))
						continue;

					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"Adding function \"" + line + "\".");

					// add the function to the list
					functions.add(line);

					// a function is not also styled as a keyword
					if (keywords.contains(line))
					{
						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"Removing function \"" + line
										+ "\" from keywords.");
						// Keywords are checked before functions, so a function name left in the
						// keyword list would be styled as a keyword. loadKeywords must run before
						// loadFunctions, since a later keyword load adds such names back.
						keywords.remove(line);
					}

					// get the attributes for this line
					if ((prop = props.getProperty(line + ".type")) != null && !"".equals(prop))
						functionTypes.put(line, prop);
					else
						Log.error("Unable to find type for function \""
								+ line + "\"!!!");

					if ((prop = props.getProperty(line + ".args")) != null && !"".equals(prop))
						functionArgs.put(line, prop);
					else
						Log.error("Unable to find args for function \""
								+ line + "\"!!!");

					if ((prop = props.getProperty(line + ".desc")) != null && !"".equals(prop))
						functionDescriptions.put(line, prop);
					else
						Log.error("Unable to find description for function \""
								+ line + "\"!!!");
				}
			}
			catch (java.io.IOException e)
			{
				Log.error("IOException reading SQL functions list file \""
						+ url + "\"!!! " + e.getMessage());
			}

			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Leaving method. SQL functions loaded: " + functions.size());
		}
	}

	/**
	 * Inserts a string, styling keywords, strings, numbers, comments,
	 * functions, tables and fields.
	 * 
	 * @param offs
	 *            The offset at which to insert the string.
	 * @param str
	 *            The string to insert.
	 * @param set
	 *            The attributes used if the styled insert fails.
	 */
	@Override
	public final void insertString(int offs, String str, AttributeSet set)
			throws BadLocationException
	{
		boolean char_inserted = false;
		try
		{
			long start_time = System.currentTimeMillis();
			// Clearing this limits the two-step token matching in remove() to removals with no
			// insert between them.
			lastRemoved = null;

			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Entering method. offset: " + offs + ", mode: "
							+ modeName(mode) + ", str: \"" + str + "\"");

			// if the document is empty, set mode to default
			if (this.getLength() == 0)
			{
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"Length is zero, setting mode to TEXT_MODE.");
				mode = TEXT_MODE;
			}

			// caretUpdate ignores caret events while this is false. The caret moves caused by this
			// method's own removes and reinserts therefore do not re-derive the mode mid-parse.
			interactiveMode = false;
			batchMode = (str.length() > 1);
			insertedText = str;

			// reset post insert string
			postInsertString = null;

			// first, insert text into string if multi-char, so we can split out
			// "runs" of same color to insert elements at once
			if (batchMode)
			{
				// remember where the batch insert starts
				startingPos = offs;
				// During a batch insert the text is not in the document until applyStyles runs.
				// Every look-behind for keywords, numbers, comments and quotes therefore reads
				// newText, the document as it will be, using absolute offsets.
				StringBuilder sb = new StringBuilder(this.getText(0, this
						.getLength()));
				sb.insert(offs, str);
				newText = sb.toString();
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"newText: \"" + newText + "\"");

				// modes[i] holds the mode of str.charAt(i). Handlers write it, and applyStyles
				// turns runs of equal values into styled elements.
				modes = new byte[str.length()];
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"modes.length: " + modes.length);

				// default all characters to text mode
				for (int x = 0; x < modes.length; x++)
					modes[x] = TEXT_MODE;
			}
			else
			{
				// a single character, insert it with normal styling
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"super.insertString(" + offs + ", \"" + str
								+ "\", normal_styling)...");
				// A single character goes into the document at once with plain styling, and the
				// handlers then restyle it in place by removing and reinserting it. char_inserted
				// stops the error path from inserting it a second time.
				super.insertString(offs, str, TEXT_STYLE);
				char_inserted = true;
			}

			// now process the input string
			for (int x = offs; x < offs + str.length(); x++)
			{
				// keep a track of current char we're processing
				currentPos = x;

				char c = str.charAt(x - offs);
				this.handleChar(Character.toString(c));
			}

			// A batch insert ends without a trailing boundary, so its last word is checked here
			// with currentPos moved one past its final character. Pasting "select" at 0 leaves
			// currentPos at 5 after the loop and 6 here, and newText.substring(0, 6) yields the
			// whole word.
			if ((str.length() > 1) && (mode == TEXT_MODE))
			{
				// in batch mode, check for keyword at end of string
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"Calling checkForKeyword one final time for pasted string...");
				currentPos++;
				checkForKeyword();
			}

			// reset position to the start of the insert
			currentPos = offs;

			// and apply styles if required
			if (batchMode)
				this.applyStyles(offs, str);

			// re-insert the rest of the line if required
			if (postInsertString != null)
			{
				// insert string and put cursor back at start position;
				// the same text again, undone and redone with the user's edit
				boolean ignore_undo_edits = app.ignoreUndoEdits;
				app.ignoreUndoEdits = true;
				try
				{
					this.remove(currentPos + (batchMode ? 2 : 1),
							postInsertString.length());
					// This re-enters insertString, so the remainder is parsed again for keywords.
					// That call also resets the per-insert fields: batchMode, modes, currentPos
					// and postInsertString.
					this.insertString(currentPos + (batchMode ? 2 : 1),
							postInsertString, TEXT_STYLE);
				}
				finally
				{
					app.ignoreUndoEdits = ignore_undo_edits;
				}
				pane.setCaretPosition(currentPos);
			}

			interactiveMode = true;
			float elapsed_seconds = (System.currentTimeMillis() - start_time) / 1000.0f;
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Leaving method. elapsed seconds: " + elapsed_seconds);
		}
		catch (Exception e)
		{
			Log.error("Exception thrown in insertString() method! offset: "
					+ offs + ", mode: " + modeName(mode) + ", str: \"" + str
					+ "\"");
			e.printStackTrace();
			interactiveMode = true;
			// If the failure came before the text reached the document, it is inserted with the
			// caller's attributes, so no typed text is lost.
			if (!char_inserted)
				super.insertString(offs, str, set);
		}
	}

	/**
	 * Applies styles of string to document after insert operation.
	 * 
	 * @param offs
	 *            The position in the document of the insert of str.
	 * @param str
	 *            The string that was inserted into the document.
	 */
	private void applyStyles(int offs, String str) throws BadLocationException
	{
		// endpos equals str.length(), since modes was sized to the inserted string.
		int endpos = modes.length;
		for (int x = 0; x < endpos; x++)
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"modes[" + x + "]: '" + str.charAt(x) + "' - "
							+ modeName(modes[x]));

		// store all new elements that we'll insert at the end
		ArrayList elements = new ArrayList();
		char[] buffer = str.toCharArray(); // used for Elements
		AttributeSet attribs = null;

		// we split out runs of same mode and insert them as elements at once
		byte current_mode = modes[0];
		int last_idx = 0;

		for (int x = 0; x < endpos; x++)
		{
			if (modes[x] != current_mode)
			{
				// mode change, insert styled element at this pos;
				// line breaks in it become paragraph breaks
				String element_text = str.substring(last_idx, x);
				int newline_idx = element_text.indexOf('\n');

				while (newline_idx != -1)
				{
					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"newline_idx: " + newline_idx
									+ ", element_text: \"" + element_text
									+ "\"");

					// we have a newline, insert what is before it
					if (newline_idx > 0)
					{
						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"Creating ElementSpec before newline for \""
										+ element_text.substring(0,
												newline_idx)
										+ "\" with mode "
										+ modeName(modes[x - 1]));
						// The pasted text is not in the document yet, so getStyleAt maps
						// getLength() + i onto modes[i]. This reads the mode at x - 1, the last
						// character of the finished run. With 10 characters already present and a
						// change at x = 4, position 13 gives modes[3]. x is at least 1 here
						// because the first run starts with modes[0].
						elements
								.add(new DefaultStyledDocument.ElementSpec(
										this.getStyleAt(this.getLength() + x
												- 1),
										DefaultStyledDocument.ElementSpec.ContentType,
										buffer, last_idx, newline_idx));
					}

					// Skip past the newline; any text left in the run is handled by the next pass
					// of the loop.
					last_idx += newline_idx + 1;

					if (last_idx < x)
						element_text = str.substring(last_idx, x);
					else
						element_text = "";
					newline_idx = element_text.indexOf('\n');

					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"After newline, new element_text \""
									+ element_text + "\", last_idx "
									+ last_idx);

					// now insert newline as content
					elements.add(new DefaultStyledDocument.ElementSpec(
							TEXT_STYLE,
							DefaultStyledDocument.ElementSpec.ContentType,
							NEWLINE_CHARS, 0, 1));

					// need to add end and start tag to indicate new paragraph
					Element paragraph = this.getParagraphElement(0);
					// A newline in the element structure needs content for the line break followed
					// by an end tag and a start tag for the paragraph. Every new paragraph gets
					// the attributes of the first paragraph.
					attribs = paragraph.getAttributes();
					elements
							.add(new DefaultStyledDocument.ElementSpec(
									attribs,
									DefaultStyledDocument.ElementSpec.EndTagType));
					elements
							.add(new DefaultStyledDocument.ElementSpec(
									attribs,
									DefaultStyledDocument.ElementSpec.StartTagType));
				}

				// now insert remaining bit of element
				if (!"".equals(element_text))
				{
					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"Creating ElementSpec for \"" + element_text
									+ "\" with mode "
									+ modeName(modes[x - 1]));
					elements
							.add(new DefaultStyledDocument.ElementSpec(
									this.getStyleAt(this.getLength() + x - 1),
									DefaultStyledDocument.ElementSpec.ContentType,
									buffer, last_idx, x - last_idx)); // insert from last_idx to here
				}

				current_mode = modes[x];
				last_idx = x; // start of the next run
			}
		}

		// and now the final bit
		String element_text = str.substring(last_idx, endpos);
		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Creating last ElementSpec for \"" + element_text
						+ "\" with mode " + modeName(modes[endpos - 1]));
		elements.add(new DefaultStyledDocument.ElementSpec(this
				.getStyleAt(this.getLength() + endpos - 1),
				DefaultStyledDocument.ElementSpec.ContentType, buffer,
				last_idx, endpos - last_idx)); // insert from last_idx to end of string

		// now convert elements list to an ElementSpec array
		DefaultStyledDocument.ElementSpec[] inserts = new DefaultStyledDocument.ElementSpec[elements
				.size()];
		// All runs go into the document in one bulk element insert rather than one insertString
		// per run.
		elements.toArray(inserts);
		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Calling super.insert() with offset " + offs + " and "
						+ inserts.length + " inserts.");

		// insert elements
		super.insert(offs, inserts);

		// re-insert the last character with the style at its position;
		// the same character again, undone and redone with the user's edit
		attribs = this.getStyleAt(offs + buffer.length - 1);
		boolean ignore_undo_edits = app.ignoreUndoEdits;
		app.ignoreUndoEdits = true;
		try
		{
			super.remove(offs + buffer.length - 1, 1);
			super.insertString(offs + buffer.length - 1,
					String.valueOf(buffer[buffer.length - 1]), attribs);
		}
		finally
		{
			app.ignoreUndoEdits = ignore_undo_edits;
		}
	}

	/**
	 * Returns the name of a style/mode byte value, purely for debugging
	 * purposes.
	 * 
	 * @param mb
	 *            The byte value for a mode.
	 * @return The name of the mode as a String.
	 */
	private static String modeName(byte mb)
	{
		String name = null;

		if (mb == TEXT_MODE)
			name = "TEXT";
		else if (mb == STRING_MODE)
			name = "STRING";
		else if (mb == NUMBER_MODE)
			name = "NUMBER";
		else if (mb == SINGLE_LINE_COMMENT_MODE)
			name = "SINGLE_LINE_COMMENT";
		else if (mb == MULTI_LINE_COMMENT_MODE)
			name = "MULTI_LINE_COMMENT";
		else if (mb == COMMENT_MODE)
			name = "COMMENT";
		else if (mb == KEYWORD_MODE)
			name = "KEYWORD";
		else if (mb == SCHEMA_MODE)
			name = "SCHEMA";
		else if (mb == TABLE_MODE)
			name = "TABLE";
		else if (mb == FIELD_MODE)
			name = "FIELD";
		else if (mb == FUNCTION_MODE)
			name = "FUNCTION";
		else if (mb == ERROR_MODE)
			name = "ERROR";
		else
			name = "UNKNOWN";

		return name;
	}

	/**
	 * Returns null for a byte not listed here, and getStyleAt passes that null on.
	 */
	private static AttributeSet styleForMode(byte mb)
	{
		AttributeSet set = null;

		if (mb == TEXT_MODE)
			set = TEXT_STYLE;
		else if (mb == STRING_MODE)
			set = STRING_STYLE;
		else if (mb == NUMBER_MODE)
			set = NUMBER_STYLE;
		else if (mb == SINGLE_LINE_COMMENT_MODE)
			set = COMMENT_STYLE;
		else if (mb == MULTI_LINE_COMMENT_MODE)
			set = COMMENT_STYLE;
		else if (mb == COMMENT_MODE)
			set = COMMENT_STYLE;
		else if (mb == KEYWORD_MODE)
			set = KEYWORD_STYLE;
		else if (mb == SCHEMA_MODE)
			set = SCHEMA_STYLE;
		else if (mb == TABLE_MODE)
			set = TABLE_STYLE;
		else if (mb == FIELD_MODE)
			set = FIELD_STYLE;
		else if (mb == FUNCTION_MODE)
			set = FUNCTION_STYLE;
		else if (mb == ERROR_MODE)
			set = ERROR_STYLE;
		return set;
	}

	/**
	 * Removes text, updating the parsing mode when comment, string or number
	 * delimiters are removed.
	 * 
	 * @param offs
	 *            The offset of the text to remove.
	 * @param len
	 *            The number of characters to remove.
	 * 
	 * @throws BadLocationException
	 *             If the range is not valid.
	 */
	@Override
	public final void remove(int offs, int len) throws BadLocationException
	{
		// The removed text must be read here, before super.remove at the end.
		String txt_removed = this.getText(offs, len);
		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Entering method. offs: " + offs + ", len: " + len
						+ ", text_removed: \"" + txt_removed + "\"");

		// if all text is removed, clear the lastRemoved string
		if (txt_removed.length() == this.getLength())
		{
			// Removing the whole document leaves the mode alone and only forgets the last removal.
			lastRemoved = null;
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Clearing lastRemoved.");
		}
		else
		{
			if (mode == SINGLE_LINE_COMMENT_MODE)
			{
				// the comment start "--" was removed (possibly over two
				// removals), back to text mode
				if (txt_removed.contains("--")
						|| (lastRemoved != null && (txt_removed + lastRemoved)
								.contains("--")))
				{
					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"Setting mode to TEXT_MODE, in single line comment mode and \"--\" was removed");
					mode = TEXT_MODE;
				}
			}
			else if (mode == MULTI_LINE_COMMENT_MODE)
			{
				// the comment start "/*" was removed, back to text mode
				if (txt_removed.contains("/*")
						|| (lastRemoved != null && (txt_removed + lastRemoved)
								.contains("/*")))
				{
					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"Setting mode to TEXT_MODE, in multi line comment mode and \"/*\" was removed");
					mode = TEXT_MODE;
				}
			}
			else if (mode == STRING_MODE)
			{
				// remove ' or " means next char shouldn't be string color
				if (txt_removed.contains("'") || txt_removed.contains("\""))
				{
					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"Setting mode to TEXT_MODE, in string mode and \"'\" or \"\"\" was removed");
					mode = TEXT_MODE;
				}
			}
			else if (mode == NUMBER_MODE)
			{
				// end number mode unless a digit precedes the removed text
				int off = 0;

				// The removed text is still in the document here, so offs - 1 is the character
				// before the removed range. Number mode survives only when that character is a
				// digit, and a removal at offset 0 always ends it.
				if (offs != 0)
				{
					off = offs - 1;

					if (!Character.isDigit(this.getText(off, 1).charAt(0)))
						mode = TEXT_MODE;
				}
				else
					mode = TEXT_MODE;
			}
			else
			{
				// the comment end "*/" was removed, so we're back inside a
				// multi-line comment
				if (txt_removed.contains("*/")
						|| (lastRemoved != null && (txt_removed + lastRemoved)
								.contains("*/")))
				{
					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"Setting mode to MULTI_LINE_COMMENT_MODE, in text mode and \"*/\" was removed");
					mode = MULTI_LINE_COMMENT_MODE;
				}
			}

			// set lastRemoved to last text removed
			lastRemoved = txt_removed;
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Setting lastRemoved to '" + lastRemoved + "'");
		}

		super.remove(offs, len);

	}

	/**
	 * Examines a character of the inserted string and updates the mode and
	 * styling accordingly.
	 * 
	 * @param str
	 *            The character to handle, as a string.
	 */
	private void handleChar(String str)
	{
		char c = str.charAt(0);
		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Entering method. strChar: '" + c + "', mode: "
						+ modeName(mode));

		switch (c)
		{
		// 0-9 for starting number parsing
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				// A digit starts a number only from text mode; inside strings and comments it just
				// takes their style.
				if (mode == TEXT_MODE)
					this.checkNumberStart();
				break;

			// word boundaries; '.' does not end a number or a keyword
			case '.':
			case '!':
			case '=':
			case '<':
			case '>':
			case '(':
			case ')':
			case '{':
			case '}':
			case ',':
			case ';':
			case '\n':
			case '\t':
			case ' ':
				if (mode == TEXT_MODE)
				{
					if (c != '.')
						this.checkForKeyword();
				}
				else if (mode == NUMBER_MODE)
				{
					// finish number mode
					if (c != '.')
						mode = TEXT_MODE;
				}
				else if (mode == STRING_MODE)
				{
					// end string mode on newline
					if (c == '\n')
						mode = TEXT_MODE;
				}
				else if (mode == SINGLE_LINE_COMMENT_MODE)
				{
					// end single line comment mode on newline
					if (c == '\n')
					{
						mode = TEXT_MODE;

						// the rest of the line may have been styled as a
						// comment, so it is re-inserted after the insert
						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"startingPos: " + startingPos
										+ ", currentPos: " + currentPos
										+ ", insertString: \"" + insertedText
										+ "\"");

						// Only a typed newline, or one that ends the inserted text, collects the
						// rest of its line into postInsertString. insertString then reinserts that
						// text plainly, dropping any comment styling it carried.
						if ((insertedText.length() == 1)
								|| (currentPos == (startingPos + insertedText
										.length())))
						{
							// typed from keyboard or newline is the last char
							// inserted
							String txt = null;

							if (batchMode)
								txt = newText;
							else
							{
								try
								{
									txt = this.getText(0, this.getLength());
								}
								catch (BadLocationException e)
								{
									Log.error("BadLocationException getting all text this.getText(0, "
											+ this.getLength() + ")! "
											+ e.getMessage());
									return;
								}
							}

							// search from current_pos until next newline or end
							// of string
							int endpos = currentPos + 1;
							while (endpos < txt.length() && txt.charAt(endpos) != '\n')
								endpos++;

							Log.debug("com.alroza.documents.SqlTextAreaDocument",
									"currentPos: " + currentPos
											+ ", end_pos: " + endpos);

							// For a document "-- a\nb c\nd" with the newline typed at 4, the
							// remainder is "b c", running from 5 up to the next newline at 8.
							postInsertString = txt.substring(currentPos + 1,
									endpos);
							Log.debug("com.alroza.documents.SqlTextAreaDocument",
									"postInsertString: \""
											+ postInsertString + "\"");
						}
					}
				}
				break;

			case '-':
			case '/':
			case '*':
				// check for start of single-line or multi-line comments
				this.checkComment();
				break;

			case '"':
			case '\'':
				// style the quote as a string
				this.handleString(str, currentPos);

				// count quotes on the line to decide whether a string is open
				this.checkQuote();
				break;

			// Other characters leave the mode as it is. Below, the current character is styled by
			// the mode in effect after the switch. A character that opens a string, number or
			// comment takes that style, and a boundary that ends a number does not.
			default:
				break;
		}

		// and now check for string, number or comment
		if (mode == STRING_MODE)
			this.handleString(str, currentPos);
		else if (mode == NUMBER_MODE)
			this.insertWithMode(str, currentPos, true, NUMBER_MODE, NUMBER_STYLE);
		else if (mode == SINGLE_LINE_COMMENT_MODE || mode == MULTI_LINE_COMMENT_MODE)
		{
			this.handleComment(str, currentPos, true);
		}
	}

	/**
	 * Looks back from currentPos to the previous word boundary and styles the
	 * word found there as a keyword, function, table or field.
	 */
	private void checkForKeyword()
	{
		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Entering method. currentPos: " + currentPos + ", mode: "
						+ modeName(mode));

		// if not in text mode, do nothing
		if (mode != TEXT_MODE)
			return;

		// In batch mode the offset stays absolute into newText. Otherwise the text read is the
		// current paragraph, and the offset becomes relative to its start.
		int offset = currentPos, start_offset, strLen = 0;
		String elementText = "";

		if (batchMode)
		{
			// in batch mode the text isn't in the document yet, use newText
			try
			{
				elementText = newText.substring(0, offset);
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"elementText: \"" + elementText + "\"");
			}
			catch (IndexOutOfBoundsException e)
			{
				Log.error("IndexOutOfBoundsException calling newText.substring(0, "
						+ offset + ")! " + e.getMessage());
			}
		}
		else
		{
			Element element = this.getParagraphElement(offset);
			start_offset = element.getStartOffset();
			int end_offset = element.getEndOffset();
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"start_offset: " + start_offset + ", end_offset: "
							+ end_offset);

			try
			{
				elementText = this.getText(start_offset, end_offset
						- start_offset);
			}
			catch (BadLocationException e)
			{
				Log.error("BadLocationException calling this.getText("
						+ start_offset + ", " + (end_offset - start_offset)
						+ ")! " + e.getMessage());
			}

			if (start_offset > 0)
			{
				offset -= start_offset;
			}
		}

		// check for zero length
		if ((strLen = elementText.length()) != 0)
		{
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"offs: " + offset + ", strLen: " + strLen
							+ ", elementText: \"" + elementText + "\"");
			if (offset >= 0 && offset <= strLen)
			{
				String s = null;
				String word = null;
				int idx = offset;

				// search backwards until a word boundary is found,
				// this is the start of the word to compare
				while (idx > 0)
				{
					idx--;
					char c = elementText.charAt(idx);

					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"elementText.charAt(" + idx + "): \""
									+ elementText.charAt(idx) + "\"");

					// check for word boundary (word starts one char to the right)
					boolean space = (c == ' ') || (c == ',') || (c == '.')
							|| (c == '\n') || (c == '\t') || (c == ';')
							|| (c == '=') || (c == '!') || (c == '<')
							|| (c == '>') || (c == '(') || (c == ')')
							|| (c == '{') || (c == '}') || (c == '\"')
							|| (c == '\'') || (c == '/') || (c == '*');

					// This boundary set also includes quotes, '/' and '*', unlike the one in
					// handleChar, so a word right after a quote or a comment token is still
					// isolated. Reaching index 0 makes the word start at the beginning of the text
					// read above.
					if ((idx == 0) || space)
					{
						if (space)
							idx++;

						// check this substring against keywords
						word = elementText.substring(idx, offset);
						s = word.toUpperCase();

						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"s: \"" + s + "\", word: \"" + word + "\"");

						// An empty word arises when the character just before currentPos is itself
						// a boundary, as with two spaces in a row.
						if (!("".equals(s) || "*".equals(s)))
						{
							// The word is upper-cased before lookup, so keyword and function
							// entries match only if stored in upper case. The original case is
							// kept when the word is restyled.
							if (keywords.contains(s))
							{
								// found keyword
								this.insertWithMode(word, currentPos
										- word.length(), true,
										KEYWORD_MODE, KEYWORD_STYLE);
							}
							else if (app.app.settings.isSmartHighlighting()
									&& app.connected)
							{
								// with completion enabled, the word may be a
								// function, table or field
								if (functions.contains(s))
								{
									// retain word case in function insert
									this.insertFunction(word, currentPos
											- word.length(), true);
								}
								else
								{
									// Words that are neither keywords nor functions are tried as
									// aliases first and otherwise completed.
									insertTableOrField(word);
								}
							}
						}
						// only the word ending at the current position is checked
						break;
					}
				}
			}
		}
	}

	/**
	 * Attempts to complete and style a string as a table or field.
	 * 
	 * @param s
	 *            The string.
	 */
	private void insertTableOrField(String s)
	{
		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Entering method. s: \"" + s + "\", currentPos: "
						+ this.currentPos);

		// before completing, check whether the word is an alias following a
		// table or field, if so do not complete it
		String preceding = null;

		if (this.batchMode)
		{
			try
			{
				preceding = (this.getText(0, this.getLength()) + this.insertedText)
						.substring(0, this.currentPos - s.length());
			}
			catch (BadLocationException e)
			{
				Log.error("BadLocationException getting preceding text this.getText(0, "
						+ this.getLength() + ")! " + e.getMessage());
			}
		}
		else
		{
			try
			{
				preceding = this.getText(0, this.currentPos - s.length());
			}
			catch (BadLocationException e)
			{
				Log.error("BadLocationException getting preceding text this.getText(0, "
						+ (this.currentPos - s.length()) + ")! " + e.getMessage());
			}
		}

		if (preceding != null)
		{
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"preceding: \"" + preceding + "\"");

			AttributeSet attribs = null;

			// first match "AS\sWORD" clause
			Pattern pattern = Pattern.compile("([\\w]\\s+AS\\s+)$",
					Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(preceding);

			if (matcher.find())
			{
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"Found AS clause \"" + matcher.group()
								+ "\" in preceding.");
				// The alias takes the style of the character just before the matched clause, which
				// is the last character of the word being renamed. Take "FROM orders AS o" with
				// currentPos 16: preceding is the first 15 characters and the match is "s AS " (5
				// characters). Then 16 - (1 + 5) = 10 is the final "s" of "orders". The style is
				// copied whatever it is.
				attribs = this.getStyleAt(this.currentPos - (s.length() + matcher.group().length()));
			}
			else
			{
				// now match for just WORD\s+
				pattern = Pattern.compile("[\\w]\\s+$",
						Pattern.CASE_INSENSITIVE);
				matcher = pattern.matcher(preceding);

				if (matcher.find())
				{
					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"Found possible [AS] clause \"" + matcher.group()
									+ "\" in preceding.");

					// now check styling of preceding word, if it is table or
					// field, check prior term
					attribs = this.getStyleAt(this.currentPos - (s.length() + matcher.group().length()));

					// Without AS, the preceding word is read the same way. For "FROM orders o" the
					// match is "s " and the position is 13 - (1 + 2) = 10. Only a table- or
					// field-styled preceding word makes this word an alias; anything else leaves
					// attribs null and the word goes to completion.
					if (attribs == null
							|| (!attribs.getAttribute(
									StyleConstants.Foreground)
									.equals(TABLE_STYLE
											.getAttribute(StyleConstants.Foreground)) && !attribs
									.getAttribute(StyleConstants.Foreground)
									.equals(FIELD_STYLE
											.getAttribute(StyleConstants.Foreground))))
					{
						attribs = null;
						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"Clause \""
										+ matcher.group()
										+ "\" isn't styled as a table/field, so this is not a table/field alias.");
					}
					else
					{
						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"Clause \"" + matcher.group()
										+ "\" is styled as a table/field.");

						// now check the clause before the preceding word
						pattern = Pattern
								.compile(
										"((`?\\w+`?\\.)?`?\\w+`?)\\s+[\\w]+\\s+$",
										Pattern.CASE_INSENSITIVE);
						// This match covers the two words before this one, each with an optional
						// schema prefix and optional backticks. Its start is therefore the first
						// character of the word before the preceding one. A table after a table-
						// or schema-styled word, or a field after a field-styled word, marks this
						// word as an error instead of an alias.
						matcher = pattern.matcher(preceding);

						if (matcher.find())
						{
							Log.debug("com.alroza.documents.SqlTextAreaDocument",
									"Previous clause \"" + matcher.group(1)
											+ "\" found, checking for table/field styling...");

							// we've got a previous WORD clause, check its
							// styling is not table or field
							AttributeSet precedingattribs = this.getStyleAt(this.currentPos
							 - (s.length() + matcher.group().length()));

							if (attribs
									.getAttribute(StyleConstants.Foreground)
									.equals(TABLE_STYLE
											.getAttribute(StyleConstants.Foreground)))
							{
								// current clause is table
								if (precedingattribs != null
										&& precedingattribs
												.getAttribute(StyleConstants.Foreground)
												.equals(TABLE_STYLE
														.getAttribute(StyleConstants.Foreground)))
								{
									// preceding word was table styled, this is
									// an [AS] error
									attribs = ERROR_STYLE;
									Log.debug("com.alroza.documents.SqlTextAreaDocument",
											"Previous clause \""
													+ matcher.group(1)
													+ "\" is styled as a table so this is not a table alias!");
								}
								else if (precedingattribs != null
										&& precedingattribs
												.getAttribute(StyleConstants.Foreground)
												.equals(SCHEMA_STYLE
														.getAttribute(StyleConstants.Foreground)))
								{
									// preceding word was schema styled, this is
									// an [AS] error
									attribs = ERROR_STYLE;
									Log.debug("com.alroza.documents.SqlTextAreaDocument",
											"Previous clause \""
													+ matcher.group(1)
													+ "\" is styled as a catalog/schema so this is not a table alias!");

								}
							}
							else
							{
								if (precedingattribs != null
										&& precedingattribs
												.getAttribute(StyleConstants.Foreground)
												.equals(FIELD_STYLE
														.getAttribute(StyleConstants.Foreground)))
								{
									// preceding word was field styled, this is
									// an [AS] error
									attribs = ERROR_STYLE;
									Log.debug("com.alroza.documents.SqlTextAreaDocument",
											"Previous clause \""
													+ matcher.group(1)
													+ "\" is styled as a field so this is not a field alias!");
								}
							}
						}
					}
				}
			}

			// check if we are a table or field
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"attribs: " + attribs);
			// A non-null attribs means the word is an alias or an error, and it takes that style
			// directly. Completion runs only when no style was found.
			if (attribs != null)
			{
				// In batch mode only the modes array is set. A word starting before the insert is
				// skipped because it has no entries there. A foreground matching none of schema,
				// table, field or error leaves the word unmarked.
				if (batchMode)
				{
					// ignore positions before the start of the batch insert
					if ((this.currentPos - s.length()) < startingPos)
					{
						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"Disregarding insert at position "
										+ (this.currentPos - s.length())
										+ " which is before startingPos "
										+ startingPos);
						return;
					}

					// insert with correct attributes
					if (attribs.getAttribute(StyleConstants.Foreground).equals(
							SCHEMA_STYLE.getAttribute(StyleConstants.Foreground)))
					{
						insertSchema(s, this.currentPos - s.length(), true);
						return;
					}
					else if (attribs.getAttribute(StyleConstants.Foreground).equals(
							TABLE_STYLE.getAttribute(StyleConstants.Foreground)))
					{
						insertTable(s, this.currentPos - s.length(), true);
						return;
					}
					else if (attribs.getAttribute(StyleConstants.Foreground).equals(
							FIELD_STYLE.getAttribute(StyleConstants.Foreground)))
					{
						insertField(s, this.currentPos - s.length(), true);
						return;
					}
					else if (attribs.getAttribute(StyleConstants.Foreground).equals(
							ERROR_STYLE.getAttribute(StyleConstants.Foreground)))
					{
						insertError(s, this.currentPos - s.length(), true);
						return;
					}
					return;
				}
				else
				{
					// just style the word to table/field now (the same
					// word again, undone and redone with the user's edit)
					boolean ignore_undo_edits = app.ignoreUndoEdits;
					app.ignoreUndoEdits = true;
					try
					{
						super.remove(this.currentPos - s.length(), s.length());
					}
					catch (Exception e)
					{
						Log.error("BadLocationException thrown calling super.remove("
								+ (this.currentPos - s.length()) + ", "
								+ s.length() + "): " + e.getMessage());
					}

					try
					{
						super.insertString(this.currentPos - s.length(), s,
								attribs);
					}
					catch (Exception e)
					{
						Log.error("BadLocationException thrown calling super.insertString("
								+ (this.currentPos - s.length()) + ", \"" + s
								+ "\"): " + e.getMessage());
					}
					finally
					{
						app.ignoreUndoEdits = ignore_undo_edits;
					}
					return;
				}
			}
		}

		// not an alias, so complete the string as a table/field
		try
		{
			// Any failure in completion is logged and swallowed, so the character insert still
			// finishes.
			StatementCompletion.complete(app, pane, this, true, true,
					this.currentPos);
		}
		catch (Exception e)
		{
			Log.error("Exception caught completing string \"" + s
					+ "\", currentPos: " + this.currentPos + ": "
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Gets the styles at the specific position.
	 * 
	 * @return The attributes for the position.
	 */
	private AttributeSet getStyleAt(int pos)
	{
		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Entering method. pos: " + pos + ", this.getLength(): "
						+ this.getLength());

		AttributeSet set = null;

		// if position is after the end of the document, the text isn't
		// inserted yet, so use the style of its mode in the modes array
		if (this.batchMode && pos >= this.getLength())
		{
			if ((pos - this.getLength()) < 0)
			{
				return null;
			}

			if ((pos - this.getLength()) >= modes.length)
			{
				return null;
			}

			// Past the current end of the document during a batch insert, pos - getLength() is the
			// index into modes. Only the inserted text has entries there, so positions beyond it
			// give null.
			byte mb = modes[pos - this.getLength()];
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"modes[" + (pos - this.getLength()) + "]: " + modeName(mb));

			set = styleForMode(mb);
		}
		else
		{
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Calling this.getCharacterElement(" + pos + ")...");
			Element element = this.getCharacterElement(pos);
			set = element.getAttributes();
		}

		return set;
	}

	/**
	 * Checks how a number starts and marks mode accordingly.
	 */
	private void checkNumberStart()
	{
		// walk backwards until a word boundary or a non-numeric char
		// (excluding . + -) is found; a boundary starts number mode,
		// anything else leaves text mode
		int offset = currentPos;
		String txt = "";

		if (batchMode)
		{
			try
			{
				txt = newText.substring(0, offset);
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"elementText: \"" + txt + "\"");
			}
			catch (IndexOutOfBoundsException e)
			{
				Log.error("IndexOutOfBoundsException calling newText.substring(0, "
						+ offset + ")! " + e.getMessage());
			}
		}
		else
		{
			// first, get the text to offset
			try
			{
				// Here the text runs from the document start, not from the paragraph start.
				txt = this.getText(0, currentPos);
			}
			catch (BadLocationException e)
			{
				Log.error("BadLocationException calling this.getText(0, "
						+ currentPos + ")! " + e.getMessage());
			}
		}

		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"offs: " + offset + ", elementText: \"" + txt);

		// The scan walks back from the digit. In "x = 1" the "1" finds the space right before it
		// and starts number mode. In "col1" the "l" is reached first and the mode stays text, so
		// digits inside identifiers are not styled as numbers.
		while (offset > 0)
		{
			offset--;
			char c = txt.charAt(offset);

			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"elementText.charAt(" + offset + "): \"" + c + "\"");

			// check for word boundary
			boolean space = (c == ' ') || (c == ',') || (c == '.')
					|| (c == '\n') || (c == '\t') || (c == ';') || (c == '=')
					|| (c == '!') || (c == '<') || (c == '>') || (c == '(')
					|| (c == ')') || (c == '{') || (c == '}');

			if (offset == 0 || space)
			{
				if (mode == TEXT_MODE)
				{
					// set number mode
					mode = NUMBER_MODE;
				}
				break;
			}
			else
			{
				// digits, '.', '+' and '-' may be part of the number
				if ((c < '0' || c > '9') && (c != '.') && (c != '+')
						&& (c != '-'))
				{
					mode = TEXT_MODE;
					break;
				}
			}
		}
	}

	/**
	 * Checks whether the character at the current position completes a
	 * comment start or end token and sets the mode and styling accordingly.
	 */
	private void checkComment()
	{
		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Entering method. currentPos: " + currentPos + ", mode: "
						+ modeName(mode));

		int offset = currentPos;
		String element_text = "";
		char[] comment_start_chars = null;
		int start_offset = 0, strLen = 0;

		if (batchMode)
		{
			// in batch mode the text isn't in the document yet, use newText
			try
			{
				element_text = newText.substring(0, offset + 1); // include the current char
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"elementText: \"" + element_text + "\"");
			}
			catch (IndexOutOfBoundsException e)
			{
				Log.error("IndexOutOfBoundsException calling newText.substring(0, "
						+ offset + ")! " + e.getMessage());
			}
		}
		else
		{
			Element element = this.getParagraphElement(offset);
			start_offset = element.getStartOffset();
			int end_offset = element.getEndOffset();

			try
			{
				element_text = this.getText(start_offset, end_offset
						- start_offset);
			}
			catch (Exception e)
			{
				Log.error("BadLocationException calling this.getText("
						+ start_offset + ", "
						+ (end_offset - start_offset) + ")! "
						+ e.getMessage());
			}

			if (start_offset > 0)
				offset -= start_offset;
		}

		// check for zero length
		if ((strLen = element_text.length()) != 0)
		{
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"offs: " + offset + ", strLen: " + strLen
							+ ", elementText: \"" + element_text + "\"");
			// A pair needs the previous character, so the first character of the text read above
			// can never complete one.
			if (offset > 0 && offset <= strLen)
			{
				comment_start_chars = new char[2];
				comment_start_chars[0] = element_text.charAt(offset - 1);
				comment_start_chars[1] = element_text.charAt(offset);

				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"commentStartChar1: '" + comment_start_chars[0]
								+ "', commentStartChar2: '"
								+ comment_start_chars[1] + "'");

				// check for comment token
				if (comment_start_chars[0] == '/'
						&& comment_start_chars[1] == '*')
				{
					// multi-line comment
					mode = MULTI_LINE_COMMENT_MODE;
					// currentPos - 1 is the first character of the two-character token, so both
					// characters are styled together.
					this.handleComment("/*", currentPos - 1, true);
				}
				else if (comment_start_chars[0] == '-'
						&& comment_start_chars[1] == '-')
				{
					// single-line comment
					mode = SINGLE_LINE_COMMENT_MODE;
					String insert_string = null;

					// in batch mode the rest of the line is re-inserted after
					// the insert operation
					if (batchMode)
					{
						int endpos = currentPos;
						while (endpos < newText.length() && newText.charAt(endpos) != '\n')
							endpos++;

						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"currentPos: " + currentPos + ", end_pos: "
										+ endpos);

						// In batch mode, the rest of the line after the second '-' is kept for
						// plain reinsertion. The comment characters themselves are marked one by
						// one as the parse loop reaches them in comment mode.
						postInsertString = newText.substring(currentPos + 1, endpos);
						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"postInsertString: \"" + postInsertString
										+ "\"");

						// remove_existing is false, and in batch mode this call only marks the two
						// dash positions in modes.
						this.handleComment("--", currentPos - 1, false);
						return;
					}
					else
					{
						// search from current_pos until next newline or end of
						// string
						String txt = null;
						try
						{
							txt = this.getText(0, this.getLength());
						}
						catch (BadLocationException e)
						{
							Log.error("BadLocationException getting all text this.getText(0, "
									+ this.getLength() + ")! " + e.getMessage());
							return;
						}

						int endpos = currentPos;
						while (endpos < txt.length() && txt.charAt(endpos) != '\n')
							endpos++;

						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"currentPos: " + currentPos + ", end_pos: "
										+ endpos);

						// restyle everything from the comment start to the
						// end of the line
						insert_string = txt.substring(currentPos - 1, endpos);
					}

					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"insert: \"" + insert_string + "\"");
					this.handleComment(insert_string, currentPos - 1, true);
					pane.setCaretPosition(currentPos); // keep caret
														// position where it
														// should be

				}
				else if (comment_start_chars[0] == '*'
						&& comment_start_chars[1] == '/')
				{
					// end multi-line comment
					mode = TEXT_MODE;
					this.handleComment("*/", currentPos - 1, true);
				}
			}
		}
	}

	/**
	 * Called when a " or ' character is added to document. Counts the quotes
	 * on the row up to the current position and sets string mode if one is
	 * open, else text mode.
	 */
	private void checkQuote()
	{
		int offset = currentPos;
		String txt = "";
		int start_offset = 0, strLen = 0;

		if (batchMode)
		{
			// in batch mode the text isn't in the document yet, use newText
			try
			{
				txt = newText.substring(0, offset + 1); // include the current char
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"elementText: \"" + txt + "\"");
			}
			catch (IndexOutOfBoundsException e)
			{
				Log.error("IndexOutOfBoundsException calling newText.substring(0, "
						+ offset + ")! " + e.getMessage());
			}
		}
		else
		{
			Element element = this.getParagraphElement(offset);
			start_offset = element.getStartOffset();
			int end_offset = element.getEndOffset();

			try
			{
				txt = this.getText(start_offset, end_offset - start_offset);
			}
			catch (BadLocationException e)
			{
				Log.error("BadLocationException calling this.getText("
						+ start_offset
						+ ", "
						+ (end_offset - start_offset)
						+ ")! " + e.getMessage());
			}

			if (start_offset > 0)
				offset -= element.getStartOffset();
		}

		// check for zero length
		if ((strLen = txt.length()) == 0)
			return;

		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"offs: " + offset + ", strLen: " + strLen
						+ ", elementText: \"" + txt + "\"");

		if ((offset >= 0) && (offset <= strLen))
		{
			int quote_count = 0;
			char c = 0;

			// Quotes are counted from the current character back to the start of the text read
			// above, single and double alike, and an odd count means a string is open. Typing the
			// second quote of "a = 'b'" gives a count of 2 and returns to text mode.
			for (int x = offset; x >= 0x00; x--)
			{
				c = txt.charAt(x);

				if (c == '\"' || c == '\'')
					quote_count++;
			}

			int rem = quote_count % 2;
			mode = rem == 0 ? TEXT_MODE : STRING_MODE;
			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"Setting mode to " + (rem == 0 ? "TEXT" : "STRING")
							+ " MODE. (quoteCount: " + quote_count + ", rem: "
							+ rem + ")");
		}
	}

	/**
	 * Inserts into the document during handling of a string.
	 * 
	 * @param s
	 *            The string to insert.
	 * @param offs
	 *            The position to insert the string at.
	 */
	private void handleString(String s, int offs)
	{
		this.insertWithMode(s, offs, true, STRING_MODE, STRING_STYLE);
	}

	/**
	 * Inserts into the document during handling of a comment.
	 * 
	 * @param s
	 *            The string to insert.
	 * @param offs
	 *            The position to insert the string at.
	 * @param remove_existing
	 *            Whether or not to remove the characters that already exist in
	 *            the position to be inserted.
	 */
	private void handleComment(String s, int offs, boolean remove_existing)
	{
		this.insertWithMode(s, offs, remove_existing, COMMENT_MODE,
				COMMENT_STYLE);
	}

	/**
	 * Does a plain insert of a string; existing text is never removed.
	 * 
	 * @param s
	 *            The string to insert.
	 * @param offset
	 *            The position to insert the string at.
	 * @param remove_existing
	 *            Ignored.
	 */
	public final void insertPlain(String s, int offset, boolean remove_existing)
	{
		this.insertWithMode(s, offset, false, TEXT_MODE, TEXT_STYLE);
	}

	/**
	 * Does an insert in the "schema" mode.
	 * 
	 * @param s
	 *            The string to insert.
	 * @param offset
	 *            The position to insert the string at.
	 * @param remove_existing
	 *            Whether or not to remove the string that already exist in the
	 *            position to be inserted.
	 */
	public final void insertSchema(String s, int offset, boolean remove_existing)
	{
		this.insertWithMode(s, offset, remove_existing, SCHEMA_MODE, SCHEMA_STYLE);
	}

	/**
	 * Does an insert in the "table" mode.
	 * 
	 * @param s
	 *            The string to insert.
	 * @param offset
	 *            The position to insert the string at.
	 * @param remove_existing
	 *            Whether or not to remove the string that already exist in the
	 *            position to be inserted.
	 */
	public final void insertTable(String s, int offset, boolean remove_existing)
	{
		this.insertWithMode(s, offset, remove_existing, TABLE_MODE, TABLE_STYLE);
	}

	/**
	 * Does an insert in the "field" mode.
	 * 
	 * @param s
	 *            The string to insert.
	 * @param offset
	 *            The position to insert the string at.
	 * @param remove_existing
	 *            Whether or not to remove the string that already exist in the
	 *            position to be inserted.
	 */
	public final void insertField(String s, int offset, boolean remove_existing)
	{
		this.insertWithMode(s, offset, remove_existing, FIELD_MODE, FIELD_STYLE);
	}

	/**
	 * Does an insert in the "function" mode.
	 * 
	 * @param s
	 *            The string to insert.
	 * @param offset
	 *            The position to insert the string at.
	 * @param remove_existing
	 *            Whether or not to remove the string that already exist in the
	 *            position to be inserted.
	 */
	public final void insertFunction(String s, int offset, boolean remove_existing)
	{
		this.insertWithMode(s, offset, remove_existing, FUNCTION_MODE, FUNCTION_STYLE);
	}

	/**
	 * Does an insert in the "error" mode; existing text is always removed.
	 * 
	 * @param s
	 *            The string to insert.
	 * @param offset
	 *            The position to insert the string at.
	 * @param remove_existing
	 *            Ignored.
	 */
	public final void insertError(String s, int offset, boolean remove_existing)
	{
		this.insertWithMode(s, offset, true, ERROR_MODE, ERROR_STYLE);
	}

	/**
	 * Generic insert operation.
	 * 
	 * @param str
	 *            The string to insert.
	 * @param offs
	 *            The position to insert the string at.
	 * @param remove_existing
	 *            Whether or not to remove the string that already exist in the
	 *            position to be inserted.
	 * @param binMode
	 *            The mode in which to insert the string into the document.
	 * @param attribs
	 *            The attributes to insert as default for the string insertion.
	 */
	private void insertWithMode(String str, int offs, boolean remove_existing,
			byte binMode, AttributeSet attribs)
	{
		Log.debug("com.alroza.documents.SqlTextAreaDocument",
				"Entering method. str: \"" + str + "\", pos: " + offs
						+ ", remove_existing: " + remove_existing
						+ ", startingPos: " + startingPos + ", batchMode: "
						+ batchMode + ", interactive_mode: " + interactiveMode);
		if (batchMode && !interactiveMode) // during a batch insert only the
											// modes array is updated
		{
			// set values in modes for style
			int startpos = offs - startingPos;
			int endpos = startpos + str.length();

			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"startpos: " + startpos + ", endpos: " + endpos);

			for (int x = Math.max(startpos, 0); x < endpos; x++)
				modes[x] = binMode;
		}
		else
		{
			// restyling text already there (remove_existing) is undone and
			// redone with the user's edit: undo only undoes the user's edits
			boolean ignore_undo_edits = app.ignoreUndoEdits;
			// The undo flag is saved and restored in finally, so a nested call or a failed edit
			// leaves it as the caller had it. Exceptions are logged, not rethrown.
			if (remove_existing)
				app.ignoreUndoEdits = true;
			try
			{
				if (remove_existing)
					super.remove(offs, str.length());

				super.insertString(offs, str, attribs);
			}
			catch (Exception e)
			{
				Log.error("BadLocationException thrown! str: \"" + str
						+ "\" pos: " + offs + ", error: " + e.getMessage());
			}
			finally
			{
				app.ignoreUndoEdits = ignore_undo_edits;
			}
		}
	}

	/**
	 * Replaces characters between given start and end positions in the document
	 * with string given and styles it as a table.
	 * 
	 * @param s
	 *            The string to insert.
	 * @param start
	 *            The character position from which to remove text.
	 * @param end
	 *            The character position up to which to remove text.
	 */
	public final void replaceWithTable(String s, int start, int end)
	{
		this.replaceRange(s, start, end, TABLE_STYLE);
	}

	/**
	 * Replaces characters between given start and end positions in the document
	 * with string given and styles it as a function.
	 * 
	 * @param s
	 *            The string to insert.
	 * @param start
	 *            The character position from which to remove text.
	 * @param end
	 *            The character position up to which to remove text.
	 */
	public final void replaceWithFunction(String s, int start, int end)
	{
		this.replaceRange(s, start, end, FUNCTION_STYLE);
	}

	/**
	 * Generic text replacement method. Inserts text in place of any characters
	 * removed from doc.
	 * 
	 * @param s
	 *            The string to insert.
	 * @param start
	 *            The character position from which to remove text.
	 * @param end
	 *            The character position up to which to remove text.
	 * @param attribs
	 *            The attributes to apply to the inserted text.
	 */
	private void replaceRange(String s, int start, int end,
			AttributeSet attribs)
	{
		// This uses super.remove and super.insertString, so the replaced text is neither parsed
		// nor tracked for mode changes, and lastRemoved stays as it was. Invalid ranges surface as
		// IllegalArgumentException.
		if (end < start)
			throw new IllegalArgumentException("end before start");

		try
		{
			super.remove(start, end - start);
		}
		catch (BadLocationException e)
		{
			Log.error("BadLocationException calling getDocument().remove("
					+ start + ", " + (end - start) + ")...");
			e.printStackTrace();
			throw new IllegalArgumentException(e.getMessage());
		}

		try
		{
			super.insertString(start, s, attribs);
		}
		catch (BadLocationException e)
		{
			Log.error("BadLocationException calling getDocument().insertString("
					+ start + ", \"" + s + "\", null)...");
			e.printStackTrace();
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * Sets the parser mode.
	 * 
	 * @param mode
	 *            The new mode.
	 */
	public final void setMode(byte mode)
	{
		// Any byte is accepted; a value outside the listed modes matches none of the mode checks
		// in handleChar.
		this.mode = mode;
	}

	/**
	 * Returns the style used for text.
	 * 
	 * @return Style used for normal text.
	 */
	public static SimpleAttributeSet getTextStyle()
	{
		return TEXT_STYLE;
	}

	/**
	 * Returns the style used for SQL keywords.
	 * 
	 * @return Style used for SQL keywords.
	 */
	public static SimpleAttributeSet getKeywordStyle()
	{
		return KEYWORD_STYLE;
	}

	/**
	 * Returns the style used for SQL strings.
	 * 
	 * @return Style used for SQL strings.
	 */
	public static SimpleAttributeSet getStringStyle()
	{
		return STRING_STYLE;
	}

	/**
	 * Returns the style used for SQL numbers.
	 * 
	 * @return Style used for SQL numbers.
	 */
	public static SimpleAttributeSet getNumberStyle()
	{
		return NUMBER_STYLE;
	}

	/**
	 * Returns the style used for SQL comments.
	 * 
	 * @return Style used for SQL comments.
	 */
	public static SimpleAttributeSet getCommentStyle()
	{
		return COMMENT_STYLE;
	}

	/**
	 * Returns the style used for SQL schemas objects.
	 * 
	 * @return Style used for SQL schemas.
	 */
	public static SimpleAttributeSet getSchemaStyle()
	{
		return SCHEMA_STYLE;
	}

	/**
	 * Returns the style used for SQL tables objects.
	 * 
	 * @return Style used for SQL tables.
	 */
	public static SimpleAttributeSet getTableStyle()
	{
		return TABLE_STYLE;
	}

	/**
	 * Returns the style used for SQL fields objects.
	 * 
	 * @return Style used for SQL fields.
	 */
	public static SimpleAttributeSet getFieldStyle()
	{
		return FIELD_STYLE;
	}

	/**
	 * Returns the style used for SQL functions objects.
	 * 
	 * @return Style used for SQL functions.
	 */
	public static SimpleAttributeSet getFunctionStyle()
	{
		return FUNCTION_STYLE;
	}

	/**
	 * Returns the style used for SQL error objects.
	 * 
	 * @return Style used for SQL error.
	 */
	public static SimpleAttributeSet getErrorStyle()
	{
		return ERROR_STYLE;
	}

	/**
	 * Used to update the parsing mode based upon the styling around the caret.
	 * 
	 * @param e
	 *            The caret event associated with the selection change.
	 */
	@Override
	public final void caretUpdate(CaretEvent e)
	{
		// only do update checks for interactive mode
		if (interactiveMode)
		{
			// The mode is rebuilt from the styling left of the caret's mark, so typing after a
			// click or caret move continues in the right mode. Events are skipped while
			// insertString is running.
			char c_at = 0;

			try
			{
				c_at = this.getText(e.getMark(), 1).charAt(0);
			}
			catch (BadLocationException ex)
			{
				Log.error("BadLocationException getting charAt as getText("
						+ e.getMark() + "1.charAt(0)!" + ex.getMessage());
				return;
			}

			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"caretUpdate(): e.getMark: " + e.getMark()
							+ ", e.getDot(): " + e.getDot() + ", charAt: '"
							+ c_at + "'");

			if (e.getMark() == 0)
			{
				// caret can't be at mark 0 and have comment mode
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"Mark at beginning, setting to TEXT_MODE...");
				mode = TEXT_MODE;
				return;
			}

			char pre_c_at = 0;

			try
			{
				pre_c_at = this.getText(e.getMark() - 1, 1).charAt(0);
			}
			catch (BadLocationException ex)
			{
				Log.error("BadLocationException getting prevCharAt as getText("
						+ (e.getMark() - 1) + "1.charAt(0)!" + ex.getMessage());
				return;
			}

			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"prevCharAt: '" + pre_c_at + "'");

			// we can always get attributes from element at mark
			Element ele = this.getCharacterElement(e.getMark());
			AttributeSet attribs = ele.getAttributes();
			ele = this.getCharacterElement(e.getMark() - 1);

			AttributeSet pre_attribs = ele.getAttributes();
			AttributeSet pre_pre_attribs = null;

			// to do this test, need to go back 2 chars
			if (e.getMark() > 1)
			{
				Element pre_pre_ele = this.getCharacterElement(e.getMark() - 2);

				if (pre_pre_ele != null)
					pre_pre_attribs = pre_pre_ele.getAttributes();
			}

			if (attribs.getAttribute(StyleConstants.Foreground) == null)
				Log.error("attribs.getAttribute(StyleConstants.Foreground) is null!!!");

			if (pre_attribs.getAttribute(StyleConstants.Foreground) == null)
				Log.error("attribs.getAttribute(StyleConstants.Foreground) is null!!!");

			if ((pre_pre_attribs != null)
					&& (pre_pre_attribs.getAttribute(StyleConstants.Foreground) == null))
				Log.error("attribs.getAttribute(StyleConstants.Foreground) is null!!!");

			// check styling at the mark
			boolean statement_pre = STRING_STYLE
					.getAttribute(StyleConstants.Foreground).equals(
							attribs.getAttribute(StyleConstants.Foreground));
			boolean number_pre = NUMBER_STYLE
					.getAttribute(StyleConstants.Foreground).equals(
							attribs.getAttribute(StyleConstants.Foreground));
			boolean comment_pre = COMMENT_STYLE
					.getAttribute(StyleConstants.Foreground).equals(
							attribs.getAttribute(StyleConstants.Foreground));

			// These three checks, and the two groups after them, only log; the decision further
			// down repeats the comparisons.
			if (statement_pre)
			{
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"String styling found at mark: " + e.getMark());
			}
			else if (number_pre)
			{
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"Number styling found at mark: " + e.getMark());
			}
			else if (comment_pre)
			{
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"Comment styling found at mark: " + e.getMark());
			}

			// check styling of the char before the mark
			statement_pre = STRING_STYLE.getAttribute(StyleConstants.Foreground).equals(pre_attribs
							.getAttribute(StyleConstants.Foreground));
			number_pre = NUMBER_STYLE.getAttribute(StyleConstants.Foreground).equals(pre_attribs
							.getAttribute(StyleConstants.Foreground));
			comment_pre = COMMENT_STYLE.getAttribute(StyleConstants.Foreground).equals(pre_attribs
							.getAttribute(StyleConstants.Foreground));

			if (statement_pre)
			{
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"String styling found at pre_mark: " + (e.getMark() - 1));
			}
			else if (number_pre)
			{
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"Number styling found at pre_mark: " + (e.getMark() - 1));
			}
			else if (comment_pre)
			{
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"Comment styling found at pre_mark: " + (e.getMark() - 1));
			}

			// and now check the styling two places to the left
			if (pre_pre_attribs != null)
			{
				statement_pre = STRING_STYLE.getAttribute(StyleConstants.Foreground).equals(pre_pre_attribs
								.getAttribute(StyleConstants.Foreground));
				number_pre = NUMBER_STYLE.getAttribute(StyleConstants.Foreground).equals(pre_pre_attribs
								.getAttribute(StyleConstants.Foreground));
				comment_pre = COMMENT_STYLE.getAttribute(StyleConstants.Foreground).equals(pre_pre_attribs
								.getAttribute(StyleConstants.Foreground));

				if (statement_pre)
				{
					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"String styling found at pre_pre_mark: "
									+ (e.getMark() - 2));
				}
				else if (number_pre)
				{
					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"Number styling found at pre_pre_mark: "
									+ (e.getMark() - 2));
				}
				else if (comment_pre)
				{
					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"Comment styling found at pre_pre_mark: "
									+ (e.getMark() - 2));
				}
			}

			Log.trace("After debug block.");

			// inside a string if the mark and the char before it are string
			// styled, or the char before continues a string, or it is a quote
			// that opens a string
			if (STRING_STYLE.getAttribute(StyleConstants.Foreground)
							.equals(attribs.getAttribute(StyleConstants.Foreground))
					&& STRING_STYLE.getAttribute(StyleConstants.Foreground).equals(pre_attribs
									.getAttribute(StyleConstants.Foreground)) ||
					(STRING_STYLE.getAttribute(StyleConstants.Foreground).equals(pre_attribs
							.getAttribute(StyleConstants.Foreground))
							&& pre_pre_attribs != null
							&& STRING_STYLE.getAttribute(StyleConstants.Foreground)
							.equals(pre_pre_attribs.getAttribute(StyleConstants.Foreground))
					&& pre_c_at != '\'' && pre_c_at != '\"')
					|| ((pre_c_at == '\'' || pre_c_at == '\"') && !(pre_pre_attribs != null && STRING_STYLE
							.getAttribute(StyleConstants.Foreground)
							.equals(pre_pre_attribs.getAttribute(StyleConstants.Foreground)))))
			{
				// String mode holds in three cases. First, the mark and the character before it
				// are both string-styled. Second, the two characters before the mark are
				// string-styled and the one just before is not a quote. Third, the one just before
				// is a quote whose predecessor is not string-styled. Right after the opening quote
				// of "x = '" the third case applies. Right after the closing quote of "'ab'" only
				// the first case can apply.
				mode = STRING_MODE;
			}
			else if (NUMBER_STYLE.getAttribute(StyleConstants.Foreground)
					.equals(pre_attribs.getAttribute(StyleConstants.Foreground)))
			{
				mode = NUMBER_MODE;
			}
			else if (COMMENT_STYLE.getAttribute(StyleConstants.Foreground)
					.equals(pre_attribs.getAttribute(StyleConstants.Foreground)))
			{
				// walk backwards through comment-styled characters looking for
				// the comment start or end token
				boolean found = false;
				for (int pos = e.getMark() - 1; pos > 0; pos--)
				{
					Element ele1 = this.getCharacterElement(pos - 1);
					AttributeSet attribs1 = ele1.getAttributes();

					if (!COMMENT_STYLE.getAttribute(StyleConstants.Foreground)
							.equals(attribs1.getAttribute(StyleConstants.Foreground)))
					{
						// end of comment found
						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"Non comment character found at idx " + (pos - 1) + ".");
						mode = TEXT_MODE;
						found = true;
						break;
					}

					char commentStartChar1 = 0;

					try
					{
						commentStartChar1 = this.getText(pos - 1, 1).charAt(0);
					}
					catch (BadLocationException ex)
					{
						Log.error("BadLocationException getting commentStartChar1 as getText("
								+ (pos - 1) + "1.charAt(0)!" + ex.getMessage());
						return;
					}

					char commentStartChar2 = 0;

					try
					{
						commentStartChar2 = this.getText(pos, 1).charAt(0);
					}
					catch (BadLocationException ex)
					{
						Log.error("BadLocationException getting commentStartChar2 as getText("
								+ pos + "1.charAt(0)!" + ex.getMessage());
						return;
					}

					Log.debug("com.alroza.documents.SqlTextAreaDocument",
							"commentStartChar1: '" + commentStartChar1
									+ "', commentStartChar2: '"
									+ commentStartChar2 + "'");

					if (commentStartChar1 == '/' && commentStartChar2 == '*')
					{
						// multi-line comment
						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"Multi line comment styling found.");
						mode = MULTI_LINE_COMMENT_MODE;
						found = true;
						break;
					}
					else if (commentStartChar1 == '-' && commentStartChar2 == '-')
					{
						// single-line comment
						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"Single line comment styling found.");
						mode = SINGLE_LINE_COMMENT_MODE;
						found = true;
						break;
					}
					else if (commentStartChar1 == '*' && commentStartChar2 == '/')
					{
						// end multi-line comment
						Log.debug("com.alroza.documents.SqlTextAreaDocument",
								"End of multi line comment found.");
						break;
					}
				}

				if (!found)
					mode = TEXT_MODE;
			}
			else
			{
				// styling is none of string, comment or number, so set mode
				// to text
				Log.debug("com.alroza.documents.SqlTextAreaDocument",
						"Non string/number/comment styling found.");
				mode = TEXT_MODE;
			}

			Log.debug("com.alroza.documents.SqlTextAreaDocument",
					"mode is now \"" + modeName(mode) + "\"");
		}
	}

}
