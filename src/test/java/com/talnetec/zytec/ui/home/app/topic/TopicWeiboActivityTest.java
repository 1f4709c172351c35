/*
 * Robolectric tests of TopicWeiboActivity, run under the Harness rule. Both tests go through
 * open(), which starts the activity for the topic 运动会 and waits until its list has loaded. The
 * first test checks the header, the rows and the creator or participant label on each row. The
 * second follows the create link into CreateWeiboActivity, sends a weibo, then reopens the topic
 * and expects that weibo as the last row.
 */
package com.talnetec.zytec.ui.home.app.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetec.zytec.AppConfig;
import com.talnetec.zytec.Harness;
import com.talnetec.zytec.R;
import com.talnetec.zytec.model.Weibo;
import com.talnetec.zytec.ui.home.CreateWeiboActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicWeiboActivityTest {
	@Rule
	public final Harness server = new Harness();

	@Test
	public void theTopicsWeibosShowWithTheirLabels() throws Exception {
		// Organization 1 is expected to hold three weibos of this topic, and the header shows the
		// topic extra that open() sets.
		TopicWeiboActivity activity = open(new Intent().putExtra("organization_id", 1));
		assertEquals("运动会", ((TextView) activity.findViewById(R.id.tv_header_center)).getText().toString());
		ListView list = activity.findViewById(R.id.lv_topic_weibo);
		ListAdapter adapter = list.getAdapter();
		assertEquals(3, adapter.getCount());
		assertEquals("运动会报名开始了", ((Weibo) adapter.getItem(0)).getContent());
		// A null convertView makes the adapter build a new row; the test keeps this row so it can
		// pass it back as a recycled view later.
		View first = adapter.getView(0, null, list);
		assertEquals(View.VISIBLE, tip(first).getVisibility());
		assertEquals(activity.getString(R.string.creator_no_colon), tip(first).getText().toString());
		assertEquals(activity.getString(R.string.participant), tip(adapter.getView(1, null, list)).getText().toString());
		// A row recycled from the first loses its label.
		assertEquals(View.GONE, tip(adapter.getView(2, first, list)).getVisibility());
	}

	@Test
	public void aWeiboWrittenToTheTopicShowsInItsList() throws Exception {
		TopicWeiboActivity activity = open(new Intent());
		activity.findViewById(R.id.tv_creat_weibo_for_topic).performClick();
		// getNextStartedActivity only records the intent and does not launch it, so the writer is
		// built by hand from that intent below.
		Intent create = shadowOf(activity).getNextStartedActivity();
		assertEquals("运动会", create.getStringExtra("topic"));
		// No organization_id was passed in, so this check shows the activity falls back to
		// AppConfig.OFFICIAL_ORG_ID.
		assertEquals(AppConfig.OFFICIAL_ORG_ID, create.getIntExtra("organization_id", -1));

		CreateWeiboActivity writer = Robolectric.buildActivity(CreateWeiboActivity.class, create).setup().get();
		((EditText) writer.findViewById(R.id.et_weibo_content)).setText("我也报名");
		writer.findViewById(R.id.btn_send_weibo).performClick();
		// Sending finishes asynchronously, so the test polls until the writer finishes, and the
		// assertion fails it if that never happens.
		Harness.waitFor(writer::isFinishing);
		assertTrue(writer.isFinishing());

		// A freshly opened activity loads its list again, so it should show the weibo just
		// written.
		ListAdapter adapter = ((ListView) open(new Intent()).findViewById(R.id.lv_topic_weibo)).getAdapter();
		assertEquals(4, adapter.getCount());
		// Index 3 means the new weibo comes after the three that were already there.
		assertEquals("我也报名", ((Weibo) adapter.getItem(3)).getContent());
	}

	/** Opens the topic 运动会 of the app "topic", as the app's other screens do, and lets its list load. */
	private static TopicWeiboActivity open(Intent extras) throws Exception {
		// putExtras runs last, so any key in extras replaces topic or app_id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicWeiboActivity.class)
				.putExtra("topic", "运动会").putExtra("app_id", "topic").putExtras(extras);
		TopicWeiboActivity activity = Robolectric.buildActivity(TopicWeiboActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.lv_topic_weibo);
		// The wait ends only once a row exists, so a topic with no weibos would never end it.
		Harness.waitFor(() -> list.getAdapter().getCount() > 0);
		return activity;
	}

	private static TextView tip(View row) {
		return row.findViewById(R.id.tv_creator_tip);
	}
}
