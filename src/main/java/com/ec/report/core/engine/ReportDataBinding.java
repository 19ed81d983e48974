/*
 * Receiver for loaded data; the example service binds the TargetSupport before it binds the item
 * rows.
 */
package com.ec.report.core.engine;

import java.util.Map;

/**
 * Takes what the service loads for one report of an organ and date.
 */
public interface ReportDataBinding {

	public void bindData(String reportid,String itemid,Map map);

	public void bindTargetSupport(TargetSupport ts);
}
