/*
 * Caches one report's item rows for a single organ and date, and answers ITEM.FIELD lookups from
 * edited values first, then from the item rows through the bound TargetSupport.
 */
package com.ec.report.core.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * One report's data for one organ and date: each item's row, the target support and edited values.
 */
public class ReportData {

	private Map<String,Map> itemMap = new HashMap<String,Map>();
	/**
	 * Edited values, keyed by the saveformula string; loopup finds an edit only when that key has
	 * the ITEM.FIELD form.
	 */
	private Map<String,ReportValue> stateMap = new HashMap<String,ReportValue>();
	private TargetSupport ts;

	public void bind(String reportid,String itemid,Map map){
		itemMap.put(itemid, map);
	}

	public void bind(TargetSupport ts){
		this.ts = ts;
	}

	/**
	 * The field has the form ITEM.FIELD, for example "A01.C1". An edited value wins over the loaded row.
	 */
	public ReportValue loopup(String field){
		if(stateMap.containsKey(field)){
			return stateMap.get(field);
		}
		int dot = field.indexOf('.');
		String name = field.substring(dot+1);
		Map row = itemMap.get(field.substring(0,dot));
		// In the example, A01.C1 reads the AMOUNT column of the A01 row. A missing item row gives
		// a null value that still carries the field's type. The TargetSupport must be bound before
		// the first lookup that has no edit.
		Object value = row==null ? null : row.get(ts.getTableColumnName(name));
		return new ReportValue(ts.getFiledColumnType(name),value);
	}

	public void updateState(String saveformula,ReportValue rv){
		stateMap.put(saveformula, rv);
	}
}
