/*
 * One term of a school year. Equality and hash rest on year and term alone, compared null-safely,
 * which lets indexOf find a list entry equal to a separately parsed calendar.
 */
package com.talnetec.zytec.ui.home.app.timetable.model;

import com.talnetec.zytec.model.BaseModel;

import java.util.Objects;

/**
 * 校历，一学年的一个学期
 */
public class SchoolCalendar extends BaseModel {
	private String year;
	private String term;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SchoolCalendar)) {
			return false;
		}
		SchoolCalendar other = (SchoolCalendar) o;
		return Objects.equals(year, other.year) && Objects.equals(term, other.term);
	}

	@Override
	public int hashCode() {
		return Objects.hash(year, term);
	}
}
