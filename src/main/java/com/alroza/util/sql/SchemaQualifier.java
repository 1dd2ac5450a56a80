package com.alroza.util.sql;

import com.alroza.util.Log.Logger;

import java.util.Vector;

/**
 * SchemaQualifier
 * 
 * Puts the selected schema in front of the table names of a SQL statement that name no schema of their own: the
 * tables after FROM (and the comma separated ones that follow), JOIN, UPDATE, INTO and TABLE. Sub-queries, table
 * functions, string literals and names that already carry a schema are left as they are.
 */
public final class SchemaQualifier {

	private static final String TAG = "com.alroza.util.sql.SchemaQualifier";

	// Words after which a table name follows
	private static final String[] TABLE_KEYWORDS = { "FROM", "JOIN", "UPDATE", "INTO", "TABLE" };

	// Words that end a comma separated FROM list
	private static final String[] CLAUSE_KEYWORDS = { "WHERE", "GROUP", "ORDER", "HAVING", "LIMIT", "UNION", "INTERSECT",
			"EXCEPT", "MINUS", "ON", "USING", "JOIN", "INNER", "LEFT", "RIGHT", "FULL", "CROSS", "NATURAL", "SET", "VALUES",
			"SELECT", "FOR", "WINDOW", "OFFSET", "FETCH", "CONNECT", "START", "RETURNING" };

	// Words that can stand between TABLE or INTO and the table name
	private static final String[] SKIPPED_KEYWORDS = { "IF", "NOT", "EXISTS", "ONLY", "LATERAL" };

	private SchemaQualifier() {
	}

	/**
	 * @param sql_statement the statement, without comments
	 * @param database_type_code the database type (MySQL, code 1, quotes names with back quotes, the others with double quotes)
	 * @param schema_name the schema to put in front of unqualified table names; nothing is changed when it is empty
	 * @return the statement with qualified table names
	 */
	public static String qualify(String sql_statement, int database_type_code, String schema_name) {
		Logger.log(TAG, "Entering method. database_type_code: " + database_type_code + ", schema_name: \"" + schema_name + "\"");

		if (sql_statement == null || schema_name == null || schema_name.trim().length() == 0) {
			return sql_statement;
		}
		String prefix = quoteIfNeeded(schema_name.trim(), database_type_code) + ".";

		// tokens: {start, end} of each word, quoted name, literal or punctuation character
		Vector tokens = tokenize(sql_statement);
		Vector insert_positions = new Vector();

		boolean expect_table = false;
		boolean in_from_list = false;
		int depth = 0;
		int from_depth = -1;
		String last_keyword = "";
		// whether a SELECT was seen at each parenthesis depth: FROM inside EXTRACT(... FROM ...) names no table
		boolean[] select_seen = new boolean[sql_statement.length() + 2];
		for (int i = 0; i < tokens.size(); i++) {
			int[] token = (int[]) tokens.elementAt(i);
			String text = sql_statement.substring(token[0], token[1]);
			String word = text.toUpperCase();

			if (text.equals("(")) {
				depth++;
				select_seen[depth] = false;
				expect_table = false;
				continue;
			}
			if (text.equals(")")) {
				depth = Math.max(0, depth - 1);
				if (in_from_list && depth < from_depth) {
					in_from_list = false;
				}
				continue;
			}
			if (text.equals(",")) {
				expect_table = in_from_list && depth == from_depth;
				continue;
			}
			if (text.startsWith("'") || text.equals(";")) {
				expect_table = false;
				continue;
			}
			if (word.equals("SELECT")) {
				select_seen[depth] = true;
			}
			if (word.equals("FROM") && depth > 0 && !select_seen[depth]) {
				continue;
			}
			if (contains(TABLE_KEYWORDS, word)) {
				expect_table = true;
				last_keyword = word;
				if (word.equals("FROM")) {
					in_from_list = true;
					from_depth = depth;
				} else if (word.equals("JOIN")) {
					in_from_list = true;
					from_depth = depth;
				} else {
					in_from_list = false;
				}
				continue;
			}
			if (in_from_list && depth == from_depth && contains(CLAUSE_KEYWORDS, word)) {
				in_from_list = false;
			}
			if (!expect_table) {
				continue;
			}
			if (contains(SKIPPED_KEYWORDS, word)) {
				continue;
			}
			expect_table = false;

			// a name already followed by "." carries its schema
			boolean qualified = (i + 1 < tokens.size()) && sql_statement.charAt(((int[]) tokens.elementAt(i + 1))[0]) == '.';
			if (qualified) {
				continue;
			}
			// after FROM or JOIN a name directly followed by "(" is a table function (after INTO it is the column list)
			boolean function_call = (last_keyword.equals("FROM") || last_keyword.equals("JOIN")) && (i + 1 < tokens.size()) && sql_statement.charAt(((int[]) tokens.elementAt(i + 1))[0]) == '('
					&& ((int[]) tokens.elementAt(i + 1))[0] == token[1];
			if (function_call) {
				continue;
			}
			if (Character.isLetter(text.charAt(0)) || text.charAt(0) == '_' || text.charAt(0) == '"' || text.charAt(0) == '`' || text.charAt(0) == '[') {
				insert_positions.addElement(Integer.valueOf(token[0]));
			}
		}

		StringBuilder result = new StringBuilder(sql_statement);
		for (int i = insert_positions.size() - 1; i >= 0; i--) {
			result.insert(((Integer) insert_positions.elementAt(i)).intValue(), prefix);
		}
		Logger.log(TAG, "Returning: \"" + result.toString() + "\"");
		return result.toString();
	}

	private static Vector tokenize(String sql_statement) {
		Vector tokens = new Vector();
		int length = sql_statement.length();
		int i = 0;
		while (i < length) {
			char c = sql_statement.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			}
			int start = i;
			if (c == '\'' || c == '"' || c == '`' || c == '[') {
				char close = c == '[' ? ']' : c;
				i++;
				while (i < length) {
					if (sql_statement.charAt(i) == close) {
						// a doubled quote stands for the quote itself
						if (i + 1 < length && sql_statement.charAt(i + 1) == close && close != ']') {
							i += 2;
							continue;
						}
						break;
					}
					i++;
				}
				i = Math.min(i + 1, length);
			} else if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#' || c == '@') {
				while (i < length && (Character.isLetterOrDigit(sql_statement.charAt(i)) || sql_statement.charAt(i) == '_'
						|| sql_statement.charAt(i) == '$' || sql_statement.charAt(i) == '#' || sql_statement.charAt(i) == '@')) {
					i++;
				}
			} else {
				i++;
			}
			tokens.addElement(new int[] { start, i });
		}
		return tokens;
	}

	private static String quoteIfNeeded(String schema_name, int database_type_code) {
		if (schema_name.startsWith("\"") || schema_name.startsWith("`") || schema_name.startsWith("[")) {
			return schema_name;
		}
		boolean plain = Character.isLetter(schema_name.charAt(0)) || schema_name.charAt(0) == '_';
		for (int i = 0; plain && i < schema_name.length(); i++) {
			char c = schema_name.charAt(i);
			plain = Character.isLetterOrDigit(c) || c == '_' || c == '$';
		}
		if (plain) {
			return schema_name;
		}
		if (database_type_code == 1) {
			return "`" + schema_name + "`";
		}
		return "\"" + schema_name.replace("\"", "\"\"") + "\"";
	}

	private static boolean contains(String[] words, String word) {
		for (int i = 0; i < words.length; i++) {
			if (words[i].equals(word)) {
				return true;
			}
		}
		return false;
	}
}
