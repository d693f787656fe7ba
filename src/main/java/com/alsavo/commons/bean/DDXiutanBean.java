/*
 * Data holder with one public field, a nested list of strings filled from a service reply.
 */
package com.alsavo.commons.bean;

import java.util.ArrayList;

/**
 * 嗅探服务应答：每个视频一组加密的地址分段
 */
public class DDXiutanBean {
	public ArrayList<ArrayList<String>> download;
}
