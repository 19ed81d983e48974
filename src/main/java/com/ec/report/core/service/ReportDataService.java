package com.ec.report.core.service;

import com.ec.report.core.engine.EntryProcess;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportDataBinding;
import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.jsonreport.Queryable;
import com.ec.report.core.engine.jsonreport.process.DataProcessHandle;

import java.util.List;

/**
 * Loads stored report data; handed in by the caller.
 */
public interface ReportDataService {

	/**
	 * Loads one report of an organ and date: binds the target support, then each item's row keyed
	 * by storage column name.
	 */
	public void loadReportData(String reportid,String organid,String reportdate,TargetSupport ts,ReportDataBinding rb,FormulaItemHandler fih);

	/**
	 * Hands each row that the query finds to the handler.
	 */
	public void loadReportData(DataProcessHandle dph,Queryable querys,String[][] groups,List<String[]> orders,TargetSupport[] ts,FormulaItemHandler fih);

	/**
	 * Hands each row that the query finds, with the given columns, to the process.
	 */
	public void loadReportData(EntryProcess ep,List<String> columns,Queryable querys,List<String> groups,List<String[]> orders,TargetSupport[] ts,FormulaItemHandler fih);
}
