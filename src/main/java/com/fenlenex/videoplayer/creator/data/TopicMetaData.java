package com.fenlenex.videoplayer.creator.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics shown in the left list, each one a YouTube video category.
 */
public class TopicMetaData {

	// In the same order as the topics in mListTopicInfo.
	public static enum ETopicID {
		POPULAR, MUSIC, SPORTS, GAMING
	}

	private List<TopicInfo> mListTopicInfo = new ArrayList<TopicInfo>();

	public TopicMetaData() {
		mListTopicInfo.add(new TopicInfo("Popular", null));
		mListTopicInfo.add(new TopicInfo("Music", "10"));
		mListTopicInfo.add(new TopicInfo("Sports", "17"));
		mListTopicInfo.add(new TopicInfo("Gaming", "20"));
	}

	public List<TopicInfo> getListTopicInfo() {
		return mListTopicInfo;
	}

	public TopicInfo getTopicInfo(ETopicID topicID) {
		return mListTopicInfo.get(topicID.ordinal());
	}

	public TopicInfo getTopicInfo(String name) {
		for (TopicInfo topicInfo : mListTopicInfo) {
			if (topicInfo.name.equals(name)) {
				return topicInfo;
			}
		}
		return null;
	}
}
