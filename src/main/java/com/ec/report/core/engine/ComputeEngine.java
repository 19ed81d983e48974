/*
 * Turns a formula into a ReportValue. A formula that is one item alone returns the handler's value
 * unchanged, type included. Any other formula has each item replaced by its value and is evaluated
 * as arithmetic by exp4j, giving a double. explain reuses the same replacement to show the items
 * in words instead.
 */
package com.ec.report.core.engine;

import net.objecthunter.exp4j.ExpressionBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Computes or explains a formula whose items have the form REPORT.ITEM.FIELD.
 */
public class ComputeEngine {

	/**
	 * Three dot-joined word parts, so a decimal literal such as 2.5 has only two parts and stays a
	 * number.
	 */
	private static final Pattern ITEM = Pattern.compile("\\w+\\.\\w+\\.\\w+");
	private static final byte NUMBER_TYPE = 1;

	/**
	 * A lone item gives its value as it is; otherwise the arithmetic is computed, a null value counting as 0.
	 */
	public static ReportValue calc(String formula,FormulaItemHandler fih){
		String f = formula.trim();
		if(ITEM.matcher(f).matches()){
			return fih.handle(f);
		}
		// Example: R1.A01.C1*2+R1.A01.C2/2 with values 100 and 2 becomes (100)*2+(2)/2, giving
		// 201.0.
		String expression = replace(f, fih, true);
		return new ReportValue(NUMBER_TYPE,new ExpressionBuilder(expression).build().evaluate());
	}

	public static String explain(String formula,FormulaItemHandler fih){
		return replace(formula, fih, false);
	}

	private static String replace(String formula,FormulaItemHandler fih,boolean number){
		Matcher m = ITEM.matcher(formula);
		StringBuffer sb = new StringBuffer();
		while(m.find()){
			Object value = fih.handle(m.group()).getValue();
			// The parentheses keep a negative value together as one operand; explain writes a null
			// as null and adds no parentheses.
			String text = number ? "("+(value==null ? "0" : value)+")" : String.valueOf(value);
			// quoteReplacement stops a $ or backslash inside a value from being read as a group
			// reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(text));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
