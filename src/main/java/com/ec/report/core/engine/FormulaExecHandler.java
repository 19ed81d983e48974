/*
 * Resolves a formula item to a stored value by splitting it at its first dot and asking the
 * ReportContext for that report's field, always for the organ and date fixed at construction.
 */
package com.ec.report.core.engine;

import java.util.Map;

/**
 * Resolves a formula item to its value for one organ and date.
 */
public class FormulaExecHandler implements FormulaItemHandler{

	private String organid;
	private String reportdate;
	private ReportContext rc;

	public FormulaExecHandler(String organid,String reportdate,ReportContext rc,Map<String,Object> props){
		this.organid = organid;
		this.reportdate = reportdate;
		this.rc = rc;
	}

	@Override
	public ReportValue handle(String item) {
		// R1.A01.C1 gives report R1 and field A01.C1; an item without a dot makes substring throw.
		int dot = item.indexOf('.');
		return rc.lookup(item.substring(0,dot), organid, reportdate, item.substring(dot+1));
	}
}
