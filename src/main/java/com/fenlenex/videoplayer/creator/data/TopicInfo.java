package com.fenlenex.videoplayer.creator.data;

import java.io.Serializable;

/**
 * One topic: its name and the YouTube video category its videos come from (null for all).
 */
public class TopicInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String videoCategoryId;

	public TopicInfo(String name, String videoCategoryId) {
		this.name = name;
		this.videoCategoryId = videoCategoryId;
	}

	// The left list shows a topic by its name.
	@Override
	public String toString() {
		return name;
	}
}
