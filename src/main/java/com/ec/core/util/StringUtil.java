/*
 * Null-tolerant checks: a string of only whitespace counts as blank, and two nulls are equal while
 * null never equals a string.
 */
package com.ec.core.util;

/**
 * String helpers that accept null.
 */
public class StringUtil {

	public static boolean isNotBlank(String str){
		return str!=null && str.trim().length()>0;
	}

	public static boolean equals(String str1,String str2){
		return str1==null ? str2==null : str1.equals(str2);
	}
}
