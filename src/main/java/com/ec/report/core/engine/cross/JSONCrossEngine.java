/*
 * Fills a cross area by resolving each body cell through the item handler directly, not through
 * ComputeEngine, so each value keeps its stored type, such as the Integer 100.
 */
package com.ec.report.core.engine.cross;

import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.jsonreport.DataAreaable;
import com.ec.report.core.engine.jsonreport.DataMetaable;
import com.ec.report.core.engine.jsonreport.ReportFormateEntityable;

/**
 * Fills a cross table: the first row holds the column heads (a field such as "C1"), column 0 the
 * row heads (a report and item such as "R1.A01"), and every other cell gets ROWHEAD.COLUMNHEAD.
 */
public class JSONCrossEngine {

	/**
	 * A null area stands for the whole data meta.
	 */
	public void buildReport(ReportFormateEntityable rf,FormulaItemHandler fih,DataAreaable da,DataMetaable dm){
		// With no area given, row 0 is the header and the last row of the meta ends the table.
		// Data rows start just after the header, and column 0 of each data row is its row head.
		int start = da==null ? 0 : da.getStartRow();
		int end = da==null ? dm.size()-1 : da.getEndRow();
		for(int r=start+1;r<=end;r++){
			String rowhead = dm.getRowColumn(r, 0).getGenerateFormat();
			for(int c=1;c < dm.getRow(r).size();c++){
				// For example area rows 1 to 3: row head R1.A01 and column head C1 give R1.A01.C1,
				// so cell (2,1) gets 100.
				String columnhead = dm.getRowColumn(start, c).getGenerateFormat();
				dm.getRowColumn(r, c).setValue(fih.handle(rowhead+"."+columnhead).getValue());
			}
		}
	}
}
