/*
 * An address line plus latitude and longitude, all kept as unparsed strings, like the location
 * JSON values the extend-field test uses.
 */
package com.alsavo.commons.v2.bean;

public class DDAddress {
	public String address;
	public String lat;
	public String lng;
}
