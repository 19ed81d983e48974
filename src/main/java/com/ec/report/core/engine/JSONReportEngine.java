/*
 * Fills a JSON-described report body by evaluating cell formulas against a report context, and
 * also explains or computes single formulas and applies value edits to that context. getReportBody
 * takes the organisation and report date from the first non-null query. It evaluates fixed cells
 * only when both are non-blank, then hands each data area to AreaEngine; each stage builds its own
 * FormulaExecHandler over the same context and props. Edits flow from doFillContext into
 * changeReportContextValue, which notifies the ReportChange and stores the new value in the
 * ReportData under the organ.report.date key. Object filling throws.
 */
package com.ec.report.core.engine;

import com.ec.core.util.StringUtil;
import com.ec.report.core.engine.cross.JSONCrossEngine;
import com.ec.report.core.engine.jsonreport.CellDataMetaable;
import com.ec.report.core.engine.jsonreport.DataAreaable;
import com.ec.report.core.engine.jsonreport.DataMetaable;
import com.ec.report.core.engine.jsonreport.Queryable;
import com.ec.report.core.engine.jsonreport.ReportFormateEntityable;

import java.util.List;
import java.util.Map;

public class JSONReportEngine implements ReportEngine{

	@Override
	public Object getReportBody(Object body, ReportContext rc, Map<String,Object> props) {
		ReportFormateEntityable rf = (ReportFormateEntityable)body;
		String organid = null;
		String reportdate = null;
		// Only the first non-null query in the map's iteration order supplies organid and
		// reportdate; with none, both stay null, fixed cells are skipped, and data areas still run
		// with null values.
		for(Map.Entry<String, Queryable> entry:rf.getQueryables().entrySet()){
			Queryable query = entry.getValue();
			if(query!=null){
				organid = query.getOrganid();
				reportdate = query.getReportDate();
				break;
			}
		}
		DataMetaable dm = rf.getDataMeta();
		if(StringUtil.isNotBlank(organid) && StringUtil.isNotBlank(reportdate)){
			buildFixed(rc,props,organid,reportdate,dm);
		}	
		List<DataAreaable> das = rf.getDataArea();
		if(das!=null && das.size()>0){
			buildArea(rf,organid,reportdate,rc,props,das,dm);
		}
		return rf;
	}
	
	private void buildFixed(ReportContext rc,Map<String,Object> props, String organid,String reportdate,DataMetaable dm){
		FormulaItemHandler fih = new FormulaExecHandler(organid,reportdate,rc,props);
		// Visits every cell of the data meta, but evaluates only cells whose area type is "-1" and
		// that carry a non-blank generate format; EngineUtil.build applies each formula to its
		// cell.
		for(int r=0;r< dm.size();r++){
			List<CellDataMetaable> columns = dm.getRow(r);
			for(int c=0;c < columns.size();c++){
				CellDataMetaable cell = dm.getRowColumn(r, c);
				if(StringUtil.equals(cell.getDataAreaType(), "-1")){
					String formula = cell.getGenerateFormat();
					if(StringUtil.isNotBlank(formula)){
						EngineUtil.build(formula,cell,fih);
					}
				}
			}
		}
	}
	private void buildCross(ReportFormateEntityable rf, String organid,String reportdate, ReportContext rc,Map<String,Object> props, DataMetaable dm){
		FormulaItemHandler fih = new FormulaExecHandler(organid,reportdate,rc,props);
		new JSONCrossEngine().buildReport(rf, fih,null,dm);
	}
	private void buildArea(ReportFormateEntityable rf, String organid,String reportdate, ReportContext rc,Map<String,Object> props, List<DataAreaable> das , DataMetaable dm){
		FormulaItemHandler fih = new FormulaExecHandler(organid,reportdate,rc,props);
		// Areas are built in list order, and all of them share one handler.
		for(int i=0;i< das.size();i++){
			DataAreaable da = das.get(i);
			AreaEngine.build(rf,da.getAreaType(), fih,da,dm);
		}
	}
	
	@Override
	public Object doFillObject(String reportid, String organid,	String reportdate, ReportContext reportContext, Object obj,Map<String,Object> props) {
		throw new RuntimeException("json report engine 暂时不支持.");
	}

	@Override
	public String formulaExplain(String organid,String reportdate, ReportContext rc, Map<String, Object> props, String formula) {
		FormulaItemHandler fih = new FormulaExplainHandler(organid,reportdate,rc,props);
		return ComputeEngine.explain(formula,fih).toString();
	}

	@Override
	public ReportValue buildReportValue(String organid, String reportdate,	String formula, ReportContext rc, Map<String, Object> props) {
		FormulaItemHandler fih = new FormulaExecHandler(organid,reportdate,rc,props);
		return ComputeEngine.calc(formula, fih);
	}

	@Override
	public ReportContext doFillContext(String reportid, String organid,
			String reportdate, ReportContext reportContext, Object obj,
			Map<String, Object> props, ReportChange change,TargetSupport ts) {
		// obj must map each save formula to an array holding the old value then the new value; an
		// array shorter than two throws ArrayIndexOutOfBoundsException, and each entry is applied
		// with an empty field name.
		Map<String, String[]> map = (Map<String, String[]>) obj;
		for(Map.Entry<String, String[]> entry:map.entrySet()){
			String formula = entry.getKey();
			String oldvalue = entry.getValue()[0];
			String newvalue = entry.getValue()[1];
			this.changeReportContextValue(reportid, organid, reportdate, reportContext, "", formula, oldvalue, newvalue, change,ts);
		}
		return reportContext;
	}

	@Override
	public void changeReportContextValue(String reportid, String organid,
			String reportdate, ReportContext rc, String f, String saveformula,
			String oldvalue, String newvalue, ReportChange change,TargetSupport ts) {
		// The listener is told first, then the value is stored with state byte 0; getReportData
		// creates and binds a fresh ReportData when the key is absent, so the update always has an
		// entry to land on.
		change.change(f, oldvalue, newvalue);
		ReportValue rv = new ReportValue((byte)0,newvalue);
		rc.getReportData(ReportContext.buildReportkey(reportid, organid, reportdate),ts).updateState(saveformula, rv);
	}
	
}
