/*
 * Contract for report engines: building a report body, filling a context or an object with data,
 * explaining or computing a formula, and applying a single changed value.
 */
package com.ec.report.core.engine;

import java.util.Map;

public interface ReportEngine {
	
	public Object getReportBody(Object body,ReportContext rc,Map<String,Object> props);
	
	/**
	 * 执行数据报表
	 * @param reportid 表id
	 * @param organid 机构id
	 * @param reportdate 日期
	 * @param reportContext 上下文
	 */
	public ReportContext doFillContext(String reportid, String organid, String reportdate,
			ReportContext reportContext, Object obj, Map<String, Object> props, ReportChange change, TargetSupport ts);
	
	/**
	 * 执行数据报表
	 */
	public Object doFillObject(String reportid,String organid,String reportdate, ReportContext reportContext,Object obj,Map<String,Object> props);
	
	/**
	 * @param organid 当前机构
	 * @param formula 公式
	 */
	public String formulaExplain(String organid,String reportdate,ReportContext rc,Map<String,Object> props, String formula);
	
	/**
	 * Computes a formula's value for the given organisation and date against the context.
	 */
	public ReportValue buildReportValue(String organid,String reportdate,String formula,ReportContext rc,Map<String,Object> props);

	/**
	 * In the JSON engine, f is passed to the change listener, while saveformula is the key under
	 * which the new value is stored.
	 */
	public void changeReportContextValue(String reportid, String organid, String reportdate, ReportContext rc, String f, String saveformula, String oldvalue, String newvalue, ReportChange change,TargetSupport ts);
}
