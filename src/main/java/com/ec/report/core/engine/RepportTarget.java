/*
 * Holds a field's display name, value type, storage column and key position for TargetSupport to
 * look up.
 */
package com.ec.report.core.engine;

/**
 * One report field mapped to its storage table column.
 */
public class RepportTarget {

	String fieldname;
	byte type;
	String targetColumnName;
	/**
	 * TargetSupportTest shows that zero means the field is not a key, while nonzero values set the
	 * order of the primary keys.
	 */
	int keynumber;

	public RepportTarget(String field, String fieldname, byte type, String tablename, String columnname, byte usetype,int pkey){
		this.fieldname = fieldname;
		this.type = type;
		this.targetColumnName = columnname;
		this.keynumber = pkey;
	}

	public String getFieldname() {
		return fieldname;
	}

	public byte getType() {
		return type;
	}

	public String getTargetColumnName() {
		return targetColumnName;
	}
}
