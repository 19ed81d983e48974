/*
 * Builds the words for an item from the TargetSupport that the context's Targetable returns for
 * its report, organ and date, so formulas can be shown with names in place of codes.
 */
package com.ec.report.core.engine;

import java.util.Map;

/**
 * Resolves a formula item to its words: report name, item name and field name.
 */
public class FormulaExplainHandler implements FormulaItemHandler{

	private String organid;
	private String reportdate;
	private ReportContext rc;

	public FormulaExplainHandler(String organid,String reportdate,ReportContext rc,Map<String,Object> props){
		this.organid = organid;
		this.reportdate = reportdate;
		this.rc = rc;
	}

	@Override
	public ReportValue handle(String item) {
		// With the example service, R1.A01.C1 reads Balance.Cash.Amount; an item with fewer than
		// three parts makes parts[2] throw.
		String[] parts = item.split("\\.");
		TargetSupport ts = rc.getTargetable().getTargetSupport(parts[0], organid, reportdate);
		String words = ts.getReportName()+"."+ts.getItemName(parts[1])+"."+ts.getFiledMap().get(parts[2]).getFieldname();
		return new ReportValue((byte)0,words);
	}
}
