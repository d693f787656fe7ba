/*
 * The start and end of a date range, both kept as unparsed strings.
 */
package com.alsavo.commons.v2.bean;

public class DDDatearea {
	public String start;
	public String end;
}
