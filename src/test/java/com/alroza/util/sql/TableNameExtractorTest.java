package com.alroza.util.sql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class TableNameExtractorTest
{
	private static final int POSTGRESQL = 3, SQL_SERVER = 4;

	@Test
	void everyTableOfAStatementIsFoundWithItsAlias()
	{
		String[][] joined = TableNameExtractor.getTableInfo("select * from a x join b y on x.id = y.id join c z using (id) where x.id = 1", POSTGRESQL);
		assertArrayEquals(new String[][] { { null, null, "a", "x" }, { null, null, "b", "y" }, { null, null, "c", "z" } }, joined);
		assertArrayEquals(new String[] { null, null, "item", "i" }, TableNameExtractor.getTableInfo("select * from dbo.item i", SQL_SERVER)[0]);
		assertArrayEquals(new String[] { null, null, "item", null }, TableNameExtractor.getTableInfo("delete from item", POSTGRESQL)[0]);
		assertArrayEquals(new String[] { null, null, "item", null }, TableNameExtractor.getTableInfo("create table item(id integer)", POSTGRESQL)[0]);
		assertFalse(TableNameExtractor.hasBlankTableName(joined)); // no catalog or schema is no blank name
	}
}
