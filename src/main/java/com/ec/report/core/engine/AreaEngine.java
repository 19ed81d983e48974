/*
 * Fills the cells of one data area of a report body. A cross area is handed whole to
 * JSONCrossEngine. Any other area walks its rows and passes each matching cell's formula to
 * EngineUtil, which computes it through ComputeEngine and the given item handler and stores the
 * value in the cell.
 */
package com.ec.report.core.engine;

import com.ec.core.util.StringUtil;
import com.ec.report.core.engine.cross.JSONCrossEngine;
import com.ec.report.core.engine.jsonreport.CellDataMetaable;
import com.ec.report.core.engine.jsonreport.DataAreaable;
import com.ec.report.core.engine.jsonreport.DataMetaable;
import com.ec.report.core.engine.jsonreport.ReportFormateEntityable;

/**
 * Fills one data area of a JSON report body.
 */
public class AreaEngine {

	public static final String CROSS_AREA_TYPE = "2";

	/**
	 * A cross area is built as a cross table; any other area computes, in its rows, each cell of
	 * the area's type that has a formula.
	 */
	public static void build(ReportFormateEntityable rf,String areaType,FormulaItemHandler fih,DataAreaable da,DataMetaable dm){
		if(StringUtil.equals(areaType, CROSS_AREA_TYPE)){
			new JSONCrossEngine().buildReport(rf, fih, da, dm);
			return;
		}
		// Rows run from start to end, both included, and every cell of a row is visited. Only a
		// cell whose own area type equals areaType and whose formula is not blank is computed. In
		// the example body, area 1 covers row 0, so the type -1 cell there is skipped and only
		// R1.A02.C2 is filled.
		for(int r=da.getStartRow();r<=da.getEndRow();r++){
			for(int c=0;c < dm.getRow(r).size();c++){
				CellDataMetaable cell = dm.getRowColumn(r, c);
				String formula = cell.getGenerateFormat();
				if(StringUtil.equals(cell.getDataAreaType(), areaType) && StringUtil.isNotBlank(formula)){
					EngineUtil.build(formula, cell, fih);
				}
			}
		}
	}
}
