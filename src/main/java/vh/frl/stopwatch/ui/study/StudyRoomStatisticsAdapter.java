/*
 * Adapter for a sticky-header list in which each row is one member's week of study logs from a
 * DataWeeklyStudyLogList, grouped under one header per week of the year. getView inflates or
 * reuses a row and resets its seven day cells. It then places each day's log in a column chosen
 * from the log's dayOfWeek and the Monday-start flag, and sums time and achievement into study
 * days, break days, total, average and rate. getSummary and getDetailUI flip detailView and rebind
 * the rows to hide or show each row's extra box. The list and its member map come from the
 * constructor and are only read here.
 */
package vh.frl.stopwatch.ui.study;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.model.DataStudyLog;
import vh.frl.stopwatch.model.DataWeeklyStudyLog;
import vh.frl.stopwatch.model.DataWeeklyStudyLogList;
import vh.frl.stopwatch.model.LoginUser;
import vh.frl.stopwatch.ui.MainActivity;
import vh.frl.stopwatch.util.Utils;
import vh.frl.stopwatch.widget.textview.TextViewLineHeader;

public class StudyRoomStatisticsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	/**
	 * View type ids for the list; TYPE_MAX_COUNT, 2, is what getViewTypeCount reports and must
	 * stay above every id getItemViewType returns, since the list sizes its recycle pools from it.
	 */
	private static final int TYPE_SECTION = 0;
	private static final int TYPE_SUMMARY = 1;
	private static final int TYPE_MAX_COUNT = TYPE_SUMMARY + 1;

	/**
	 * Set by getSummary and getDetailUI and read in getView to show or hide each row's
	 * extraInfoBox.
	 */
	private boolean detailView = false;
	private boolean mMondayStart = false;	//false：日曜始まり		true：月曜始まり
	/**
	 * Cast from the constructor's Context, so the adapter must be built with a MainActivity or the
	 * constructor throws ClassCastException; used to inflate rows and read string resources.
	 */
	private MainActivity mActivityMain;

	/**
	 * Placeholder shown in every day cell of a week that has no log for that day.
	 */
	private final String EMPTY = "-";
	/**
	 * Source of rows, member names and header data; the constructor keeps the reference, so
	 * changes to that list appear after notifyDataSetChanged.
	 */
	private DataWeeklyStudyLogList mDataWeeklyStudyLogList;
	public StudyRoomStatisticsAdapter(Context context, DataWeeklyStudyLogList dataWeeklyStudyLogList, boolean mondayStart) {
		mActivityMain = (MainActivity) context;
		mDataWeeklyStudyLogList = dataWeeklyStudyLogList;
		mMondayStart = mondayStart;
	}

	@Override	//ビューの種類数を返す
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_SECTION;
	}

	@Override
	public int getCount() {
		// One row per weekly log entry; an empty list shows no rows.
		return mDataWeeklyStudyLogList.getArrDataWeelkyStudyLog().size();
	}

	@Override
	public Object getItem(int position) {
		return mDataWeeklyStudyLogList.getArrDataWeelkyStudyLog().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the position, not the entry, when the list
		// changes.
		return position;
	}

	/**
	 * Does not rebind anything, so the new week start shows only on rows bound after the next
	 * notifyDataSetChanged or scroll.
	 */
	public void setMondayStart(boolean isMondayStart) {
		mMondayStart = isMondayStart;
	}

	/**
	 * Collapses every row to hide extraInfoBox and asks the list to rebind the visible rows.
	 */
	public void getSummary() {
		detailView = false;
		notifyDataSetChanged();		//リストの再構築
	}

	/**
	 * Expands every row to show extraInfoBox, with the same rebind as getSummary.
	 */
	public void getDetailUI() {
		detailView = true;
		notifyDataSetChanged();
	}

	/**
	 * リストの行ごとの表示
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderSection holderSection = null;
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_SUMMARY:
			break;

		case TYPE_SECTION:
			DataWeeklyStudyLog weeklyStudyLog = mDataWeeklyStudyLogList.getArrDataWeelkyStudyLog().get(position);	//rowごとの1週間分の学習記録を取得

			if (convertView == null) {	//ビューを使い回すときはここのブロックを飛ばす
				convertView = LayoutInflater.from(mActivityMain).inflate(R.layout.fragment_study_room_statistics_list_row, parent, false);
				// Each child view is found once here and cached in a holder stored as the row's
				// tag, so a recycled row skips every findViewById.
				holderSection = new ViewHolderSection();

				holderSection.textViewNickName = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_title);
				holderSection.textViewRanking = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_ranking);
				holderSection.divider = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_line);
				holderSection.sunday = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_sunday);
				holderSection.monday = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_monday);
				holderSection.tuesday = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_tuesday);
				holderSection.wednesday = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_wednesday);
				holderSection.thursday = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_thursday);
				holderSection.friday = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_friday);
				holderSection.saturday = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_saturday);

				holderSection.extraInfoBox = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_LinearLayout_extraInfoBox);
				holderSection.sunday2 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_sunday2);
				holderSection.monday2 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_monday2);
				holderSection.tuesday2 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_tuesday2);
				holderSection.wednesday2 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_wednesday2);
				holderSection.thursday2 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_thursday2);
				holderSection.friday2 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_friday2);
				holderSection.saturday2 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_saturday2);
				holderSection.sunday3 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_sunday3);
				holderSection.monday3 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_monday3);
				holderSection.tuesday3 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_tuesday3);
				holderSection.wednesday3 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_wednesday3);
				holderSection.thursday3 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_thursday3);
				holderSection.friday3 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_friday3);
				holderSection.saturday3 = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_saturday3);
				holderSection.ivBreakSunday = convertView.findViewById(R.id.ivBreakSunday);
				holderSection.ivBreakMonday = convertView.findViewById(R.id.ivBreakMonday);
				holderSection.ivBreakTuesday = convertView.findViewById(R.id.ivBreakTuesday);
				holderSection.ivBreakWednesday = convertView.findViewById(R.id.ivBreakWednesday);
				holderSection.ivBreakThursday = convertView.findViewById(R.id.ivBreakThursday);
				holderSection.ivBreakFriday = convertView.findViewById(R.id.ivBreakFriday);
				holderSection.ivBreakSaturday = convertView.findViewById(R.id.ivBreakSaturday);
				holderSection.textViewLineHeader_studyDays = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextViewLineHeader_studyDays);
				holderSection.textView_breakDays = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_breakDays);
				holderSection.textView_totalStudyTime = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_totalStudyTime);
				holderSection.textView_averageWeekly = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_averageWeekly);
				holderSection.textView_achievementRate = convertView.findViewById(R.id.fragmentStudyRoomStatisticsListRow_TextView_achievementRate);

				convertView.setTag(holderSection);
			} else {	//convertViewを使い回す時
				// Relies on the holder set as the tag when this row was inflated above.
				holderSection = (ViewHolderSection) convertView.getTag();
			}

			/* 1週間分の表示 */
			if (mDataWeeklyStudyLogList.getMemberMap().get(weeklyStudyLog.userObjectId) != null) {
				holderSection.textViewNickName.setText(mDataWeeklyStudyLogList.getMemberMap().get(weeklyStudyLog.userObjectId).user.getName());
			} else {
				holderSection.textViewNickName.setText("");
			}

			long timeTodal = 0L;	//学習時間の総合計
			long timeAchievenmentTotal = 0L;	//目標達成率 total
			// Starts at 7 and drops by one for each log marked takeBreak; days with no log are
			// skipped and not subtracted. Example: logs on five days, two of them breaks, give 5
			// study days and 2 break days.
			int cntStudyDays = 7;	//勉強した日の日数
			// A reused row still carries the last week's text and break icons, so every day cell
			// is set back to the placeholder, and every break icon hidden, before filling.
			resetUI(holderSection);
			DataStudyLog dataStudyLog = weeklyStudyLog.studyLogMap.get(1);
			for (int i = 1; i <= 7; i++) {
				// Keys 1 to 7 are read in order, but the column is picked below from the log's own
				// dayOfWeek, not from i.
				dataStudyLog = weeklyStudyLog.studyLogMap.get(i);	//1~7=Sunday~Saturday
				if (dataStudyLog == null) {	//学習記録がなければ
					continue;
				} else {
					if (dataStudyLog.takeBreak) {	// 休息をとっていたらカウントしない
						cntStudyDays--;
					}
					// Break-day logs still add their time and achievement rate to the totals; only
					// the study-day count leaves them out.
					timeTodal += dataStudyLog.studyTimeLong;
					timeAchievenmentTotal += dataStudyLog.achievementRate;
				}

				// The seven holder columns are positional slots named for a Sunday-first week.
				// With Monday start every dayOfWeek shifts one slot left: 2 (Monday) fills the
				// first slot and 1 (Sunday) wraps to the last. Example: Monday start with
				// dayOfWeek 4 lands in the tuesday slot, the third column. A dayOfWeek outside 1
				// to 7 matches no branch and leaves that day at the placeholder.
				if ((mMondayStart && dataStudyLog.dayOfWeek == 2) || (!mMondayStart && dataStudyLog.dayOfWeek == 1)) {
					holderSection.sunday.setText(dataStudyLog.studyTimeView);
					holderSection.sunday2.setText(dataStudyLog.targetTimeView);
					holderSection.sunday3.setText(dataStudyLog.achievementRate + "%");
					holderSection.ivBreakSunday.setVisibility(dataStudyLog.takeBreak ? View.VISIBLE : View.GONE);	//休み
				} else if ((mMondayStart && dataStudyLog.dayOfWeek == 3) || (!mMondayStart && dataStudyLog.dayOfWeek == 2)) {
					holderSection.monday.setText(dataStudyLog.studyTimeView);
					holderSection.monday2.setText(dataStudyLog.targetTimeView);
					holderSection.monday3.setText(dataStudyLog.achievementRate + "%");
					holderSection.ivBreakMonday.setVisibility(dataStudyLog.takeBreak ? View.VISIBLE : View.GONE);	//休み
				} else if ((mMondayStart && dataStudyLog.dayOfWeek == 4) || (!mMondayStart && dataStudyLog.dayOfWeek == 3)) {
					holderSection.tuesday.setText(dataStudyLog.studyTimeView);
					holderSection.tuesday2.setText(dataStudyLog.targetTimeView);
					holderSection.tuesday3.setText(dataStudyLog.achievementRate + "%");
					holderSection.ivBreakTuesday.setVisibility(dataStudyLog.takeBreak ? View.VISIBLE : View.GONE);	//休み
				} else if ((mMondayStart && dataStudyLog.dayOfWeek == 5) || (!mMondayStart && dataStudyLog.dayOfWeek == 4)) {
					holderSection.wednesday.setText(dataStudyLog.studyTimeView);
					holderSection.wednesday2.setText(dataStudyLog.targetTimeView);
					holderSection.wednesday3.setText(dataStudyLog.achievementRate + "%");
					holderSection.ivBreakWednesday.setVisibility(dataStudyLog.takeBreak ? View.VISIBLE : View.GONE);	//休み
				} else if ((mMondayStart && dataStudyLog.dayOfWeek == 6) || (!mMondayStart && dataStudyLog.dayOfWeek == 5)) {
					holderSection.thursday.setText(dataStudyLog.studyTimeView);
					holderSection.thursday2.setText(dataStudyLog.targetTimeView);
					holderSection.thursday3.setText(dataStudyLog.achievementRate + "%");
					holderSection.ivBreakThursday.setVisibility(dataStudyLog.takeBreak ? View.VISIBLE : View.GONE);	//休み
				} else if ((mMondayStart && dataStudyLog.dayOfWeek == 7) || (!mMondayStart && dataStudyLog.dayOfWeek == 6)) {
					holderSection.friday.setText(dataStudyLog.studyTimeView);
					holderSection.friday2.setText(dataStudyLog.targetTimeView);
					holderSection.friday3.setText(dataStudyLog.achievementRate + "%");
					holderSection.ivBreakFriday.setVisibility(dataStudyLog.takeBreak ? View.VISIBLE : View.GONE);	//休み
				} else if ((mMondayStart && dataStudyLog.dayOfWeek == 1) || (!mMondayStart && dataStudyLog.dayOfWeek == 7)) {
					holderSection.saturday.setText(dataStudyLog.studyTimeView);
					holderSection.saturday2.setText(dataStudyLog.targetTimeView);
					holderSection.saturday3.setText(dataStudyLog.achievementRate + "%");
					holderSection.ivBreakSaturday.setVisibility(dataStudyLog.takeBreak ? View.VISIBLE : View.GONE);	//休み
				}

			}
			// Both format strings take the count as their argument; break days come out as the
			// number of takeBreak logs because cntStudyDays began at 7.
			holderSection.textViewLineHeader_studyDays.setText(String.format(mActivityMain.getResources().getString(R.string.studyStatistics_studyDays), cntStudyDays));
			holderSection.textView_breakDays.setText(String.format(mActivityMain.getResources().getString(R.string.studyStatistics_breakDays), 7-cntStudyDays));
			holderSection.textView_totalStudyTime.setText(Utils.convertTargetTime(timeTodal));
			// When all seven days are breaks cntStudyDays is 0 and the integer division would
			// throw ArithmeticException, so zero is shown instead. Otherwise the long division
			// truncates: a total of 100 over 3 study days gives 33.
			if (cntStudyDays == 0) {
				holderSection.textView_averageWeekly.setText(Utils.convertTargetTime(0));
			} else {
				holderSection.textView_averageWeekly.setText(Utils.convertTargetTime(timeTodal/cntStudyDays));
			}
			// Same guard for the rate. The total includes break-day rates but is divided only by
			// study days: rates 90 and 80 plus a break's 0 over 2 study days give 170 / 2 = 85%.
			if (cntStudyDays == 0) {
				holderSection.textView_achievementRate.setText(0+ "%");
			} else {
				holderSection.textView_achievementRate.setText(timeAchievenmentTotal/cntStudyDays + "%");
			}
			

			// Set on every bind because a recycled row may have been laid out under the other
			// mode.
			if (detailView)
				holderSection.extraInfoBox.setVisibility(View.VISIBLE);
			else
				holderSection.extraInfoBox.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}

	/**
	 * Passing 0 to setBackgroundResource removes whatever background each first-line day cell had.
	 */
	private void resetUI(ViewHolderSection holderSection) {
		holderSection.sunday.setText(EMPTY);
		holderSection.sunday2.setText(EMPTY);
		holderSection.sunday3.setText(EMPTY);
		holderSection.sunday.setBackgroundResource(0);
		holderSection.ivBreakSunday.setVisibility(View.GONE);
		holderSection.monday.setText(EMPTY);
		holderSection.monday2.setText(EMPTY);
		holderSection.monday3.setText(EMPTY);
		holderSection.monday.setBackgroundResource(0);
		holderSection.ivBreakMonday.setVisibility(View.GONE);
		holderSection.tuesday.setText(EMPTY);
		holderSection.tuesday2.setText(EMPTY);
		holderSection.tuesday3.setText(EMPTY);
		holderSection.tuesday.setBackgroundResource(0);
		holderSection.ivBreakTuesday.setVisibility(View.GONE);
		holderSection.wednesday.setText(EMPTY);
		holderSection.wednesday2.setText(EMPTY);
		holderSection.wednesday3.setText(EMPTY);
		holderSection.wednesday.setBackgroundResource(0);
		holderSection.ivBreakWednesday.setVisibility(View.GONE);
		holderSection.thursday.setText(EMPTY);
		holderSection.thursday2.setText(EMPTY);
		holderSection.thursday3.setText(EMPTY);
		holderSection.thursday.setBackgroundResource(0);
		holderSection.ivBreakThursday.setVisibility(View.GONE);
		holderSection.friday.setText(EMPTY);
		holderSection.friday2.setText(EMPTY);
		holderSection.friday3.setText(EMPTY);
		holderSection.friday.setBackgroundResource(0);
		holderSection.ivBreakFriday.setVisibility(View.GONE);
		holderSection.saturday.setText(EMPTY);
		holderSection.saturday2.setText(EMPTY);
		holderSection.saturday3.setText(EMPTY);
		holderSection.saturday.setBackgroundResource(0);
		holderSection.ivBreakSaturday.setVisibility(View.GONE);
	}


	// ----------------------------------------------------------------------------------------
	// 見出しビュー
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// A new header is inflated on every call and convertView is never reused; with a null
		// parent the layout's root layout params are not applied.
		convertView = LayoutInflater.from(mActivityMain).inflate(R.layout.list_header_studylog, null);

		TextViewLineHeader textViewHeader = convertView.findViewById(R.id.listHeaderStudylog_TextViewLineHeader);
		// Appending an empty string turns WeekOfYearText into text whatever its type.
		textViewHeader.setText(mDataWeeklyStudyLogList.getArrDataWeelkyStudyLog().get(position).WeekOfYearText+"");
		textViewHeader.setColor(mDataWeeklyStudyLogList.getArrDataWeelkyStudyLog().get(position).titleColor);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// StickyListHeaders puts adjacent rows that share a header id under one header, so the
		// weekly logs must be ordered by week for each week to get a single header.
		return mDataWeeklyStudyLogList.getArrDataWeelkyStudyLog().get(position).weekOfYear;
	}

	/**
	 * Views of one row, found once at inflation; the day views with suffixes 2 and 3 are filled
	 * from targetTimeView and achievementRate next to the first-line study-time cells.
	 */
	private static class ViewHolderSection {
		TextView textViewNickName;
		TextView textViewRanking;
		View divider;
		TextView sunday;
		TextView monday;
		TextView tuesday;
		TextView wednesday;
		TextView thursday;
		TextView friday;
		TextView saturday;

		LinearLayout extraInfoBox;
		TextView sunday2;
		TextView monday2;
		TextView tuesday2;
		TextView wednesday2;
		TextView thursday2;
		TextView friday2;
		TextView saturday2;
		TextView sunday3;
		TextView monday3;
		TextView tuesday3;
		TextView wednesday3;
		TextView thursday3;
		TextView friday3;
		TextView saturday3;
		ImageView ivBreakSunday;
		ImageView ivBreakMonday;
		ImageView ivBreakTuesday;
		ImageView ivBreakWednesday;
		ImageView ivBreakThursday;
		ImageView ivBreakFriday;
		ImageView ivBreakSaturday;
		TextViewLineHeader textViewLineHeader_studyDays;
		TextView textView_breakDays;
		TextView textView_totalStudyTime;
		TextView textView_averageWeekly;
		TextView textView_achievementRate;
	}

	private static class ViewHolderSummary {
		TextView textView;
		View divider;
	}
}
