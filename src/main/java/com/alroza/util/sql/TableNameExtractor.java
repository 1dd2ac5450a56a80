package com.alroza.util.sql;

import com.alroza.AlroZaApplication;
import com.alroza.util.Log.Logger;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TableNameExtractor
 * 
 * This class contains static methods to get table information (catalog name, schema name, table name, alias) from the
 * table clauses of SQL statements.
 */
public final class TableNameExtractor {

	private static final Pattern insertPattern = Pattern.compile("^\\s*INSERT\\s+(INTO\\s+)?([^\\s\\(]*)(\\(|\\s+)?",
			Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	private static final Pattern updatePattern = Pattern.compile("^\\s*UPDATE\\s+(.*?)\\s+SET",
			Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	private static final Pattern deleteFromPattern = Pattern.compile("^\\s*DELETE\\s+FROM\\s+(.*?)(\\s+|$)",
			Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	private static final Pattern deletePattern = Pattern.compile("^\\s*DELETE\\s+(.*?)\\s+",
			Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	private static final Pattern createTablePattern = Pattern.compile("^\\s*CREATE\\s+TABLE\\s+(.*?)(\\s+|\\()",
			Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	private static final Pattern alterTablePattern = Pattern.compile("^\\s*ALTER\\s+TABLE\\s+(.*?)\\s+",
			Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	private static final Pattern dropTablePattern = Pattern.compile("^\\s*DROP\\s+TABLE\\s+(IF\\s+EXISTS\\s+)?([\\w\\.\\`]+)",
			Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	private static final Pattern describePattern = Pattern.compile("^\\s*DESC(RIBE)?\\s+([\\w\\.\\`]+)", Pattern.DOTALL
			| Pattern.CASE_INSENSITIVE);

	private static final Pattern tableRefPattern = Pattern.compile("\\s*((\\w+)\\.)?\\\"?(\\w+(?:\\ \\w+)*?)\\\"?(\\s+AS)?(\\s+(\\w+))?\\s*",
			Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	private static final Pattern tableRefCatalogPattern = Pattern.compile("\\s*((\\w+)\\.(\\w+)\\.)?\\\"?(\\w+(?:\\ \\w+)*?)?\\\"?(\\s+AS)?(\\s+(\\w+))?\\s*",
			Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	private static final Pattern tableRefBacktickPattern = Pattern.compile("\\s*(\\`?(\\w+)\\`?\\.)?\\`?(\\w+)\\`?(\\s+AS)?(\\s+(\\w+))?\\s*",
			Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	/**
	 * getTableInfo returns the array of table info (catalog name, schema name, table name, alias) from a SQL
	 * statement (all types: select, insert, update, delete, etc.).
	 * 
	 * @param sql_statement
	 * @param database_type_code
	 * @return array containing table info. Each element in the array is a union of: {catalog_name, schema_name, table_name, alias}
	 */
	public static String[][] getTableInfo(String sql_statement, int database_type_code) {
		Logger.debug("com.alroza.util.sql.TableInfoUtils", "Entering Method, database_type_code: " + database_type_code
				+ ", sql_statement: \"" + sql_statement + "\"");

		String stripped_statement = AlroZaApplication.stripSqlComments(sql_statement, true);

		String[][] table_info = null;

		// SELECT
		if (SelectStatementDetector.isSelect(stripped_statement)) {
			table_info = getSelectTableInfo(stripped_statement, database_type_code);
		}
		// INSERT
		else if (SelectStatementDetector.isInsert(stripped_statement)) {
			table_info = getInsertTableInfo(stripped_statement, database_type_code);
		}
		// UPDATE
		else if (SelectStatementDetector.isUpdate(stripped_statement)) {
			table_info = getUpdateTableInfo(stripped_statement, database_type_code);
		}
		// DELETE
		else if (SelectStatementDetector.isDelete(stripped_statement)) {
			table_info = getDeleteTableInfo(stripped_statement, database_type_code);
		}
		// CREATE TABLE
		else if (SelectStatementDetector.isCreateTable(stripped_statement)) {
			table_info = getCreateTableInfo(stripped_statement, database_type_code);
		}
		// ALTER TABLE
		else if (SelectStatementDetector.isAlterTable(stripped_statement)) {
			table_info = getAlterTableInfo(stripped_statement, database_type_code);
		}
		// DROP TABLE
		else if (SelectStatementDetector.isDropTable(stripped_statement)) {
			table_info = getDropTableInfo(stripped_statement, database_type_code);
		}
		// DESCRIBE TABLE
		else if (SelectStatementDetector.isDescribe(stripped_statement)) {
			table_info = getDescribeTableInfo(stripped_statement, database_type_code);
		} else {
			Logger.error("Not sure how to get table info from statement \"" + stripped_statement + "\"!");
		}

		return table_info;
	}

	private static Pattern fromPattern = Pattern.compile("\\s+FROM\\s+(.*?)\\s*$", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	private static Pattern clausePattern = Pattern.compile("^(.*?)\\s+(WHERE|GROUP BY|HAVING|ORDER BY|LIMIT)\\s*",
			Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	/**
	 * getSelectTableInfo return array of table info (catalog name, schema name, table name, alias) from the table clause of of a SQL SELECT statement.
	 * 
	 * @param select_string
	 * @param database_type_code
	 * @return array containing table info. Each element in the array is a union of: {catalog_name, schema_name, table_name, alias}
	 */
	public static String[][] getSelectTableInfo(String select_string, int database_type_code) {
		Logger.debug("com.alroza.util.sql.TableInfoUtils", "Entering Method, database_type_code: " + database_type_code
				+ ", query_string: \"" + select_string + "\"");

		String[][] table_info = null;

		// execute "from" pattern match
		Matcher matcher = fromPattern.matcher(select_string);

		if (!matcher.find()) {
			Logger.error("Unable to find FROM clause in query string \"" + select_string + "\"!");
			return table_info;
		}

		String table_list = matcher.group(1);

		Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_list(1): \"" + table_list + "\"");

		// chop off WHERE, GROUP BY etc. (i.e. everything after and including the first such keyword)
		matcher = clausePattern.matcher(table_list);

		if (matcher.find()) {
			table_list = matcher.group(1);

			Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_list(2): \"" + table_list + "\"");
		}

		// if there are any joins, throw away the join conditions (substitute last two parts with a comma)
		Pattern joinPattern = Pattern.compile("\\s+JOIN\\s+", Pattern.CASE_INSENSITIVE);

		matcher = joinPattern.matcher(table_list);
		if (matcher.find()) {
			Logger.debug("com.alroza.util.sql.TableInfoUtils", "Explicit joins detected.");

			// remove all parts between an ON|USING and JOIN
			Pattern on_condition_pattern = Pattern.compile("\\s+(ON|USING)[^=]+=.*?(?=\\s+((LEFT|RIGHT|FULL)\\s+)?((CROSS|NATURAL|INNER|OUTER|UNION)\\s+)?JOIN)",
					Pattern.CASE_INSENSITIVE);

			matcher = on_condition_pattern.matcher(table_list);

			table_list = matcher.replaceAll("");

			Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_list after replacing on conditions: \"" + table_list + "\"");

			// remove last on condition
			Pattern last_on_condition_pattern = Pattern.compile("\\s+(ON|USING)\\s+.*$", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

			matcher = last_on_condition_pattern.matcher(table_list);

			table_list = matcher.replaceAll("");

			Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_list after replacing last on condition: \"" + table_list + "\"");

			// replace explict joins with commas, leaving us with just a list of tables and their aliases
			Pattern join_token_pattern = Pattern.compile("\\s+((LEFT|RIGHT|FULL)\\s+)?((CROSS|NATURAL|INNER|OUTER|UNION)\\s+)?JOIN\\s+",
					Pattern.CASE_INSENSITIVE);

			matcher = join_token_pattern.matcher(table_list);

			table_list = matcher.replaceAll(",");

			Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_list after replacing with commas: \"" + table_list + "\"");
		}

		// note: actually these should be comma-separated but won't enforce this
		// break into comma-separated chunks
		StringTokenizer st = new StringTokenizer(table_list, ",");

		table_info = new String[st.countTokens()][4];

		// each chunk of the table list with a comma separating them should be a table name
		int t = 0;
		while (st.hasMoreTokens()) {
			String next_table = st.nextToken();

			if (!parseTableRef(next_table, database_type_code, table_info, t)) {
				Logger.error("Unable to parse table name \"" + next_table + "\"!");

				Exception e = new Exception("Unable to parse table name \"" + next_table + "\"!");
				e.printStackTrace();

				table_info = null;
				break;
			}

			t++;
		}

		return table_info;
	}

	/**
	 * getInsertTableInfo return array of table info (catalog name, schema name, table name, alias) from the table clause of of a SQL INSERT statement.
	 * 
	 * @param insert_string
	 * @param database_type_code
	 * @return array containing table info. Each element in the array is a union of: {catalog_name, schema_name, table_name, alias}
	 */
	public static String[][] getInsertTableInfo(String insert_string, int database_type_code) {
		Logger.debug("com.alroza.util.sql.TableInfoUtils", "Entering Method, database_type_code: " + database_type_code
				+ ", insert_string: \"" + insert_string + "\"");

		String[][] table_info = null;

		// execute pattern match
		Matcher matcher = insertPattern.matcher(insert_string);

		if (!matcher.find()) {
			Logger.error("Unable to find table clause in insert string \"" + insert_string + "\"!");
			return table_info;
		}

		String table_str = matcher.group(2);

		Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_str: \"" + table_str + "\"");

		table_info = new String[1][4];

		if (!parseTableRef(table_str, database_type_code, table_info, 0)) {
			Logger.error("Unable to parse table_str \"" + table_str + "\"!");

			table_info = null;
		}

		return table_info;
	}

	/**
	 * getUpdateTableInfo return array of table info (catalog name, schema name, table name, alias) from the table clause of of a SQL UPDATE statement.
	 * 
	 * @param update_string
	 * @param database_type_code
	 * @return array containing table info. Each element in the array is a union of: {catalog_name, schema_name, table_name, alias}
	 */
	public static String[][] getUpdateTableInfo(String update_string, int database_type_code) {
		Logger.debug("com.alroza.util.sql.TableInfoUtils", "Entering Method, database_type_code: " + database_type_code
				+ ", update_string: \"" + update_string + "\"");

		String[][] table_info = null;

		// execute pattern match
		Matcher matcher = updatePattern.matcher(update_string);

		if (!matcher.find()) {
			Logger.error("Unable to find FROM clause in update string \"" + update_string + "\"!");
			return table_info;
		}

		String table_str = matcher.group(1);

		Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_str: \"" + table_str + "\"");

		table_info = new String[1][4];

		if (!parseTableRef(table_str, database_type_code, table_info, 0)) {
			Logger.error("Unable to parse table_str \"" + table_str + "\"!");

			table_info = null;
		}

		return table_info;
	}

	/**
	 * getDeleteTableInfo return array of table info (catalog name, schema name, table name, alias) from the table clause of of a SQL DELETE statement.
	 * 
	 * @param delete_string
	 * @param database_type_code
	 * @return array containing table info. Each element in the array is a union of: {catalog_name, schema_name, table_name, alias}
	 */
	public static String[][] getDeleteTableInfo(String delete_string, int database_type_code) {
		Logger.debug("com.alroza.util.sql.TableInfoUtils", "Entering Method, database_type_code: " + database_type_code
				+ ", delete_string: \"" + delete_string + "\"");

		String[][] table_info = null;

		// try "DELETE FROM" first, then "DELETE" without FROM
		Matcher delete_from_matcher = deleteFromPattern.matcher(delete_string);
		Matcher delete_no_from_matcher = deletePattern.matcher(delete_string);

		String table_str;

		if (delete_from_matcher.find()) {
			table_str = delete_from_matcher.group(1);
			Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_str: \"" + table_str + "\"");
		} else if (delete_no_from_matcher.find()) {
			table_str = delete_no_from_matcher.group(1);
			Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_str: \"" + table_str + "\"");
		} else {
			Logger.error("Unable to find tables clause in delete string \"" + delete_string + "\"!");
			return table_info;
		}

		if (table_str == null) {
			Logger.debug("com.alroza.util.sql.TableInfoUtils", "Empty table_str found, returning null.");
			return table_info;
		}

		table_info = new String[1][4];

		if (!parseTableRef(table_str, database_type_code, table_info, 0)) {
			Logger.error("Unable to parse table_str \"" + table_str + "\"!");

			table_info = null;
		}

		return table_info;
	}

	/**
	 * getCreateTableInfo return array of table info (catalog name, schema name, table name, alias) from the table clause of a SQL CREATE TABLE statement.
	 * 
	 * @param create_table_string
	 * @param database_type_code
	 * @return array containing table info. Each element in the array is a union of: {catalog_name, schema_name, table_name, alias}
	 */
	private static String[][] getCreateTableInfo(String create_table_string, int database_type_code) {
		Logger.debug("com.alroza.util.sql.TableInfoUtils", "Entering Method, database_type_code: " + database_type_code
				+ ", create_table_string: \"" + create_table_string + "\"");

		String[][] table_info = null;

		// execute pattern match
		Matcher matcher = createTablePattern.matcher(create_table_string);

		if (!matcher.find()) {
			Logger.error("Unable to find tables clause in create table string \"" + create_table_string + "\"!");
			return table_info;
		}

		String table_str = matcher.group(1);

		Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_str: \"" + table_str + "\"");

		if (table_str == null) {
			Logger.debug("com.alroza.util.sql.TableInfoUtils", "Empty table_str found, returning null.");
			return table_info;
		}

		table_info = new String[1][4];

		if (!parseTableRef(table_str, database_type_code, table_info, 0)) {
			Logger.error("Unable to parse table_str \"" + table_str + "\"!");

			table_info = null;
		}

		return table_info;
	}

	/**
	 * getAlterTableInfo return array of table info (catalog name, schema name, table name, alias) from the table clause of a SQL ALTER TABLE statement.
	 * 
	 * @param alter_table_string
	 * @param database_type_code
	 * @return array containing table info. Each element in the array is a union of: {catalog_name, schema_name, table_name, alias}
	 */
	public static String[][] getAlterTableInfo(String alter_table_string, int database_type_code) {
		Logger.debug("com.alroza.util.sql.TableInfoUtils", "Entering Method, database_type_code: " + database_type_code
				+ ", alter_table_string: \"" + alter_table_string + "\"");

		String[][] table_info = null;

		// execute pattern match
		Matcher matcher = alterTablePattern.matcher(alter_table_string);

		if (!matcher.find()) {
			Logger.error("Unable to find tables clause in alter table string \"" + alter_table_string + "\"!");
			return table_info;
		}

		String table_str = matcher.group(1);

		Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_str: \"" + table_str + "\"");

		if (table_str == null) {
			Logger.debug("com.alroza.util.sql.TableInfoUtils", "Empty table_str found, returning null.");
			return table_info;
		}

		table_info = new String[1][4];

		if (!parseTableRef(table_str, database_type_code, table_info, 0)) {
			Logger.error("Unable to parse table_str \"" + table_str + "\"!");

			table_info = null;
		}

		return table_info;
	}

	/**
	 * getDropTableInfo return array of table info (catalog name, schema name, table name, alias) from the table clause of a SQL DROP TABLE statement.
	 * 
	 * @param drop_table_string
	 * @return table info
	 */
	private static String[][] getDropTableInfo(String drop_table_string, int database_type_code) {
		Logger.debug("com.alroza.util.sql.TableInfoUtils", "Entering Method, database_type_code: " + database_type_code
				+ ", drop_table_string: \"" + drop_table_string + "\"");

		String[][] table_info = null;

		// execute pattern match
		Matcher matcher = dropTablePattern.matcher(drop_table_string);

		if (!matcher.find()) {
			Logger.error("Unable to find tables clause in drop table string \"" + drop_table_string + "\"!");
			return table_info;
		}

		String table_str = matcher.group(2);

		Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_str: \"" + table_str + "\"");

		if (table_str == null) {
			Logger.debug("com.alroza.util.sql.TableInfoUtils", "Empty table_str found, returning null.");
			return table_info;
		}

		table_info = new String[1][4];

		if (!parseTableRef(table_str, database_type_code, table_info, 0)) {
			Logger.error("Unable to parse table_str \"" + table_str + "\"!");

			table_info = null;
		}

		return table_info;
	}

	/**
	 * getDescribeTableInfo return array of table info (catalog name, schema name, table name, alias) from the table clause of a SQL DESCRIBE statement.
	 * 
	 * @param describe_table_string
	 * @return table info
	 */
	private static String[][] getDescribeTableInfo(String describe_table_string, int database_type_code) {
		Logger.debug("com.alroza.util.sql.TableInfoUtils", "Entering Method, database_type_code: " + database_type_code
				+ ", drop_table_string: \"" + describe_table_string + "\"");

		String[][] table_info = null;

		// execute pattern match
		Matcher matcher = describePattern.matcher(describe_table_string);

		if (!matcher.find()) {
			Logger.error("Unable to find tables clause in describe table string \"" + describe_table_string + "\"!");
			return table_info;
		}

		String table_str = matcher.group(2);

		Logger.debug("com.alroza.util.sql.TableInfoUtils", "table_str: \"" + table_str + "\"");

		if (table_str == null) {
			Logger.debug("com.alroza.util.sql.TableInfoUtils", "Empty table_str found, returning null.");
			return table_info;
		}

		table_info = new String[1][4];

		if (!parseTableRef(table_str, database_type_code, table_info, 0)) {
			Logger.error("Unable to parse table_str \"" + table_str + "\"!");

			table_info = null;
		}

		return table_info;
	}

	public static String buildFullName(String[] table_info, int case_sensitivity_constant, int database_type_code) {
		String full_name;
		String catalog_name = table_info[0];
		String schema_name = table_info[1];
		String table_name = table_info[2];

		// put strings in case specified (1: lower case, 2: upper case)
		if (case_sensitivity_constant == 1) {
			if (catalog_name != null) {
				catalog_name = catalog_name.toLowerCase();
			}

			if (schema_name != null) {
				schema_name = schema_name.toLowerCase();
			}

			table_name = table_name.toLowerCase();
		} else if (case_sensitivity_constant == 2) {
			if (catalog_name != null) {
				catalog_name = catalog_name.toUpperCase();
			}

			if (schema_name != null) {
				schema_name = schema_name.toUpperCase();
			}

			table_name = table_name.toUpperCase();
		}

		Logger.debug("com.alroza.util.sql.TableInfoUtils", "catalog_name: \"" + catalog_name + "\", schema_name: \"" + schema_name
				+ "\", table_name: \"" + table_name + "\"");

		// database type 4 does not use the schema part
		if (database_type_code == 4) {
			schema_name = null;
		}

		StringBuilder full_name_buff = new StringBuilder();

		if (catalog_name != null) {
			full_name_buff.append(catalog_name);
			full_name_buff.append(".");
		}

		if (schema_name != null) {
			full_name_buff.append(schema_name);
			full_name_buff.append(".");
		}

		full_name_buff.append(table_name);

		full_name = full_name_buff.toString();

		Logger.debug("com.alroza.util.sql.TableInfoUtils", "full_name: \"" + full_name_buff.toString() + "\"");

		return full_name;
	}

	/**
	 * parseTableRef parses a reference to a table and returns it in {catalog_name, schema_name, table_name, alias} format.
	 * 
	 * @param next_table
	 *            string containing a table reference
	 * @param database_type_code
	 * @param table_info
	 *            two-dimensional array of strings to hold table name info. parseTableRef will populate the 'index_'th element of
	 *            this array with parsed values.
	 * @param index_
	 * @return true if the table ref was successfully parsed, false if it does not match the expected form
	 */
	private static boolean parseTableRef(String next_table, int database_type_code, String[][] table_info, int index_) {
		Logger.debug("com.alroza.util.sql.TableInfoUtils", "Entering method. next_table: \"" + next_table + "\" database_type_code: "
				+ database_type_code);

		boolean t_success = true;

		Matcher mssql_table_ref_match = tableRefPattern.matcher(next_table);
		Matcher mssql_catalog_set_table_ref_match = tableRefCatalogPattern.matcher(next_table);

		Matcher mysql_table_ref_match = tableRefBacktickPattern.matcher(next_table);

		if (database_type_code == 4 && mssql_table_ref_match.matches()) {
			// populate table_info with matched values
			// catalog name is null, schema name is group 2, table name is group 3, alias is group 6

			// if schema name equals 'dbo' then don't use it
			if (mssql_table_ref_match.group(2) != null && "dbo".equalsIgnoreCase(mssql_table_ref_match.group(2))) {
				table_info[index_][1] = null;
			} else {
				table_info[index_][1] = mssql_table_ref_match.group(2);
			}

			table_info[index_][2] = mssql_table_ref_match.group(3);
			table_info[index_][3] = mssql_table_ref_match.group(6);

			Logger.debug("com.alroza.util.sql.TableInfoUtils", "table #" + (index_ + 1) + ", schema: \"" + table_info[index_][1] + "\", table: \""
					+ table_info[index_][2] + "\" alias: \"" + table_info[index_][3] + "\"");

		} else if (database_type_code == 4 && mssql_catalog_set_table_ref_match.matches()) {
			// populate table_info with matched values
			// catalog name is group 2, schema name is group 3, table name is group 4, alias is group 7

			table_info[index_][0] = mssql_catalog_set_table_ref_match.group(2);
			table_info[index_][1] = mssql_catalog_set_table_ref_match.group(3);
			table_info[index_][2] = mssql_catalog_set_table_ref_match.group(4);
			table_info[index_][3] = mssql_catalog_set_table_ref_match.group(7);

			Logger.debug("com.alroza.util.sql.TableInfoUtils", "table #" + (index_ + 1) + ", catalog: \"" + table_info[index_][0]
					+ "\", schema: \"" + table_info[index_][1] + "\", table: \""
					+ table_info[index_][2] + "\" alias: \"" + table_info[index_][3] + "\"");

			// any database type falls back to the backtick-aware form
		} else if (mysql_table_ref_match.matches()) {
			// populate table_info with matched values
			// catalog name is null, schema name is group 2, table name is group 3, alias is group 6
			table_info[index_][1] = mysql_table_ref_match.group(2);
			table_info[index_][2] = mysql_table_ref_match.group(3);
			table_info[index_][3] = mysql_table_ref_match.group(6);

			Logger.debug("com.alroza.util.sql.TableInfoUtils", "table #" + (index_ + 1) + ", schema: \"" + table_info[index_][1] + "\", table: \""
					+ table_info[index_][2] + "\" alias: \"" + table_info[index_][3] + "\"");
		} else {
			t_success = false;
			Logger.error("Unable to parse table name \"" + next_table + "\"!");
		}

		return t_success;
	}

	public static boolean hasBlankTableName(String[][] table_info_array) {
		for (String[] arr : table_info_array) {
			if (arr[2] == null || "".equals(arr[2])) {
				return true;
			}
		}
		return false;
	}

}
