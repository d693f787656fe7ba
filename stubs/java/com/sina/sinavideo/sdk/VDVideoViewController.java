/*
 * Stand-in for the Sina video SDK (com.sina.sinavideo.sdk), which no registry serves:
 * the one controller of the video view that plays last.
 */
package com.sina.sinavideo.sdk;

import android.content.Context;

public class VDVideoViewController {
	private static final VDVideoViewController INSTANCE = new VDVideoViewController();
	VDVideoView mVideoView;

	public static VDVideoViewController getInstance(Context context) {
		return INSTANCE;
	}

	public boolean getIsPlaying() {
		return mVideoView != null && mVideoView.isPlaying();
	}

	public void onPause() {
		if (mVideoView != null) {
			mVideoView.onPause();
		}
	}

	public void onStop() {
		if (mVideoView != null) {
			mVideoView.onStop();
		}
	}
}
