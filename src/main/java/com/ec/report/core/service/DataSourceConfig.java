package com.ec.report.core.service;

/**
 * Where a report's data is stored; the caller's service defines and reads it.
 */
public interface DataSourceConfig {
}
