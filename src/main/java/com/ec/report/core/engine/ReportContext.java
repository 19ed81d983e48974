/*
 * Caches report data per report, organisation and date, and loads it on demand through a
 * ReportDataService. The caching lookup binds a missing key by asking the Targetable for a
 * TargetSupport and calling the service with a ReportDataBinding; its callbacks create or reuse
 * the ReportData under that same key. The other lookup overloads pass results straight to a
 * handler or entry process and cache nothing. The service, the Targetable and the formula handler
 * must be set before any lookup.
 */
package com.ec.report.core.engine;

import com.ec.report.core.engine.jsonreport.Queryable;
import com.ec.report.core.engine.jsonreport.process.DataProcessHandle;
import com.ec.report.core.service.ReportDataService;
import com.ec.report.core.service.Targetable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportContext {
	/**
	 * Keyed by buildReportkey; entries are created lazily and nothing here removes them.
	 */
	private Map<String, ReportData> reportMap = new HashMap<String, ReportData>();
	private ReportDataService reportDataService;
	private Targetable targetable;
	private int currentRowNumber;
	private FormulaItemHandler fih;

	public ReportDataService getReportDataService() {
		return reportDataService;
	}

	public void setReportDataService(ReportDataService reportDataService) {
		this.reportDataService = reportDataService;
	}

	public void setFormulaItemHandler(FormulaItemHandler fih) {
		this.fih = fih;
	}

	public FormulaItemHandler getFormulaItemHandler() {
		return this.fih;
	}

	public Targetable getTargetable() {
		return targetable;
	}

	public void setTargetable(Targetable targetable) {
		this.targetable = targetable;
	}

	public int getCurrentRowNumber() {
		return currentRowNumber;
	}

	public void setCurrentRowNumber(int currentRowNumber) {
		this.currentRowNumber = currentRowNumber;
	}

	private void bind(String reportid, String organid, String reportdate,
			String itemid, Map map) {
		ReportData rd = null;
		// Reuses the entry for the key or creates and registers it, then adds the item's data map
		// to it.
		String key = buildReportkey(reportid, organid, reportdate);
		if (reportMap.containsKey(key)) {
			rd = reportMap.get(key);
		} else {
			rd = new ReportData();
			reportMap.put(key, rd);
		}
		rd.bind(reportid, itemid, map);
	}

	private void bind(String reportid, String organid, String reportdate,
			TargetSupport ts) {
		String key = buildReportkey(reportid, organid, reportdate);
		ReportData rd = null;
		if (reportMap.containsKey(key)) {
			rd = reportMap.get(key);
		} else {
			rd = new ReportData();
			reportMap.put(key, rd);
		}
		rd.bind(ts);
	}

	public void bind(final String reportid, final String organid,
			final String reportdate) {
		// the service pushes loaded items and the target support back through this binding
		ReportDataBinding rb = new ReportDataBinding() {
			@Override
			public void bindData(String reportid, String itemid, Map map) {
				bind(reportid, organid, reportdate, itemid, map);
			}

			@Override
			public void bindTargetSupport(TargetSupport ts) {
				bind(reportid, organid, reportdate, ts);
			}
		};
		TargetSupport ts = getTargetable().getTargetSupport(reportid, organid,
				reportdate);
		getReportDataService().loadReportData(reportid, organid, reportdate, ts, rb,
				this.fih);
	}
	
	/**
	 * The organisation comes first: report "R1", organisation "O1" and date "D1" give "O1.R1.D1".
	 */
	public static String buildReportkey(String report,String organid,String reportdate){
		return organid+"."+report+"."+reportdate;
	}

	public ReportValue lookup(String reportid, String organid,String reportdate, String field) {
		String key = buildReportkey(reportid, organid, reportdate);
		// The load must bind at least one item or target support under this key; otherwise get
		// yields null on the next line.
		if (!reportMap.containsKey(key)) {
			this.bind(reportid, organid,reportdate);
		}
		return reportMap.get(key).loopup(field);
	}

	public void lookup(String reportid, String organid,
			String reportdate, DataProcessHandle dph, Queryable querys,
			List<String[]> orders, String[][] groups) {
		TargetSupport[] ts = getTargetable().getTargetSupport(reportid,
				querys);
		getReportDataService().loadReportData(dph, querys, groups, orders, ts,
				this.getFormulaItemHandler());
	}
	
	
	
	public void lookup(String reportid,
			EntryProcess ep, List<String> columns, Queryable querys,List<String> groups,
			List<String[]> orders){
		TargetSupport[] ts = getTargetable().getTargetSupport(reportid,
				querys);
		reportDataService.loadReportData(ep, columns, querys,groups, orders, ts,
				this.getFormulaItemHandler());
	}

	/**
	 * Unlike lookup, a missing entry is created empty, with only the target support bound, and
	 * nothing is loaded from the service.
	 */
	public ReportData getReportData(String key, TargetSupport ts) {
		if (reportMap.containsKey(key)) return reportMap.get(key);
		ReportData rd = new ReportData();
		rd.bind(ts);
		reportMap.put(key, rd);
		return rd;
	}
}
