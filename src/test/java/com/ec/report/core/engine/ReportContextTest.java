/*
 * Checks ReportContext against the example service. Item lookups load a report once per organ,
 * report and date key, and reuse it after that. Query lookups stream rows either whole to a
 * DataProcessHandle or cut to chosen columns to an EntryProcess.
 */
package com.ec.report.core.engine;

import com.ec.report.core.engine.jsonreport.process.DataProcessHandle;
import com.ec.report.example.ReportExample;
import com.ec.report.example.ReportExample.MemoryService;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.ec.report.example.ReportExample.DATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ReportContextTest {

	MemoryService service = ReportExample.service();
	ReportContext rc = new ReportContext();
	List<Object> rows = new ArrayList<Object>();

	@Before
	public void setUp() {
		rc.setReportDataService(service);
		rc.setTargetable(service);
	}

	@Test
	public void lookupLoadsOncePerKeyAndKeepsTheEntrysTargetSupport() {
		assertEquals(100, rc.lookup("R1", "100", DATE, "A01.C1").getValue());
		assertEquals(5, rc.lookup("R1", "100", DATE, "A02.C2").getValue());
		// Both lookups share the key of R1, organ 100 and DATE, so there is only one load; organ
		// 200 is a new key and loads again.
		assertEquals(1, service.loads);
		rc.lookup("R1", "200", DATE, "A01.C1");
		assertEquals(2, service.loads);
		ReportData rd = rc.getReportData(ReportContext.buildReportkey("R1", "100", DATE), new TargetSupport());
		// The key reads organ.report.date. An existing entry is returned as it is, so the fresh
		// TargetSupport passed in does not replace its mapping, and A02.C1 still reads 250.
		assertSame(rd, rc.getReportData("100.R1."+DATE, null));
		assertEquals(250, rd.loopup("A02.C1").getValue());
	}

	@Test
	public void queryLookupsStreamRowsIntoTheHandler() {
		rc.lookup("R1", "100", DATE, new DataProcessHandle() {
			public void handle(Map<String,Object> row) {
				rows.add(row.get("AMOUNT"));
			}
		}, new ReportExample.Query("100"), null, null);
		rc.lookup("R1", new EntryProcess() {
			public void process(Map<String,Object> row) {
				rows.add(row);
			}
		}, Arrays.asList("ITEM_ID", "RATE"), new ReportExample.Query("100"), null, null);
		// The whole rows give AMOUNT 100 and 250; the EntryProcess rows hold only ITEM_ID and
		// RATE, in that order.
		assertEquals("[100, 250, {ITEM_ID=A01, RATE=2}, {ITEM_ID=A02, RATE=5}]", rows.toString());
	}
}
