/*
 * ReportContextTest shows each row holding only the requested columns, in the order requested.
 */
package com.ec.report.core.engine;

import java.util.Map;

/**
 * Takes the rows of a query lookup with chosen columns, one call a row.
 */
public interface EntryProcess {

	public void process(Map<String,Object> row);
}
