/*
 * Supplies the TargetSupport that maps a report's fields to storage columns. It gives a single
 * support for one organ and date, or an array for a query; the example service picks it by report
 * id alone.
 */
package com.ec.report.core.service;

import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.jsonreport.Queryable;

/**
 * Gives the target support of a report; handed in by the caller.
 */
public interface Targetable {

	public TargetSupport getTargetSupport(String reportid,String organid,String reportdate);

	public TargetSupport[] getTargetSupport(String reportid,Queryable querys);
}
