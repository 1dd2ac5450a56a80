package com.alroza.util.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SQLStatementLimitUtilsTest
{
	private static final int MYSQL = 1, ORACLE = 2, POSTGRESQL = 3, SQL_SERVER = 4, SYBASE = 5;

	@Test
	void onlySelectsWithoutGroupingFunctionsOfTheirDatabaseAreLimited()
	{
		for(int code = 1; code <= 6; code++)
		{
			assertTrue(SQLStatementLimitUtils.isLimitNeeded("/* c */ select name from item", code), "code " + code);
			assertFalse(SQLStatementLimitUtils.isLimitNeeded("select count(*) from item", code), "code " + code);
			assertFalse(SQLStatementLimitUtils.isLimitNeeded("update item set name = 'a'", code), "code " + code);
		}
		assertFalse(SQLStatementLimitUtils.isLimitNeeded("select group_concat(name) from item", MYSQL));
		assertTrue(SQLStatementLimitUtils.isLimitNeeded("select group_concat(name) from item", POSTGRESQL));
		assertFalse(SQLStatementLimitUtils.isLimitNeeded("select string_agg(name, ',') from item", POSTGRESQL));
		assertFalse(SQLStatementLimitUtils.isLimitNeeded("select listagg(name) from item", ORACLE));
		assertFalse(SQLStatementLimitUtils.isLimitNeeded("select count_big(*) from item", SQL_SERVER));
	}

	@Test
	void limitClauseIsAppliedParsedAndIncrementedForEachDatabase()
	{
		for(int code : new int[] { MYSQL, POSTGRESQL })
		{
			String limited = SQLStatementLimitUtils.applyLimit("select * from item", 100, code);
			assertEquals("select * from item limit 100", limited);
			assertEquals(100, SQLStatementLimitUtils.parseLimit(limited, code));
			assertEquals("select * from item limit 101", SQLStatementLimitUtils.incrementLimit(limited, code));
		}
		for(int code : new int[] { SQL_SERVER, SYBASE })
		{
			String limited = SQLStatementLimitUtils.applyLimit("select * from item", 100, code);
			assertEquals(100, SQLStatementLimitUtils.parseLimit(limited, code));
			assertEquals(101, SQLStatementLimitUtils.parseLimit(SQLStatementLimitUtils.incrementLimit(limited, code), code));
			String distinct = SQLStatementLimitUtils.applyLimit("select distinct name from item", 100, code);
			assertEquals("select distinct top 100 name from item", distinct.replaceAll("\\s+", " "));
			assertEquals(101, SQLStatementLimitUtils.parseLimit(SQLStatementLimitUtils.incrementLimit(distinct, code), code));
		}
		assertEquals(-1, SQLStatementLimitUtils.parseLimit("select * from item", POSTGRESQL));
		assertEquals(-1, SQLStatementLimitUtils.parseLimit("select * from item limit 5", 6));
	}

	@Test
	void oracleRownumGoesIntoTheWhereClause()
	{
		assertEquals("select * from item where rownum < 11",
				SQLStatementLimitUtils.applyLimit("select * from item", 10, ORACLE));
		assertEquals("select * from item where rownum < 11 order by id",
				SQLStatementLimitUtils.applyLimit("select * from item order by id", 10, ORACLE));
		assertEquals("select * from item where id > 3 and rownum < 11",
				SQLStatementLimitUtils.applyLimit("select * from item where id > 3", 10, ORACLE));
		String ordered = SQLStatementLimitUtils.applyLimit("select * from item where id > 3 order by id", 10, ORACLE);
		assertEquals("select * from item where id > 3 and rownum < 11 order by id", ordered);
		assertEquals(11, SQLStatementLimitUtils.parseLimit(ordered, ORACLE));
		assertEquals("select * from item where id > 3 and rownum < 12 order by id",
				SQLStatementLimitUtils.incrementLimit(ordered, ORACLE));
	}
}
