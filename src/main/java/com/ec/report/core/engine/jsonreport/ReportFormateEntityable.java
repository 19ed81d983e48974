/*
 * JSONReportEngine.getReportBody takes a body of this kind and fills values into the cells of its
 * data meta.
 */
package com.ec.report.core.engine.jsonreport;

import java.util.List;
import java.util.Map;

/**
 * A JSON report body: its queries, its cells and its data areas.
 */
public interface ReportFormateEntityable {

	public Map<String,Queryable> getQueryables();

	public DataMetaable getDataMeta();

	public List<DataAreaable> getDataArea();
}
