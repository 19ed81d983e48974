/*
 * Computes a cell's formula through ComputeEngine and stores only its value in the cell, dropping
 * the ReportValue's type.
 */
package com.ec.report.core.engine;

import com.ec.report.core.engine.jsonreport.CellDataMetaable;

/**
 * Computes a cell's formula and stores the value in the cell.
 */
public class EngineUtil {

	public static void build(String formula,CellDataMetaable cell,FormulaItemHandler fih){
		cell.setValue(ComputeEngine.calc(formula, fih).getValue());
	}
}
