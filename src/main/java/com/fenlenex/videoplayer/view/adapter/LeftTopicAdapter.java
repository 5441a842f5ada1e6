/*
 * ArrayAdapter builds each row from the given layout and the item's toString, which is the topic
 * name. Without a text view id, that layout must itself be a TextView. getView only adds a click
 * listener that hands the row's topic to the listener set through setOnLeftItemClick.
 */
package com.fenlenex.videoplayer.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fenlenex.videoplayer.creator.data.TopicInfo;

import java.util.List;

/**
 * Shows each topic's name; a click on a row hands its topic to the listener.
 */
public class LeftTopicAdapter extends ArrayAdapter<TopicInfo> {
	private OnLeftListItemClick mOnLeftListItemClick;

	public LeftTopicAdapter(Context context, int resource, List<TopicInfo> listTopicInfo) {
		super(context, resource, listTopicInfo);
	}

	public void setOnLeftItemClick(OnLeftListItemClick onLeftListItemClick) {
		this.mOnLeftListItemClick = onLeftListItemClick;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		final TopicInfo topicInfo = getItem(position);
		// A recycled row gets a fresh listener each time, so a click reports the topic now at that
		// position. The listener must be set before any row is clicked.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnLeftListItemClick.onLeftListItemClicked(topicInfo);
			}
		});
		return view;
	}

	public static interface OnLeftListItemClick {
		public void onLeftListItemClicked(TopicInfo topicInfo);
	}
}
