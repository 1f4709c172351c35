package com.talnetec.zytec;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetec.zytec.ui.home.app.topic.TopicWeiboActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: the topic screen against the education server's
 * stand-in, signed in as the platform sign-in would. Prints the header and each row with its label.
 * Run: mvn -q test -Dtest=StartApp [-Dtopic=...] [-Dapp_id=...] [-Dorganization_id=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Rule
	public final Harness host = new Harness();

	@Test
	public void start() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicWeiboActivity.class)
				.putExtra("topic", System.getProperty("topic", "运动会"))
				.putExtra("app_id", System.getProperty("app_id", "topic"))
				.putExtra("organization_id", Integer.getInteger("organization_id", AppConfig.OFFICIAL_ORG_ID));
		TopicWeiboActivity activity = Robolectric.buildActivity(TopicWeiboActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.lv_topic_weibo);
		ListAdapter adapter = list.getAdapter();
		Harness.waitFor(() -> adapter.getCount() > 0);
		System.out.println("# " + text(activity.findViewById(R.id.tv_header_center)));
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			View tip = row.findViewById(R.id.tv_creator_tip);
			System.out.println((tip.getVisibility() == View.VISIBLE ? "[" + text(tip) + "] " : "")
					+ text(row.findViewById(R.id.tv_weibo_creator)) + ": " + text(row.findViewById(R.id.tv_weibo_content)));
		}
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
