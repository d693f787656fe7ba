/*
 * Stand-in for the Sina video SDK (com.sina.sinavideo.sdk), which no registry serves:
 * a playlist.
 */
package com.sina.sinavideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

public class VDVideoListInfo {
	public final List<VDVideoInfo> mVideoInfoList = new ArrayList<VDVideoInfo>();

	public void addVideoInfo(VDVideoInfo info) {
		mVideoInfoList.add(info);
	}
}
