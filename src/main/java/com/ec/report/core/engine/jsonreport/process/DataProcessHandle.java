/*
 * Unlike EntryProcess, each row arrives whole, with every stored column.
 */
package com.ec.report.core.engine.jsonreport.process;

import java.util.Map;

/**
 * Takes the rows of a query lookup, one call a row.
 */
public interface DataProcessHandle {

	public void handle(Map<String,Object> row);
}
