/*
 * Describes where a report's fields are stored: each field maps to a RepportTarget carrying its
 * table, column, type and primary-key position. Targets are indexed by field name, by table then
 * column, and by table for key columns. addTarget fills all three indexes and records the table it
 * was given, which getPrimaryKeys later uses to choose whose keys to return. Item codes and names
 * are kept separately in insertion order, and string constants give fixed column names and an
 * item-id placeholder.
 */
package com.ec.report.core.engine;

import com.ec.report.core.service.DataSourceConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TargetSupport {
	
	public static final String TARGET_COLUMN_REPORT_ID = "REPORT_ID";
	public static final String TARGET_COLUMN_ORGAN_ID = "ORGAN_ID";
	public static final String TARGET_COLUMN_REPORT_DATE = "REPORT_DATE";
	public static final String TARGET_COLUMN_ITEM_ID = "ITEM_ID";
	public static final String TARGET_COLUMN_CURRENCY = "CURRENCY";
	public static final String TARGET_COLUMN_CREATE_DATE = "CREATE_DATE";
	public static final String TARGET_COLUMN_EDIT_DATE = "EDID_DATE";
	public static final String TARGET_COLUMN_OPERATOR = "OPERATOR";
	public static final String TARGET_COLUMN_STATE = "STATE";
	public static final String TARGET_COLUMN_DATASTATE = "DATA_STATE";
	String validateResultTable;
	public String getValidateResultTable() {
		return validateResultTable;
	}

	public void setvalidateResultTable(String validateTable) {
		this.validateResultTable = validateTable;
	}
	
	String reportName;
	String reportid;
	String tablename;
	String storeType;
	
	private DataSourceConfig dsc;
	/**
	 * Field name to target, in insertion order; a repeated field name replaces the earlier target
	 * here.
	 */
	Map<String,RepportTarget> fieldMap = new LinkedHashMap<String,RepportTarget> ();
	/**
	 * Table name to a column-name map; the inner maps are HashMaps, so columns within a table have
	 * no fixed order.
	 */
	Map<String,Map<String,RepportTarget>> tableNameMap = new LinkedHashMap<String,Map<String,RepportTarget>>();
	Map<String,String> itemMap = new LinkedHashMap<String, String>();
	/**
	 * Per table, only the targets added with pkey greater than zero.
	 */
	Map<String,List<RepportTarget>> primaryKeyMap = new HashMap<String,List<RepportTarget>>();
	public final static String TARGET_PUBLIC_FORMULA_COLUMN_ITEM_ID = "{ITEM_ID}";
	
	public void addTarget(String field, String fieldname, byte type, String tablename, String columnname, byte usetype,int pkey) {
		RepportTarget tr = new RepportTarget(field,fieldname,type,tablename,columnname,usetype,pkey);
		fieldMap.put(field,tr);
		Map<String,RepportTarget> tmap =null;
		if(tableNameMap.containsKey(tablename)){
			tmap = tableNameMap.get(tablename); 
		}else{
			// A new column map is registered in tableNameMap only after the column has been added
			// to it.
			tmap = new HashMap<String,RepportTarget>();
		}
		if(pkey>0){
			List<RepportTarget> reportkeys = null;
			if(primaryKeyMap.containsKey(tablename)){
				reportkeys = primaryKeyMap.get(tablename);
			}else{
				reportkeys = new ArrayList<RepportTarget>();
				primaryKeyMap.put(tablename, reportkeys);
			}
			reportkeys.add(tr);
		}
		// Two fields on the same column leave only the later one in the table map, but both remain
		// in fieldMap.
		tmap.put(tr.getTargetColumnName(), tr);
		tableNameMap.put(tablename, tmap);
		// Each call overwrites this, so the table of the last target added is the one
		// getPrimaryKeys reads.
		this.tablename = tablename;
	}
	
	public void addItem(String itemcode,String itemname){
		this.itemMap.put(itemcode, itemname);
	}
	
	public Map<String,RepportTarget> getFiledMap(){
		return this.fieldMap;
	}
	
	public String getItemName(String itemcode){
		return this.itemMap.get(itemcode);
	}
	
	public Map<String,String> getItemMap(){
		return this.itemMap;
	}
	
	/**
	 * Returns null for an unknown field, whereas getFiledColumnType throws NullPointerException
	 * for the same name.
	 */
	public String getTableColumnName(String name){
		if(fieldMap.containsKey(name)){
			return fieldMap.get(name).getTargetColumnName();
		}
		return null;
	}
	public byte getFiledColumnType(String name){
		return fieldMap.get(name).getType();
	}
	public Map<String,Map<String,RepportTarget>> getTableNnameMap(){
		return this.tableNameMap;
	}
	public String getReportName() {
		return reportName;
	}
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	public void setDataSourceConfig(DataSourceConfig dsc) {
		this.dsc = dsc;
	}
	public DataSourceConfig getDataSourceConfig() {
		return dsc;
	}
	public String getReportid() {
		return reportid;
	}
	public void setReportid(String reportid) {
		this.reportid = reportid;
	}
	public String getStoreType() {
		return storeType;
	}
	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}
	/**
	 * Sorts the stored list in place by ascending keynumber, so keys added with pkey 2 then 1 come
	 * back as 1, 2; only the last-added table's keys are returned, and a table without keys yields
	 * a new empty list.
	 */
	public List<RepportTarget> getPrimaryKeys(){
		List<RepportTarget> list;
		if(primaryKeyMap.containsKey(tablename)){
			list = primaryKeyMap.get(tablename);
			Collections.sort(list,new Comparator<RepportTarget>(){
				@Override
				public int compare(RepportTarget o1, RepportTarget o2) {
					return o1.keynumber-o2.keynumber;
				}
			});
		}else{
			list = new ArrayList<RepportTarget>();
		}
		return list;
	}
}
