/*
 * AreaEngine reads the type and the formula; JSONCrossEngine reads formulas as heads and stores
 * values.
 */
package com.ec.report.core.engine.jsonreport;

/**
 * One cell of a JSON report body: its area type, its formula and the value computed for it.
 */
public interface CellDataMetaable {

	public String getDataAreaType();

	public String getGenerateFormat();

	public void setValue(Object value);
}
