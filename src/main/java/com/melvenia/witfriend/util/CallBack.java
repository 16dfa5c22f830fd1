package com.melvenia.witfriend.util;

import com.melvenia.witfriend.demain.VideoInfo;

import java.util.List;

/**
 * 活动视频回调
 */
public interface CallBack {
	
	/**
	 * Receives the fetched activity video list.
	 */
	void getList(List<VideoInfo> list);

}
