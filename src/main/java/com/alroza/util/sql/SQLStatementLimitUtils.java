package com.alroza.util.sql;

import com.alroza.util.Log.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// define the SQLStatementLimitUtils class
public final class SQLStatementLimitUtils
{

	// define the WHERE_BEFORE_ORDER_PATTERN value
	private static final Pattern WHERE_BEFORE_ORDER_PATTERN = Pattern.compile("(\\s+where\\s+(.*?)\\s+)(order by|group by|having)", Pattern.DOTALL | Pattern.CASE_INSENSITIVE );

	// define the SIMPLE_WHERE_PATTERN value
	private static final Pattern SIMPLE_WHERE_PATTERN = Pattern.compile( "\\s+where\\s+(.*?)$", Pattern.DOTALL | Pattern.CASE_INSENSITIVE );

	/**
	* This method determines whether or not a statement should be limited. A statement can only be limited if it
	* was a SELECT and no grouping functions appear in it. 
	*/
	public static boolean isLimitNeeded( String sql_statement, int database_type_code )
	{

		// log entry
		Logger.log( "com.alroza.util.sql.SQLStatementLimitUtils", "Entering method sql_statement: \"" + sql_statement + "\", database_type_code: " + database_type_code + "..." );

		// define the limit_needed value
		boolean limit_needed = false;

		// only set true if the statement is definitely a select (as opposed to an update, insert, etc.) and has no grouping functions
		if( SelectStatementDetector.isSelect( sql_statement ) == true )
		{

			// log entry
			Logger.log( "com.alroza.util.sql.SQLStatementLimitUtils", "Dealing with a select, now checking for grouping functions..." );

			// do not set false unless a grouping function definitely appears in the statement
			limit_needed = true;

			// define the grouping_matcher value
			Matcher grouping_matcher;

			// define the grouping_pattern value
			Pattern grouping_pattern = null;

			// if this is MySql (type code 1)...
			if( database_type_code == 1 )
			{

				// assign the grouping_pattern value
				grouping_pattern = Pattern.compile( "avg\\s*\\(|bit_and\\s*\\(|bit_or\\s*\\(|bit_xor\\s*\\(|count\\s*\\(|group_concat\\s*\\(|max\\s*\\(|sum\\s*\\(|min\\s*\\(|std\\s*\\(|std_pop\\s*\\(|std_samp\\s*\\(|stddev\\s*\\(|sum\\s*\\(|var_pop\\s*\\(|var_samp\\s*\\(|variance\\s*\\(", Pattern.CASE_INSENSITIVE );

			}// end if block
			// otherwise, if this is PostgreSQL (type code 3)
			else if( database_type_code == 3 )
			{

				// assign the grouping_pattern value
				grouping_pattern = Pattern.compile( "array_agg\\s*\\(|avg\\s*\\(|bit_and\\s*\\(|bit_or\\s*\\(|bool_and\\s*\\(|bool_or\\s*\\(|count\\s*\\(|every\\s*\\(|max\\s*\\(|min\\s*\\(|string_agg\\s*\\(|sum\\s*\\(|xmlagg\\s*\\(", Pattern.CASE_INSENSITIVE );

			}// end else block
			// otherwise, if this is Oracle (type code 2)
			else if( database_type_code == 2 )
			{

				// assign the grouping_pattern value
				grouping_pattern = Pattern.compile( "approx_count_distinct\\s*\\(|avg\\s*\\(|collect\\s*\\(|corr_s\\s*\\(|corr_k\\s*\\(|count\\s*\\(|covar_pop\\s*\\(|covar_samp\\s*\\(|cume_dist\\s*\\(|dense_rank\\s*\\(|first\\s*\\(|group_id\\s*\\(|grouping\\s*\\(|grouping_id\\s*\\(|last\\s*\\(|listagg\\s*\\(|max\\s*\\(|median\\s*\\(|min\\s*\\(|percent_rank\\s*\\(|percentile_cont\\s*\\(|percentile_disc\\s*\\(|rank\\s*\\(|regr_\\w+\\s*\\(|stats_binomial_test\\s*\\(|stats_crosstab\\s*\\(|stats_f_test\\s*\\(|stats_ks_test\\s*\\(|stats_mode\\s*\\(|stats_mw_test\\s*\\(|stats_one_way_anova\\s*\\(|stats_t_test_\\w+\\s*\\(|stats_wsr_test\\s*\\(|stddev\\s*\\(|stddev_pop\\s*\\(|stddev_samp\\s*\\(|sum\\s*\\(|sys_op_zone_id\\s*\\(|sys_xmlagg\\s*\\(|var_pop\\s*\\(|var_samp\\s*\\(|variance\\s*\\(|xmlagg\\s*\\(", Pattern.CASE_INSENSITIVE );

			}// end else if block
			// otherwise, if this is a TOP-based database such as Microsoft SQL Server (type codes 4 and 5)
			else if( database_type_code == 4 || database_type_code == 5 )
			{

				// assign the grouping_pattern value
				grouping_pattern = Pattern.compile( "avg\\s*\\(|checksum_agg\\s*\\(|count\\s*\\(|count_big\\s*\\(|grouping\\s*\\(|grouping_id\\s*\\(|max\\s*\\(|min\\s*\\(|stdev\\s*\\(|sum\\s*\\(|var\\s*\\(|varp\\s*\\(", Pattern.CASE_INSENSITIVE );

			}// end else if block
			// otherwise...
			else
			{

				// assign the grouping_pattern value
				grouping_pattern = Pattern.compile( "avg\\s*\\(|count\\s*\\(|min\\s*\\(|max\\s*\\(|sum\\s*\\(", Pattern.CASE_INSENSITIVE );

			}// end else block

			// if a group by / aggregate function appears in the statement...
			if( ( grouping_matcher = grouping_pattern.matcher( sql_statement ) ).find() )
			{

				// log entry
				Logger.log( "com.alroza.util.sql.SQLStatementLimitUtils", "Grouping function found in \"" + sql_statement + "\"" );

				// do not limit the rows
				limit_needed = false;

			}// end if block

		}// end if block

		// log entry
		Logger.log( "com.alroza.util.sql.SQLStatementLimitUtils", "Returning limit_needed: " + limit_needed );

		// return the limit_needed value
		return limit_needed;

	}// end isLimitNeeded method

	/**
	* This method parses this statement's limit. If no limit is found, a value of -1 is returned.
	*/
	public static int parseLimit( String sql_statement, int database_type_code )
	{

		// define the limit value
		int limit = -1;

		// define the limit_pattern value
		Pattern limit_pattern = null;

		// if this is MySql or PostgreSQL...
		if( database_type_code == 1 || database_type_code == 3 )
		{

			// assign the limit_pattern value
			limit_pattern = Pattern.compile( "\\s+limit\\s+(\\d+)", Pattern.CASE_INSENSITIVE );

		}// end if block
		// otherwise, if this is Oracle
		else if( database_type_code == 2 )
		{

			// assign the limit_pattern value
			limit_pattern = Pattern.compile( "\\s+rownum\\s*\\<(\\=)?\\s*(\\d+)", Pattern.CASE_INSENSITIVE );

		}// end else if block
		// otherwise, if this is a TOP-based database such as Microsoft SQL Server
		else if( database_type_code == 4 || database_type_code == 5 )
		{

			// assign the limit_pattern value
			limit_pattern = Pattern.compile( "^\\s*select\\s+(?:distinct\\s+)?top\\s+(\\d+)", Pattern.CASE_INSENSITIVE );

		}// end else if block

		// define the limit_matcher value
		Matcher limit_matcher;

		// if a limit_pattern value is found (i.e., an explicit query limit exists in the statement) and the Pattern successfully captures a limit...
		if( limit_pattern != null && ( limit_matcher = limit_pattern.matcher( sql_statement ) ).find() )
		{

			// define the limit_string value
			String limit_string = ( database_type_code == 2 ) ? limit_matcher.group( 2 ) : limit_matcher.group( 1 );

			// log entry
			Logger.log( "com.alroza.util.sql.SQLStatementLimitUtils", "limit_string: \"" + limit_string + "\"" );

			// assign the limit value
			limit = Integer.parseInt( limit_string );

		}// end if block

		// return the limit value
		return limit;

	}// end parseLimit method
	
	/**
	 * This method increments the limit in the provided SQL statement.
	 */
	public static String incrementLimit( String sql_statement, int database_type_code )
	{
		
		// define the updated_sql_statement value
		String updated_sql_statement = sql_statement;
		
		// define the limit value
		int limit = -1;
		
		// define the limit_pattern value
		Pattern limit_pattern = null;

		// if this is MySql or PostgreSQL...
		if( database_type_code == 1 || database_type_code == 3 )
		{

			// assign the limit_pattern value
			limit_pattern = Pattern.compile( "(\\s+limit\\s+)(\\d+)", Pattern.CASE_INSENSITIVE );

		}// end if block
		// otherwise, if this is Oracle
		else if( database_type_code == 2 )
		{

			// assign the limit_pattern value
			limit_pattern = Pattern.compile( "(\\s+rownum\\s*\\<(\\=)?\\s*)(\\d+)", Pattern.CASE_INSENSITIVE );

		}// end else if block
		// otherwise, if this is a TOP-based database such as Microsoft SQL Server
		else if( database_type_code == 4 || database_type_code == 5 )
		{

			// assign the limit_pattern value
			limit_pattern = Pattern.compile( "(^\\s*select\\s+(?:distinct\\s+)?top\\s+)(\\d+)", Pattern.CASE_INSENSITIVE );

		}// end else if block

		// define the limit_matcher value
		Matcher limit_matcher;
		
		// if a limit_pattern value is found (i.e., an explicit query limit exists in the statement) and the Pattern successfully captures a limit...
		if( limit_pattern != null && ( limit_matcher = limit_pattern.matcher( sql_statement ) ).find() )
		{

			// define the limit_string value
			String limit_string = ( database_type_code == 2 ) ? limit_matcher.group( 3 ) : limit_matcher.group( 2 );

			// log entry
			Logger.log( "com.alroza.util.sql.SQLStatementLimitUtils", "limit: \"" + limit_string + "\"" );

			// assign the limit value
			limit = Integer.parseInt( limit_string );
			
			// set the updated_sql_statement, replacing the matched limit with the incremented one
			updated_sql_statement = updated_sql_statement.substring(0, limit_matcher.start()) + limit_matcher.group(1) + (limit+1) + updated_sql_statement.substring(limit_matcher.end());

		}// end if block
		
		// log entry
		Logger.log( "com.alroza.util.sql.SQLStatementLimitUtils", "Returning updated_sql_statement: \"" + updated_sql_statement + "\"..." );
		
		// return the updated_sql_statement value
		return updated_sql_statement;
		
	}

	/**
	* This method applies a limit to the supplied sql statement according to database type code. 
	*/
	public static String applyLimit( String sql_statement, int limit, int database_type_code )
	{

		// if this is MySql or PostgreSQL...
		if( database_type_code == 1 || database_type_code == 3 )
		{
			
			// append the limit to the statement
			sql_statement += " limit " + limit; 

		}// end if block
		// otherwise, if this is Oracle
		else if( database_type_code == 2 )
		{

			// define the limit_matcher value
			Matcher limit_matcher = WHERE_BEFORE_ORDER_PATTERN.matcher( sql_statement );

			// define the simple_limit_matcher value
			Matcher simple_limit_matcher = SIMPLE_WHERE_PATTERN.matcher( sql_statement );

			// if this statement has an where clause and order by, group by, or having clause...
			if( limit_matcher.find() == true )
			{

				// append the rownum to the where clause, before the order by, group by, or having clause
				sql_statement = sql_statement.substring( 0, limit_matcher.start() ) + limit_matcher.group( 1 ) + "and rownum < " + ( limit + 1 ) + " " + limit_matcher.group( 3 ) + sql_statement.substring( limit_matcher.end() );

			}// end if block
			// otherwise, if this statement has a where clause but no order by, group by, or having clause
			else if( simple_limit_matcher.find() == true )
			{

				// append the rownum to the where clause
				sql_statement += " and rownum < " + ( limit + 1 );

			}// end else if block
			// otherwise, if this statement has no where clause
			else
			{

				// define the order_matcher value
				Matcher order_matcher = Pattern.compile( "\\s+(order by|group by|having)", Pattern.CASE_INSENSITIVE ).matcher( sql_statement );

				// insert the rownum before any order by, group by, or having clause, otherwise append it to the end of the statement
				if( order_matcher.find() == true )
				{
					// No WHERE clause was found, so the ROWNUM condition becomes the whole new
					// WHERE clause and must go before the first ORDER BY, GROUP BY or HAVING.
					// Cutting at order_matcher.start() keeps that clause's leading whitespace in
					// front of the keyword. For example, "select * from t order by a" with a limit
					// of 10 becomes "select * from t where rownum < 11 order by a". The comparison
					// is a strict less-than against limit + 1, so at most limit rows pass. A limit
					// of 0 gives "rownum < 1", and that admits no rows. The first matching keyword
					// anywhere in the text is used, including one inside a subquery or a string
					// literal. Each keyword pair is matched only with a single space between its
					// words, as in "order by". A statement that writes "order  by" or puts a line
					// break between the words falls through to the append case below, and the
					// condition then lands after that clause. The keyword must also follow
					// whitespace, so a clause that directly follows a closing parenthesis is not
					// found here either.
					sql_statement = sql_statement.substring( 0, order_matcher.start() ) + " where rownum < " + ( limit + 1 ) + sql_statement.substring( order_matcher.start() );
				}
				else
				{
					// Neither WHERE pattern nor any ORDER BY, GROUP BY or HAVING keyword was
					// found, so the condition is appended at the very end as a new WHERE clause.
					// For example, "select * from t" with a limit of 5 becomes "select * from t
					// where rownum < 6". The "where" that SIMPLE_WHERE_PATTERN and
					// WHERE_BEFORE_ORDER_PATTERN look for must be preceded by at least one
					// whitespace character. A statement whose WHERE directly follows a closing
					// parenthesis or a quote therefore reaches this branch and gets a second WHERE
					// appended. A trailing semicolon or trailing comment in the input stays in
					// front of the appended text, because nothing is stripped before the
					// concatenation.
					sql_statement += " where rownum < " + ( limit + 1 );
				}

			}// end else block

		}// end else if block
		// otherwise, if this is a TOP-based database such as Microsoft SQL Server
		else if( database_type_code == 4 || database_type_code == 5 )
		{

			// define the topPattern value
			Pattern topPattern = Pattern.compile( "^(\\s*select\\s+(distinct\\s+)?)", Pattern.CASE_INSENSITIVE );

			// define the top_matcher value
			Matcher top_matcher = topPattern.matcher( sql_statement );

			// if the statement begins with a select
			if( top_matcher.find() == true )
			{

				// insert a TOP # after the select (and any distinct)
				sql_statement = sql_statement.substring( 0, top_matcher.group( 1 ).length() ) + " top " + limit + " " + sql_statement.substring( top_matcher.group( 1 ).length() );

			}// end if block

		}// end else if block

		// return the sql_statement value
		return sql_statement;

	}// end applyLimit method

}// end SQLStatementLimitUtils class
