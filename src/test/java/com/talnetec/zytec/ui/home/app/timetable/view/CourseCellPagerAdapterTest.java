/*
 * Tests CourseCellPagerAdapter on a two-course cell shown in a ViewPager inside a bare
 * BaseActivity, with week 3 as the chosen week. It checks page content and colours, and what a tap
 * does given the saved education token, a failed sign-in and the other flag.
 */
package com.talnetec.zytec.ui.home.app.timetable.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnetec.zytec.App;
import com.talnetec.zytec.Harness;
import com.talnetec.zytec.R;
import com.talnetec.zytec.ui.BaseActivity;
import com.talnetec.zytec.ui.home.app.timetable.model.CourseCell;
import com.talnetec.zytec.ui.teaching.SearchTeachingActivity;
import com.talnetec.zytec.ui.teaching.pref.TeachingPreference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseCellPagerAdapterTest {
	@Rule
	public final Harness server = new Harness();

	private BaseActivity activity;
	private CourseCell cell;
	private ViewPager pager;
	private CourseCellPagerAdapter adapter;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// The first course runs in weeks 1-8 and 10, so it is held in week 3. The second runs only
		// in 9-16, so it is greyed. The second also has no clazzNames and no teachers.
		cell = new Gson().fromJson("{courseList: ["
				+ "{name: '高等数学', roomName: 'A101', weeks: '1-8,10', classNums: '1-2', clazzNames: '机电1班',"
				+ " teacherList: [{name: '李明'}, {name: '王芳'}]},"
				+ "{name: '大学物理', roomName: 'B202', weeks: '9-16', classNums: '3-4', teacherList: []}]}",
				CourseCell.class);
		pager = new ViewPager(activity);
		activity.setContentView(pager);
		// The last argument is the chosen week that colours are judged against.
		adapter = new CourseCellPagerAdapter(activity, cell, 3);
		pager.setAdapter(adapter);
		// Pages are built when the pager lays out; waiting for the second page means both exist
		// before any test runs.
		Harness.waitFor(() -> page(1) != null);
	}

	@Test
	public void aPageACourseColouredByTheWeek() {
		assertEquals(2, adapter.getCount());
		View thisWeek = page(0);
		assertEquals("高等数学", text(thisWeek, R.id.tv_course_cell_name));
		assertEquals("A101", text(thisWeek, R.id.tv_course_cell_rootname));
		// Teacher names are joined one per line.
		assertEquals("李明\n王芳", text(thisWeek, R.id.tv_teacher_name));
		assertEquals(activity.getString(R.string.course_cell_weeks_classnums, "1-8,10", "1-2"),
				text(thisWeek, R.id.tv_course_cell_weeks_classNums));
		assertEquals("机电1班", text(thisWeek, R.id.tv_course_cell_clazzname));
		// The course held this week gets course_text and a selected time view; the other page gets
		// the grey colour and an unselected one.
		assertColours(thisWeek, true, R.color.course_text);
		assertColours(page(1), false, R.color.course_text_grey);
		// Weeks "1-8,10": single weeks count as well as ranges.
		assertTrue(cell.getCourseList().get(0).isNeedLearnAtSelectedWeek(10));
		assertFalse(cell.getCourseList().get(0).isNeedLearnAtSelectedWeek(9));
	}

	@Test
	public void aTapWithoutATokenSignsInFirst() throws Exception {
		// No education token is saved, so the tap signs in first. Only then does it open the
		// search with the course name, and the new token is kept.
		page(0).performClick();
		Harness.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchTeachingActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("高等数学", search.getStringExtra("key_string"));
		assertNotNull(TeachingPreference.getToken());
	}

	@Test
	public void aTapWithATokenOpensTheSearchAtOnce() {
		TeachingPreference.saveToken("saved");
		page(1).performClick();
		// With a token saved, the search opens during the click itself, so no wait is needed.
		assertEquals("大学物理", shadowOf(activity).getNextStartedActivity().getStringExtra("key_string"));
	}

	@Test
	public void aTapOnAnothersTimetableOrAFailedSignInOpensNothing() throws Exception {
		TeachingPreference.saveToken("saved");
		// For another person's timetable, a tap opens nothing even with a token.
		adapter.setOther(true);
		page(0).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		adapter.setOther(false);
		TeachingPreference.saveToken(null);
		// With neither token, sign-in fails with 10008: its message shows as a toast and no screen
		// opens.
		App.setToken(null);
		page(0).performClick();
		Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.code_msg_10008), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The page of that course: its card, ll_course, carries the course as its tag. */
	private View page(int position) {
		return pager.findViewWithTag(cell.getCourseList().get(position));
	}

	@SuppressWarnings("deprecation")
	private void assertColours(View page, boolean selected, int colour) {
		assertEquals(activity.getResources().getColor(colour),
				((TextView) page.findViewById(R.id.tv_course_cell_name)).getCurrentTextColor());
		// The time view's selected state mirrors whether the course is held in the chosen week.
		assertEquals(selected, page.findViewById(R.id.tv_cell_time).isSelected());
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
