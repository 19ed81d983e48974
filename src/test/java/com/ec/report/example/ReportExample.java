/*
 * Wires a sample report R1 with two items and two fields into an in-memory service. It also builds
 * a JSON body that mixes a fixed cell, a plain area and a cross area. main runs both through
 * JSONReportEngine: it fills the body, computes and explains SUM, applies an edit through
 * doFillContext and computes SUM again. The tests reuse service() and body() as fixtures, and
 * MemoryService counts its report loads so caching can be checked.
 */
package com.ec.report.example;

import static com.ec.report.core.engine.AreaEngine.CROSS_AREA_TYPE;

import com.ec.report.core.engine.EntryProcess;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.JSONReportEngine;
import com.ec.report.core.engine.ReportChange;
import com.ec.report.core.engine.ReportContext;
import com.ec.report.core.engine.ReportDataBinding;
import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.jsonreport.CellDataMetaable;
import com.ec.report.core.engine.jsonreport.DataAreaable;
import com.ec.report.core.engine.jsonreport.DataMetaable;
import com.ec.report.core.engine.jsonreport.Queryable;
import com.ec.report.core.engine.jsonreport.ReportFormateEntityable;
import com.ec.report.core.engine.jsonreport.process.DataProcessHandle;
import com.ec.report.core.service.ReportDataService;
import com.ec.report.core.service.Targetable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the library's caller. Its in-memory MemoryService stands for the caller's database service:
 * it holds report rows keyed by storage column names, and the classes below make up a JSON report body.
 */
public class ReportExample {

	/**
	 * The report date on every stored row and every Query, so all lookups must use it to find
	 * data.
	 */
	public static final String DATE = "2026-12";
	/**
	 * The Cash and Loans amounts added for organ 100: 100 + 250 gives 350.0.
	 */
	public static final String SUM = "R1.A01.C1+R1.A02.C1";

	/** The caller's data service and Targetable over the rows it holds. */
	public static class MemoryService implements ReportDataService, Targetable {
		/**
		 * Keyed by report id alone; organ and date play no part in picking a support.
		 */
		public Map<String,TargetSupport> supports = new HashMap<String,TargetSupport>();
		public List<Map<String,Object>> rows = new ArrayList<Map<String,Object>>();
		/**
		 * Counts calls to the single-report load, which ReportContextTest uses to check caching.
		 */
		public int loads;

		/**
		 * After the four key columns come alternating column names and values, so an odd count
		 * makes columnValues[i+1] throw. Every row carries DATE as its date.
		 */
		public void addRow(String reportid, String organid, String itemid, Object... columnValues) {
			Map<String,Object> row = new LinkedHashMap<String,Object>();
			// The key columns use TargetSupport's column-name constants, the same ones that find
			// matches on.
			row.put(TargetSupport.TARGET_COLUMN_REPORT_ID, reportid);
			row.put(TargetSupport.TARGET_COLUMN_ORGAN_ID, organid);
			row.put(TargetSupport.TARGET_COLUMN_REPORT_DATE, DATE);
			row.put(TargetSupport.TARGET_COLUMN_ITEM_ID, itemid);
			for(int i=0;i < columnValues.length;i+=2){
				row.put((String)columnValues[i], columnValues[i+1]);
			}
			rows.add(row);
		}

		/**
		 * Scans the rows in the order they were added. String.valueOf lets a null organ or date be
		 * compared without throwing, while reportid must not be null.
		 */
		private List<Map<String,Object>> find(String reportid, String organid, String reportdate) {
			List<Map<String,Object>> found = new ArrayList<Map<String,Object>>();
			for(Map<String,Object> row:rows){
				if(reportid.equals(row.get(TargetSupport.TARGET_COLUMN_REPORT_ID)) && String.valueOf(organid).equals(row.get(TargetSupport.TARGET_COLUMN_ORGAN_ID))
						&& String.valueOf(reportdate).equals(row.get(TargetSupport.TARGET_COLUMN_REPORT_DATE))){
					found.add(row);
				}
			}
			return found;
		}

		@Override
		public void loadReportData(String reportid, String organid, String reportdate, TargetSupport ts, ReportDataBinding rb, FormulaItemHandler fih) {
			// Binds the support before the rows, then binds each whole row, key columns included,
			// under its item id; ReportData reads the field columns by storage name.
			loads++;
			rb.bindTargetSupport(ts);
			for(Map<String,Object> row:find(reportid, organid, reportdate)){
				rb.bindData(reportid, (String)row.get(TargetSupport.TARGET_COLUMN_ITEM_ID), row);
			}
		}

		@Override
		public void loadReportData(DataProcessHandle dph, Queryable querys, String[][] groups, List<String[]> orders, TargetSupport[] ts, FormulaItemHandler fih) {
			// One pass for each target support, with rows in the order they were added.
			for(TargetSupport t:ts){
				for(Map<String,Object> row:find(t.getReportid(), querys.getOrganid(), querys.getReportDate())){
					dph.handle(row);
				}
			}
		}

		@Override
		public void loadReportData(EntryProcess ep, List<String> columns, Queryable querys, List<String> groups, List<String[]> orders, TargetSupport[] ts, FormulaItemHandler fih) {
			for(TargetSupport t:ts){
				for(Map<String,Object> row:find(t.getReportid(), querys.getOrganid(), querys.getReportDate())){
					// A new LinkedHashMap holding only the requested columns, in the order
					// requested; a column the row lacks maps to null.
					Map<String,Object> entry = new LinkedHashMap<String,Object>();
					for(String column:columns){
						entry.put(column, row.get(column));
					}
					ep.process(entry);
				}
			}
		}

		@Override
		public TargetSupport getTargetSupport(String reportid, String organid, String reportdate) {
			// An unknown report id gives null.
			return supports.get(reportid);
		}

		@Override
		public TargetSupport[] getTargetSupport(String reportid, Queryable querys) {
			return new TargetSupport[]{supports.get(reportid)};
		}
	}

	/**
	 * The report date is always DATE; only the organ varies between queries.
	 */
	public static class Query implements Queryable {
		String organid;
		public Query(String organid) { this.organid = organid; }
		public String getOrganid() { return organid; }
		public String getReportDate() { return DATE; }
	}

	public static class Cell implements CellDataMetaable {
		String areaType;
		String formula;
		/**
		 * Public so the tests and main can read what the engines stored; null until the cell is
		 * filled.
		 */
		public Object value;
		public Cell(String areaType, String formula) { this.areaType = areaType; this.formula = formula; }
		public String getDataAreaType() { return areaType; }
		public String getGenerateFormat() { return formula; }
		public void setValue(Object value) { this.value = value; }
	}

	public static class Meta implements DataMetaable {
		public List<List<CellDataMetaable>> rows = new ArrayList<List<CellDataMetaable>>();
		public int size() { return rows.size(); }
		public List<CellDataMetaable> getRow(int row) { return rows.get(row); }
		public CellDataMetaable getRowColumn(int row, int column) { return rows.get(row).get(column); }
		/**
		 * Works only for Cell instances, since it casts to Cell.
		 */
		public Object value(int row, int column) { return ((Cell)getRowColumn(row, column)).value; }
	}

	public static class Area implements DataAreaable {
		String type;
		int start;
		int end;
		/**
		 * Covers rows start to end, both included.
		 */
		public Area(String type, int start, int end) { this.type = type; this.start = start; this.end = end; }
		public String getAreaType() { return type; }
		public int getStartRow() { return start; }
		public int getEndRow() { return end; }
	}

	public static class Body implements ReportFormateEntityable {
		public Map<String,Queryable> queryables = new HashMap<String,Queryable>();
		public Meta meta = new Meta();
		public List<DataAreaable> areas = new ArrayList<DataAreaable>();
		public Map<String,Queryable> getQueryables() { return queryables; }
		public DataMetaable getDataMeta() { return meta; }
		public List<DataAreaable> getDataArea() { return areas; }
	}

	/** Report R1 "Balance": items A01 Cash and A02 Loans, fields C1 Amount and C2 Rate, rows of organ 100. */
	public static MemoryService service() {
		TargetSupport ts = new TargetSupport();
		ts.setReportid("R1");
		ts.setReportName("Balance");
		ts.addItem("A01", "Cash");
		ts.addItem("A02", "Loans");
		// C1 maps to column AMOUNT and C2 to RATE, both in T_BALANCE, both of value type 1 and
		// with key 0, so neither is a primary key.
		ts.addTarget("C1", "Amount", (byte)1, "T_BALANCE", "AMOUNT", (byte)0, 0);
		ts.addTarget("C2", "Rate", (byte)1, "T_BALANCE", "RATE", (byte)0, 0);
		MemoryService service = new MemoryService();
		service.supports.put("R1", ts);
		// Only organ 100 has rows: A01 with 100 and 2, and A02 with 250 and 5.
		service.addRow("R1", "100", "A01", "AMOUNT", 100, "RATE", 2);
		service.addRow("R1", "100", "A02", "AMOUNT", 250, "RATE", 5);
		return service;
	}

	/** Row 0: a fixed cell and a plain area "1" cell; rows 1 to 3: a cross area of items by fields. */
	public static Body body(String organid) {
		Body body = new Body();
		// The body's one query carries the organ; the blank-organ test fills the cross area from
		// rows of organ "".
		body.queryables.put("q", new Query(organid));
		// Row 0 holds a type -1 cell that matches neither area and holds SUM, and an area 1 cell
		// with the lone item R1.A02.C2.
		body.meta.rows.add(Arrays.<CellDataMetaable>asList(new Cell("-1", SUM), new Cell("1", "R1.A02.C2")));
		// The header row of the cross area: an empty corner, then the field heads C1 and C2.
		body.meta.rows.add(Arrays.<CellDataMetaable>asList(new Cell(CROSS_AREA_TYPE, ""), new Cell(CROSS_AREA_TYPE, "C1"), new Cell(CROSS_AREA_TYPE, "C2")));
		// The row heads read report.item. The cross engine fills the null cells, so (2,2), for
		// example, gets R1.A01.C2, which is 2.
		body.meta.rows.add(Arrays.<CellDataMetaable>asList(new Cell(CROSS_AREA_TYPE, "R1.A01"), new Cell(CROSS_AREA_TYPE, null), new Cell(CROSS_AREA_TYPE, null)));
		body.meta.rows.add(Arrays.<CellDataMetaable>asList(new Cell(CROSS_AREA_TYPE, "R1.A02"), new Cell(CROSS_AREA_TYPE, null), new Cell(CROSS_AREA_TYPE, null)));
		// Area 1 covers only row 0; the cross area covers rows 1 to 3, with row 1 as its header.
		body.areas.add(new Area("1", 0, 0));
		body.areas.add(new Area(CROSS_AREA_TYPE, 1, 3));
		return body;
	}

	public static void main(String[] args) {
		MemoryService service = service();
		ReportContext rc = new ReportContext();
		rc.setReportDataService(service);
		rc.setTargetable(service);
		JSONReportEngine engine = new JSONReportEngine();

		// The cast relies on getReportBody returning the Body it was handed, as the tests also
		// assume.
		Body body = (Body)engine.getReportBody(body("100"), rc, null);
		System.out.println("Filled body:");
		for(int r=0;r < body.meta.size();r++){
			StringBuilder line = new StringBuilder();
			for(int c=0;c < body.meta.getRow(r).size();c++){
				Cell cell = (Cell)body.meta.getRowColumn(r, c);
				// Each column is 12 characters wide. A filled value is printed, else the cell's
				// formula, else nothing, so the heads show as text. The rows print as 350.0 and 5;
				// a blank, C1 and C2; R1.A01, 100 and 2; R1.A02, 250 and 5.
				line.append(String.format("%-12s", cell.value!=null ? cell.value : cell.formula==null ? "" : cell.formula));
			}
			System.out.println(line);
		}
		// Prints 350.0, then the explanation Balance.Cash.Amount+Balance.Loans.Amount.
		System.out.println(SUM+" = "+engine.buildReportValue("100", DATE, SUM, rc, null).getValue());
		System.out.println(SUM+" explained: "+engine.formulaExplain("100", DATE, rc, null, SUM));

		Map<String,String[]> edits = new HashMap<String,String[]>();
		// An edit for report R1, keyed ITEM.FIELD and given as the old value then the new one: A01
		// Amount goes from 100 to 150.
		edits.put("A01.C1", new String[]{"100", "150"});
		engine.doFillContext("R1", "100", DATE, rc, edits, null, new ReportChange() {
			public void change(String f, String oldvalue, String newvalue) {
				System.out.println("changed: "+oldvalue+" -> "+newvalue);
			}
		}, service.getTargetSupport("R1", "100", DATE));
		// With the edit in place, 150 + 250 gives 400.0.
		System.out.println(SUM+" after the edit = "+engine.buildReportValue("100", DATE, SUM, rc, null).getValue());
	}
}
