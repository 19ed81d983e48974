/*
 * Checks how TargetSupport maps fields to columns and how it picks and orders the primary keys.
 */
package com.ec.report.core.engine;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TargetSupportTest {

	@Test
	public void mapsFieldsAndSortsTheLastTablesPrimaryKeys() {
		TargetSupport ts = new TargetSupport();
		ts.addTarget("K", "Key", (byte)0, "T1", "K_COL", (byte)0, 1);
		ts.addTarget("B", "Second", (byte)0, "T2", "B_COL", (byte)0, 2);
		ts.addTarget("C", "Value", (byte)0, "T2", "C_COL", (byte)0, 0);
		// Only T2, the last table added, supplies keys. K in T1 is left out, C with key 0 is not a
		// key, and A (key 1) sorts before B (key 2).
		ts.addTarget("A", "First", (byte)0, "T2", "A_COL", (byte)0, 1);
		List<RepportTarget> keys = ts.getPrimaryKeys();
		assertEquals(2, keys.size());
		assertEquals("A_COL", keys.get(0).getTargetColumnName());
		assertEquals("B_COL", keys.get(1).getTargetColumnName());
		assertEquals("C_COL", ts.getTableColumnName("C"));
		// A field that was never added maps to no column.
		assertNull(ts.getTableColumnName("X"));
	}
}
