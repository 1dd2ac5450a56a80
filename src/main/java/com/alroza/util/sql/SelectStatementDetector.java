package com.alroza.util.sql;

import java.util.regex.Pattern;

/**
 * Tells which kind of SQL statement a text holds, from its first words. Leading white space,
 * comments and opening parentheses are skipped.
 */
public final class SelectStatementDetector
{

	// define the LEADING_PATTERN value: white space, comments and opening parentheses before the first word
	private static final Pattern LEADING_PATTERN = Pattern.compile( "\\A(\\s+|--[^\\n]*(\\n|\\z)|/\\*.*?\\*/|\\()*", Pattern.DOTALL );

	private static final Pattern SELECT_PATTERN       = Pattern.compile( "\\Aselect\\b", Pattern.CASE_INSENSITIVE );
	private static final Pattern INSERT_PATTERN       = Pattern.compile( "\\Ainsert\\b", Pattern.CASE_INSENSITIVE );
	private static final Pattern UPDATE_PATTERN       = Pattern.compile( "\\Aupdate\\b", Pattern.CASE_INSENSITIVE );
	private static final Pattern DELETE_PATTERN       = Pattern.compile( "\\Adelete\\b", Pattern.CASE_INSENSITIVE );
	private static final Pattern CREATE_TABLE_PATTERN = Pattern.compile( "\\Acreate\\s+((global|local)\\s+)?((temporary|temp)\\s+)?table\\b", Pattern.CASE_INSENSITIVE );
	private static final Pattern ALTER_TABLE_PATTERN  = Pattern.compile( "\\Aalter\\s+table\\b", Pattern.CASE_INSENSITIVE );
	private static final Pattern DROP_TABLE_PATTERN   = Pattern.compile( "\\Adrop\\s+table\\b", Pattern.CASE_INSENSITIVE );
	private static final Pattern DESCRIBE_PATTERN     = Pattern.compile( "\\Adesc(ribe)?\\b", Pattern.CASE_INSENSITIVE );

	private SelectStatementDetector()
	{
	}

	public static boolean isSelect( String sql_statement )      { return starts( SELECT_PATTERN, sql_statement ); }
	public static boolean isInsert( String sql_statement )      { return starts( INSERT_PATTERN, sql_statement ); }
	public static boolean isUpdate( String sql_statement )      { return starts( UPDATE_PATTERN, sql_statement ); }
	public static boolean isDelete( String sql_statement )      { return starts( DELETE_PATTERN, sql_statement ); }
	public static boolean isCreateTable( String sql_statement ) { return starts( CREATE_TABLE_PATTERN, sql_statement ); }
	public static boolean isAlterTable( String sql_statement )  { return starts( ALTER_TABLE_PATTERN, sql_statement ); }
	public static boolean isDropTable( String sql_statement )   { return starts( DROP_TABLE_PATTERN, sql_statement ); }
	public static boolean isDescribe( String sql_statement )    { return starts( DESCRIBE_PATTERN, sql_statement ); }

	// tells whether the statement, after its leading white space, comments and parentheses, begins with the pattern
	private static boolean starts( Pattern pattern, String sql_statement )
	{
		if( sql_statement == null )
		{
			return false;
		}
		String body = LEADING_PATTERN.matcher( sql_statement ).replaceFirst( "" );
		return pattern.matcher( body ).lookingAt();
	}
}
