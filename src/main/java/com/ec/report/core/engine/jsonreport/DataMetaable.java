/*
 * Engines take each row's length from its own list, so rows need not match in length.
 */
package com.ec.report.core.engine.jsonreport;

import java.util.List;

/**
 * The cells of a JSON report body, row by row.
 */
public interface DataMetaable {

	public int size();

	public List<CellDataMetaable> getRow(int row);

	public CellDataMetaable getRowColumn(int row,int column);
}
