/*
 * Both ways out build an intent for MainActivity and then close this screen. The search button
 * sends the typed text together with the SearchImplicit flag. A tap on a topic row sends that
 * TopicInfo instead, as a Serializable extra. The topic list is the application's shared
 * TopicManager list, shown with the left-list row layout, and this activity is the click listener.
 */
package com.fenlenex.videoplayer.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlenex.videoplayer.R;
import com.fenlenex.videoplayer.app.VideoApplication;
import com.fenlenex.videoplayer.creator.data.TopicInfo;
import com.fenlenex.videoplayer.view.adapter.LeftTopicAdapter;

/**
 * Search screen. A query or a picked topic restarts the home screen, which shows it.
 */
public class SearchActivity extends Activity implements LeftTopicAdapter.OnLeftListItemClick {
	private EditText mSearchQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		mSearchQuery = (EditText) findViewById(R.id.searchQuery);
		findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchActivity.this, MainActivity.class);
				// These extra names are what the home screen must look up. An empty query is still
				// sent, as an empty string, and is not stopped here.
				intent.putExtra("SearchImplicit", true);
				intent.putExtra("SearchQuery", mSearchQuery.getText().toString());
				startMainActivity(intent);
			}
		});
		LeftTopicAdapter topicAdapter = new LeftTopicAdapter(this, R.layout.left_list_view_item,
				((VideoApplication) getApplication()).TopicManager.getListTopicInfo());
		topicAdapter.setOnLeftItemClick(this);
		((ListView) findViewById(R.id.searchTopicList)).setAdapter(topicAdapter);
	}

	@Override
	public void onLeftListItemClicked(TopicInfo topicInfo) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("SearchTopicToLoad", topicInfo);
		startMainActivity(intent);
	}

	private void startMainActivity(Intent intent) {
		startActivity(intent);
		// finish takes this screen off the back stack, so Back from the new home screen does not
		// return to it.
		finish();
	}
}
