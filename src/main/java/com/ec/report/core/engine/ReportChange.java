/*
 * Callback that receives a field's old and new value when a report value is changed.
 */
package com.ec.report.core.engine;

public interface ReportChange {

	public void change(String f,String oldvalue,String newvalue);
	
}
