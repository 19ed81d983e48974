/*
 * AreaEngine walks from startRow to endRow; a cross area's first row holds its column heads.
 */
package com.ec.report.core.engine.jsonreport;

/**
 * A data area of a JSON report body: its type and the rows it covers, first and last included.
 */
public interface DataAreaable {

	public String getAreaType();

	public int getStartRow();

	public int getEndRow();
}
