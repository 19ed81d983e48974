/*
 * Drives JSONReportEngine end to end over the in-memory example service. The tests check body
 * filling, formula values and explanations, edits and the unsupported object fill. Each test gets
 * a fresh service and context, wired together in setUp.
 */
package com.ec.report.core.engine;

import com.ec.report.example.ReportExample;
import com.ec.report.example.ReportExample.MemoryService;
import com.ec.report.example.ReportExample.Meta;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ec.report.example.ReportExample.DATE;
import static com.ec.report.example.ReportExample.SUM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JSONReportEngineTest {

	MemoryService service = ReportExample.service();
	ReportContext rc = new ReportContext();
	JSONReportEngine engine = new JSONReportEngine();

	@Before
	public void setUp() {
		rc.setReportDataService(service);
		rc.setTargetable(service);
	}

	/**
	 * Computes a formula for organ 100 at DATE with no props.
	 */
	private Object value(String formula) {
		return engine.buildReportValue("100", DATE, formula, rc, null).getValue();
	}

	@Test
	public void getReportBodyFillsFixedCellsPlainAreasAndCrossAreas() {
		Meta meta = ((ReportExample.Body)engine.getReportBody(ReportExample.body("100"), rc, null)).meta;
		// The fixed cell holds SUM, which is computed as arithmetic, so 100+250 gives the double
		// 350.0.
		assertEquals(350.0, meta.value(0, 0));
		// The area 1 cell R1.A02.C2 is a lone item, so the stored Integer 5 comes back unchanged.
		assertEquals(5, meta.value(0, 1));
		// The cross cells (2,1) and (3,2) resolve R1.A01.C1 and R1.A02.C2.
		assertEquals(100, meta.value(2, 1));
		assertEquals(5, meta.value(3, 2));
	}

	@Test
	public void getReportBodyWithBlankOrganLeavesFixedCellsButBuildsAreas() {
		// Adds a row for the blank organ with AMOUNT 7: the fixed cell stays null, while the cross
		// cell R1.A01.C1 picks up 7.
		service.addRow("R1", "", "A01", "AMOUNT", 7, "RATE", 1);
		Meta meta = ((ReportExample.Body)engine.getReportBody(ReportExample.body(""), rc, null)).meta;
		assertNull(meta.value(0, 0));
		assertEquals(7, meta.value(2, 1));
	}

	@Test
	public void buildReportValueComputesArithmeticAndLoneItems() {
		// (100-250)/50 gives -3.0, and 100*2+2/2 gives 201.0. A09 has no row, so its null counts
		// as 0 and the sum is 1.0. A lone item keeps its Integer 250.
		assertEquals(-3.0, value("(R1.A01.C1-R1.A02.C1)/50"));
		assertEquals(201.0, value("R1.A01.C1*2+R1.A01.C2/2"));
		assertEquals(1.0, value("R1.A09.C1+1"));
		assertEquals(250, value("R1.A02.C1"));
	}

	@Test
	public void formulaExplainNamesReportItemAndField() {
		assertEquals("Balance.Cash.Amount+Balance.Loans.Rate", engine.formulaExplain("100", DATE, rc, null, "R1.A01.C1+R1.A02.C2"));
	}

	@Test
	public void doFillContextNotifiesAndStoresNewValues() {
		final List<String> changes = new ArrayList<String>();
		Map<String,String[]> edits = new HashMap<String,String[]>();
		edits.put("A01.C1", new String[]{"100", "150"});
		// Computes SUM once, so R1 for organ 100 is already loaded into the context before the
		// edit arrives.
		value(SUM);
		engine.doFillContext("R1", "100", DATE, rc, edits, null, new ReportChange() {
			public void change(String f, String oldvalue, String newvalue) {
				changes.add(oldvalue+">"+newvalue);
			}
		}, service.getTargetSupport("R1", "100", DATE));
		// The callback gets the old and new values as given, and the sum now reads 150+250, which
		// is 400.0.
		assertEquals("[100>150]", changes.toString());
		assertEquals(400.0, value(SUM));
	}

	@Test(expected = RuntimeException.class)
	public void doFillObjectIsUnsupported() {
		engine.doFillObject("R1", "100", DATE, rc, null, null);
	}
}
