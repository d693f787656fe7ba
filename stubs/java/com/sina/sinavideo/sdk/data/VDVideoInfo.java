/*
 * Stand-in for the Sina video SDK (com.sina.sinavideo.sdk), which no registry serves:
 * one part of a playlist.
 */
package com.sina.sinavideo.sdk.data;

public class VDVideoInfo {
	public String mTitle;
	public String mPlayUrl;
}
