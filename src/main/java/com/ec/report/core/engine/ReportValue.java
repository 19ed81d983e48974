/*
 * Immutable pair of a type and a value; arithmetic results use type 1 and explanation words use
 * type 0.
 */
package com.ec.report.core.engine;

/**
 * A value of a report with its type.
 */
public class ReportValue {

	private byte type;
	private Object value;

	public ReportValue(byte type,Object value){
		this.type = type;
		this.value = value;
	}

	public byte getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
