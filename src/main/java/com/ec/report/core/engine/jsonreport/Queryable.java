/*
 * Handed to the service's query loads, which match stored rows on organ and date.
 */
package com.ec.report.core.engine.jsonreport;

/**
 * A query of a JSON report body: the organ and the report date.
 */
public interface Queryable {

	public String getOrganid();

	public String getReportDate();
}
