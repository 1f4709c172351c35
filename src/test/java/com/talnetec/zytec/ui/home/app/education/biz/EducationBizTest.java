/*
 * Runs the education biz calls against the server Harness starts for each test, checking parsed
 * results and how failures surface. Codes in AppConfig.CodeMsg give a BizFailure with the
 * localized string. Other failures keep the server's text. A failed status or a body that isn't
 * JSON gives a ZYException. With no network, the call fails before sending.
 */
package com.talnetec.zytec.ui.home.app.education.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.NetWorkNotAvailableException;
import cn.zytec.exceptions.ZYException;

import com.talnetec.zytec.App;
import com.talnetec.zytec.AppConfig;
import com.talnetec.zytec.Harness;
import com.talnetec.zytec.R;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.ui.home.app.education.model.ChooseCourseNotice;
import com.talnetec.zytec.ui.home.app.education.model.ElectiveCourse;
import com.talnetec.zytec.ui.home.app.education.model.ElectiveOutLine;
import com.talnetec.zytec.ui.home.app.timetable.model.Course;
import com.talnetec.zytec.ui.home.app.timetable.model.SchoolCalendar;
import com.talnetec.zytec.ui.home.app.timetable.model.SchoolCalendarResult;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EducationBizTest {
	/**
	 * A new server per test, with the token, user and root URL set again, so tests that clear the
	 * token or change the URL don't affect the next one.
	 */
	@Rule
	public final Harness server = new Harness();

	@Test
	public void loginGivesANewEducationToken() throws Exception {
		// Works only because Harness set the platform token; the signature test below shows login
		// failing once it is cleared.
		assertNotNull(AuthBiz.login().getToken());
	}

	@Test
	public void outLineListsTheCategories() throws Exception {
		List<BaseModel> outLines = ElectiveBiz.getOutLine();
		assertEquals(2, outLines.size());
		assertEquals("PE", ((ElectiveOutLine) outLines.get(0)).getCode());
	}

	@Test
	public void availableClassesAreThoseOfTheCategoryAndPeriod() throws Exception {
		List<BaseModel> classes = ElectiveBiz.getCourseList("PE", "p1");
		assertEquals(1, classes.size());
		assertEquals("c1", ((ElectiveCourse) classes.get(0)).getId());
	}

	@Test
	public void aClassIsChosenOnce() throws Exception {
		// Choosing c2 twice covers both paths of add. The first reply carries the new choice id.
		// The repeat becomes a BizFailure whose message is the resource mapped for 10011, not the
		// server's text.
		ElectiveCourse chosen = ElectiveBiz.add("c2");
		assertEquals("c2", chosen.getId());
		assertNotNull(chosen.getElectiveResultId());
		BizFailure failure = assertThrows(BizFailure.class, () -> ElectiveBiz.add("c2"));
		assertEquals(string(R.string.code_msg_10011), failure.getMessage());
	}

	@Test
	public void aDroppedChoiceIsGone() throws Exception {
		// delete takes the choice id, not the class id, and returns the class; deleting the same
		// choice again fails.
		String resultId = ElectiveBiz.add("c3").getElectiveResultId();
		assertEquals("c3", ElectiveBiz.delete(resultId).getId());
		assertThrows(BizFailure.class, () -> ElectiveBiz.delete(resultId));
	}

	@Test
	public void noticesAreTheElectiveOnes() throws Exception {
		// Only the elective notices come back, ids 1 and 3 in that order.
		List<Long> ids = NoticeBiz.getNoticeList().stream().map(n -> ((ChooseCourseNotice) n).getId())
				.collect(Collectors.toList());
		assertEquals(Arrays.asList(1L, 3L), ids);
	}

	@Test
	public void noticeDetailOrTheServersMessage() throws Exception {
		assertEquals(3, NoticeBiz.getNoticeDetail(3).getId());
		// An unknown id keeps the server's own message text rather than a resource string.
		BizFailure failure = assertThrows(BizFailure.class, () -> NoticeBiz.getNoticeDetail(99));
		assertEquals("No such id: 99", failure.getMessage());
	}

	@Test
	public void currentCalendarIsItsEntryInTheList() throws Exception {
		SchoolCalendarResult result = TimeTableBiz.getSchoolCalendarData("s1", null);
		List<SchoolCalendar> calendars = result.getSchoolCalendarlist();
		assertEquals(3, calendars.size());
		// assertSame, not assertEquals: it passes only because getSchoolCalendarData swaps the
		// parsed current calendar for its equal entry in the list.
		assertSame(calendars.get(calendars.indexOf(result.getCurrentSchoolCalendar())),
				result.getCurrentSchoolCalendar());
	}

	@Test
	public void timetableHoldsTheStudentsCoursesOfTheTerm() throws Exception {
		TimeTableBiz.CourseResult result = TimeTableBiz.getCourseList("2026", "1", "s1", null);
		assertEquals(Arrays.asList("高等数学", "大学物理"), names(result.getCourseList()));
		// practice arrives as plain text, not as a list of courses.
		assertEquals("金工实习 第17周", result.getPractice());
	}

	@Test
	public void searchFindsTheCoursesHeldThen() throws Exception {
		// Arguments run year, term, startClass, endClass, week, weekday; this slot matches exactly
		// one course.
		assertEquals(Arrays.asList("高等数学"), names(TimeTableBiz.searchCourse("2026", "1", 1, 2, 3, 1)));
	}

	@Test
	public void noNetworkFailsBeforeSending() {
		ConnectivityManager cm = (ConnectivityManager) App.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, calls to two different modules both fail with
		// NetWorkNotAvailableException.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertThrows(NetWorkNotAvailableException.class, ElectiveBiz::getOutLine);
		assertThrows(NetWorkNotAvailableException.class, NoticeBiz::getNoticeList);
	}

	@Test
	public void badSignatureOrMissingSignInGiveTheLocalizedMessage() {
		// An id appended after the signed URL changes the query without updating its signature, so
		// the server answers 10005.
		BizFailure failure = assertThrows(BizFailure.class,
				() -> EducationBiz.get(EducationBiz.buildGetUrl("elective/notice/", "get", "id", 1) + "&id=2"));
		assertEquals(string(R.string.code_msg_10005), failure.getMessage());
		// With the platform token cleared, login fails with 10008, mapped to its resource string.
		App.setToken(null);
		failure = assertThrows(BizFailure.class, AuthBiz::login);
		assertEquals(string(R.string.code_msg_10008), failure.getMessage());
	}

	@Test
	public void anotherStatusOrABodyThatIsNotJsonGivesAZYException() {
		// The server fails on a list request without its category.
		assertNull(assertThrows(ZYException.class, () -> ElectiveBiz.getCourseList(null, "p1")).getMessage());
		// Outside the server's modules its host answers 404 with an HTML page.
		AppConfig.EDUCATION_SERVER_ROOT_URL = server.url() + "other/";
		// The 404 page isn't JSON, so this ZYException carries a cause; the status failure above
		// has neither message nor this check.
		assertNotNull(assertThrows(ZYException.class, ElectiveBiz::getOutLine).getCause());
	}

	private static String string(int id) {
		return App.getAppContext().getString(id);
	}

	private static List<String> names(List<Course> courses) {
		return courses.stream().map(Course::getName).collect(Collectors.toList());
	}
}
