/*
 * Builds one detail page per course in a timetable cell and hands those prebuilt views to a
 * ViewPager. The constructor inflates and fills every page up front for the selected week, so
 * getCount, instantiateItem and destroyItem only index into that fixed list and add or remove the
 * same view objects. Tapping a course card opens a teaching search for the course name, logging
 * into the teaching service first when no token is stored. Tapping a teacher span opens that
 * teacher's profile. Both taps are ignored once setOther(true) has marked the timetable as someone
 * else's.
 */
package com.talnetec.zytec.ui.home.app.timetable.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;
import cn.zytec.java.utils.StringUtil;

import com.talnetec.zytec.AppConfig;
import com.talnetec.zytec.R;
import com.talnetec.zytec.api.biz.task.BizDataAsyncTask;
import com.talnetec.zytec.ui.BaseActivity;
import com.talnetec.zytec.ui.home.app.education.biz.AuthBiz;
import com.talnetec.zytec.ui.home.app.timetable.model.Course;
import com.talnetec.zytec.ui.home.app.timetable.model.CourseCell;
import com.talnetec.zytec.ui.home.app.timetable.model.Teacher;
import com.talnetec.zytec.ui.my.UserInfoActivity;
import com.talnetec.zytec.ui.teaching.SearchTeachingActivity;
import com.talnetec.zytec.ui.teaching.pref.TeachingPreference;

import java.util.ArrayList;
import java.util.List;

public class CourseCellPagerAdapter extends PagerAdapter {
	private Context context;
	
	/**
	 * Defaults to false and is read at click time, so calling setOther after construction still
	 * affects pages that are already built.
	 */
	private boolean isOther;

	private List<View> views;

	// 是否可以点击老师姓名
	private boolean teacherClickable = false;
	
	public CourseCellPagerAdapter(Context context, CourseCell courseCell, int selectedWeek) {
		this.context = context;
		// Pages are built once here for this cell and week; nothing in the adapter rebuilds the
		// list, so showing another week takes a new adapter.
		this.views = this.getCourseCellView(courseCell, selectedWeek);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in the views list after removal, so instantiateItem can add the same
		// object back when the page returns.
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

	/**
	 * Produces one page per course, in list order; an empty course list gives a pager with zero
	 * pages.
	 */
	private List<View> getCourseCellView(CourseCell courseCell, int selectedWeek) {
		List<View> views = new ArrayList<View>();
		
		for (int i = 0, size = courseCell.getCourseList().size(); i < size; i++) {
			Course course = courseCell.getCourseList().get(i);
			View view = View.inflate(context, R.layout.page_item_course_cell_detail,
					null);
			@SuppressWarnings("deprecation")
			// 获取不同的课程背景颜色
			int background = course.getCourseBgRes(selectedWeek);
			// The five labels below all get the same flag, whether the course is taught in the
			// selected week, so they switch state together.
			view.setBackgroundResource(background);
			// 课程星期节次教室序号变灰
		    ((TextView) view.findViewById(R.id.tv_cell_clazzname))
		    .setSelected(course.isNeedLearnAtSelectedWeek(selectedWeek));
		    ((TextView) view.findViewById(R.id.tv_cell_name))
		    .setSelected(course.isNeedLearnAtSelectedWeek(selectedWeek));
		    ((TextView) view.findViewById(R.id.tv_cell_rootname))
		    .setSelected(course.isNeedLearnAtSelectedWeek(selectedWeek));
		    ((TextView) view.findViewById(R.id.tv_cell_teacher_name))
		    .setSelected(course.isNeedLearnAtSelectedWeek(selectedWeek));
		    ((TextView) view.findViewById(R.id.tv_cell_time))
		    .setSelected(course.isNeedLearnAtSelectedWeek(selectedWeek));
			
			// 课程名称
			TextView tvName = (TextView) view
					.findViewById(R.id.tv_course_cell_name);
			tvName.setText(course.getName());
			tvName.setTextColor(course.getTextColor(selectedWeek));

			// 教室
			TextView tvRoomName = (TextView) view
					.findViewById(R.id.tv_course_cell_rootname);
			tvRoomName.setText(course.getRoomName());
			tvRoomName.setTextColor(course.getTextColor(selectedWeek));

			// 老师姓名
			TextView tvTeacherName = (TextView) view
					.findViewById(R.id.tv_teacher_name);
			// Cleared first because the clickable branch builds the text by appending, one teacher
			// at a time.
			tvTeacherName.setText("");
			for (int j = 0, teachers = course.getTeacherList().size(); j < teachers; j++) {
				if (teacherClickable) {
					Teacher teacher = course.getTeacherList().get(j);
					// The span covers the whole string, so the trailing " >" is tappable too.
					SpannableString ss = new SpannableString(teacher.getName() + " >");
					ss.setSpan(new TeacherClickableSpan(teacher, course.getTextColor(selectedWeek)), 
							0,
							ss.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Without LinkMovementMethod the TextView would not pass taps on to the
					// ClickableSpan.
					tvTeacherName.setMovementMethod(LinkMovementMethod.getInstance());
					tvTeacherName.append(ss);
					// 不是最后一个，换行
					if (j != teachers - 1) {
						tvTeacherName.append("\n");
					}
				} else {
					tvTeacherName.setText("");
					// Joins every teacher name with a newline and trims the trailing one, so names
					// A and B give "A\nB".
					String teacherNames = "";
					for(int k = 0;k < teachers;k ++){
						teacherNames += course.getTeacherList().get(k).getName()+'\n';
					}
					tvTeacherName.setText(teacherNames.trim());
				}
			}
			
			// 周数和节次
			TextView tvWeeksClassNums = (TextView) view
					.findViewById(R.id.tv_course_cell_weeks_classNums);
			tvWeeksClassNums.setText(context.getString(
					R.string.course_cell_weeks_classnums, course.getWeeks(),
					course.getClassNums()));
			tvWeeksClassNums.setTextColor(course.getTextColor(selectedWeek));

			// 班级序号
			TextView tvClazzName = (TextView) view
					.findViewById(R.id.tv_course_cell_clazzname);
			tvClazzName.setText(course.getClazzNames());
			tvClazzName.setTextColor(course.getTextColor(selectedWeek));

			LinearLayout llCourse = (LinearLayout) view.findViewById(R.id.ll_course);
			// The course travels on the tag because every card shares one listener, which reads
			// the course back in onClick.
			llCourse.setTag(course);
			llCourse.setOnClickListener(onClickCourseCardListener);
			views.add(view);
		}

		return views;
	}
	
	/**
	 * The checks run in order: someone else's timetable, then the feature switch, then the login
	 * state.
	 */
	private View.OnClickListener onClickCourseCardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 他人的课程不允许点击
			if (isOther) {
				return;
			}
			
			// 不支持课表到教务联动时不处理
			if (!AppConfig.IS_SUPPORT_TIMETABLE_TO_TEACHING) {
				return;
			}
			
			Course course = (Course) v.getTag();
			String courseName = course.getName();
			// 如果已经登录过，直接进入课程搜索页
			if (!StringUtil.isEmpty(TeachingPreference.getToken())) {
				goToSearchCourseActivity(courseName);
			}
			// 如果没登录，登录教务再进入课程搜索页
			else {
				loginForTeaching(courseName);
			}
		}
	};

	private void loginForTeaching(final String courseName) {
		// The cast requires the adapter's context to be a BaseActivity, which supplies the loading
		// view shown during login.
		new BizDataAsyncTask<Void>(((BaseActivity)context).getSimpleLoadingView()) {
			@Override
			protected Void doExecute() throws ZYException, BizFailure {
				String token = AuthBiz.login().getToken();
				// Saving the token before navigating means the next tap on a card skips the login
				// step.
				TeachingPreference.saveToken(token);
				return null;
			}

			@Override
			protected void onExecuteSucceeded(Void aVoid) {
				// Runs only after a successful login, so a failed login opens no search page.
				goToSearchCourseActivity(courseName);
			}
		}.execute();
	}
	
	private void goToSearchCourseActivity(String courseName) {
		Intent intent = new Intent(context, SearchTeachingActivity.class);
		intent.putExtra("key_string", courseName);
		context.startActivity(intent);
	}

	// 设置是否是他人的课表
	public void setOther(boolean isOther) {
		this.isOther = isOther;
	}
	
	// 老师事件
	private class TeacherClickableSpan extends ClickableSpan {
		private Teacher teacher;
		private int color;
		
		public TeacherClickableSpan(Teacher teacher, int color) {
			this.teacher = teacher;
			this.color = color;
		}

		@Override
		public void onClick(View widget) {
			// 他人的课表不允许点击
			if (isOther) {
				return;
			}
			
			Intent intent = new Intent(context, UserInfoActivity.class);
			intent.putExtra("key_user_code", teacher.getCode());
			context.startActivity(intent);
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			// Overriding without calling super keeps ClickableSpan's default link colour and
			// underline from being applied, so the name is drawn in the course's colour for the
			// selected week.
			ds.setColor(this.color);
		}
	}
}
