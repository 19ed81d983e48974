/*
 * ComputeEngine calls it once per item; one implementation gives values, the other gives words.
 */
package com.ec.report.core.engine;

/**
 * Resolves one item of a formula, of the form REPORT.ITEM.FIELD such as "R1.A01.C1".
 */
public interface FormulaItemHandler {

	public ReportValue handle(String item);
}
