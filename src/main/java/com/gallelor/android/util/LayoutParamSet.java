/*
 * Works out pixel geometry for a meeting screen from the display size, once, in the constructor.
 * It then hands out new FrameLayout.LayoutParams (and one LinearLayout.LayoutParams) for video
 * tiles, their labels and close buttons, control buttons and overlays, in one-, two-, three-,
 * four-, five-, six- and nine-view arrangements. Sizes come from the stored width and height, plus
 * button widths read from ActiveMeeting7Activity's static surface list at construction. After
 * construction, only SetHeightTop changes state, by zeroing the bottom bar height that many params
 * subtract. Tiles mostly use a centered gravity shifted by a margin, and the label params copy
 * those shifts so each label lands near its tile's top edge.
 */
package com.gallelor.android.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

/**
 * FrameLayout Params Set.
 */
public class LayoutParamSet {
	/**
	 * Kept only so fpm_zhuliuLayoutImage can read m_sticImageBorder from the activity.
	 */
	ActiveMeeting7Activity mContext = null;
	/**
	 * Display size as passed to the constructor; every proportional size and margin below is cut
	 * from these two values.
	 */
	public int width = 0;
	public int height = 0;
	/**
	 * Height left above the bottom bar; recomputed by SetHeightTop.
	 */
	private int width_top = 0;
	private int height_top = 0;
	/**
	 * Bottom bar size; height_bottom is what most params subtract to stay clear of the bar, and
	 * SetHeightTop can zero it.
	 */
	private int width_bottom = 0;
	private int height_bottom = 0;
	private int height_bottom1 = 0;// 置底按钮宽度
	private int width_top_left = 0;
	private int width_top_right = 0;
	/**
	 * One tenth of the display height, used as the unit for the control button sizes and their
	 * gaps.
	 */
	private int quitheightBtn = 0;

	/**
	 * Static, so each new instance overwrites it for every user, including the static
	 * fpm_view_location; the latest constructor's value wins.
	 */
	public static int border = 0;
	/**
	 * Static like border; derived from it at the end of the constructor.
	 */
	public static int border1 = 0;

	/**
	 * Size of one small bottom-row tile: a sixth of the width, at a 4:3 aspect.
	 */
	public int width_video = 0;
	public int height_video = 0;
	/**
	 * Two-view tile: half the width, 4:3 aspect.
	 */
	public int width_two = 0;
	public int height_two = 0;
	/**
	 * Three-view sizes: two 4:3 tiles of a third of the width on the left, one double-height tile
	 * filling the rest on the right.
	 */
	private int width_three_left = 0;
	private int height_three_left = 0;
	private int width_three_right = 0;
	private int height_three_right = 0;
	/**
	 * Four-view sizes: a left column of three tiles, each a third of the height, and one
	 * full-height tile on the right.
	 */
	private int width_four_left = 0;
	private int height_four_left = 0;
	private int width_four_right = 0;
	private int height_four_right = 0;
	/**
	 * Five-view sizes: a left column of four tiles, each a quarter of the height, and one
	 * full-height tile on the right.
	 */
	private int width_five_left = 0;
	private int height_five_left = 0;
	private int width_five_right = 0;
	private int height_five_right = 0;

	/**
	 * Six-view sizes: one block of about two thirds by two thirds, plus cells of about a third;
	 * the nine-view grid reuses the small cell size.
	 */
	private int width_six_left = 0;
	private int height_six_left = 0;
	private int width_six_right = 0;
	private int height_six_right = 0;

	/**
	 * Offset used to pull labels and close buttons in from a tile edge; starts at 30 and the
	 * constructor may replace it with a measured button width.
	 */
	private int closebmpwidth = 30;

	/**
	 * Fills every size field once; later params read these fields, so they reflect the display
	 * size given here.
	 */
	public LayoutParamSet(int displayWidth, int displayHeight,
			Context context) {
		// The cast requires the context to be an ActiveMeeting7Activity; any other Context throws
		// ClassCastException.
		this.mContext = (ActiveMeeting7Activity) context;
		width = displayWidth;
		width_bottom = width;
		width_top = width;
		height = displayHeight;
		// Integer 3 percent of the height, e.g. 720 * 3 / 100 = 21.
		border = height * 3 / 100;

		// Example: a 720 px tall display gives 72, so fpm_callquit is 144 by 72.
		quitheightBtn = displayHeight / 10;

		// bottom bar height: between 90 and 140
		int nheight = displayHeight / 7 < 90 ? 90 : displayHeight / 7;
		// Clamps the bar to between 90 and 140 pixels, e.g. 500 / 7 = 71 becomes 90, 720 / 7 = 102
		// stays, and 1200 / 7 = 171 becomes 140.
		nheight = nheight > 140 ? 140 : nheight;
		height_bottom1 = nheight > 140 ? 140 : nheight;
		// height_bottom starts equal to height_bottom1; the two only differ after SetHeightTop.
		height_bottom = height_bottom1;

		// Integer division truncates, e.g. width 1280 gives 213 and 213 * 3 / 4 = 159.
		width_video = width / 6;
		height_video = width_video * 3 / 4;

		// 单人显示
		height_top = height - height_bottom;

		// 两人显示
		width_two = width / 2;
		// Example for 1280: 640 wide and 480 tall.
		height_two = width_two * 3 / 4;

		// 三人三屏
		width_three_left = width / 3;
		// Example for 1280 by 720: left tiles 426 by 319.
		height_three_left = width_three_left * 3 / 4;
		// Example for 1280 by 720: the large block is 851 by 479 and the small cells 425 by 239.
		width_six_left = width / 3 * 2 - 1;
		height_six_left = height / 3 * 2 - 1;
		width_six_right = width / 3 - 1;
		height_six_right = height / 3 - 1;

		// 三人二屏
		width_three_right = width - width_three_left;
		// Example: 1280 - 426 = 854 wide and 638 tall, the height of both left tiles stacked.
		height_three_right = height_three_left * 2;

		// Reads the first surface's button only when the list is non-empty; an unmeasured button
		// (width 0 before layout) gives 43 instead.
		if (ActiveMeeting7Activity.m_MySurfaceList.size() != 0) {
			this.closebmpwidth = ActiveMeeting7Activity.m_MySurfaceList.get(0).btn
					.getMeasuredWidth() <= 0 ? 43
					: ActiveMeeting7Activity.m_MySurfaceList.get(0).btn
							.getMeasuredWidth();
		}
		// Enforces a minimum: any measured width under 10 falls back to 30.
		if (closebmpwidth < 10) {
			closebmpwidth = 30;
		}

		// 四人二屏
		height_four_left = height / 3;
		// Example for 720 tall: each left tile is 320 by 240, leaving 960 by 720 on the right.
		width_four_left = height_four_left * 4 / 3;
		width_four_right = width - width_four_left;
		height_four_right = height;

		// 五人两屏
		height_five_left = height / 4;
		// Example for 1280 by 720: each left tile is 240 by 180, leaving 1040 by 720 on the right.
		width_five_left = height_five_left * 4 / 3;
		width_five_right = width - width_five_left;
		height_five_right = height;

		// Rounds half the border down to a multiple of 8, with a minimum of 8: border 21 gives 10,
		// then 8; border 40 gives 20, then 16.
		LayoutParamSet.border1 = (LayoutParamSet.border / 2) / 8 < 1 ? 8
				: (LayoutParamSet.border / 2) / 8 * 8;
	}

	// 四人两屏---左半1
	public FrameLayout.LayoutParams fpm_Four_surfaceEwbOpen1() {
		// Top tile of the left column: with BOTTOM gravity, a bottom margin of two tile heights
		// puts it at 0 to 240 for a 720 tall display.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_four_left, height_four_left, Gravity.BOTTOM | Gravity.LEFT);
		flp.bottomMargin = height_four_left * 2;
		flp.leftMargin = 0;
		return flp;
	}

	// 四人两屏---左半2
	public FrameLayout.LayoutParams fpm_Four_surfaceEwbOpen2() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_four_left, height_four_left, Gravity.BOTTOM | Gravity.LEFT);
		// A bottom margin of one tile height puts it at 240 to 480 for a 720 tall display.
		flp.bottomMargin = height_four_left;
		flp.leftMargin = 0;
		return flp;
	}

	// 四人两屏---左半3
	public FrameLayout.LayoutParams fpm_Four_surfaceEwbOpen3() {
		// No margins, so it sits at the bottom of the left column.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_four_left, height_four_left,
				Gravity.BOTTOM | Gravity.LEFT);
		flp.bottomMargin = 0;
		flp.leftMargin = 0;
		return flp;
	}

	// 四人两屏---右半4
	public FrameLayout.LayoutParams fpm_Four_surfaceEwbOpen4() {
		// Fills everything right of the left column, the full display height.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_four_right, height_four_right, Gravity.BOTTOM
						| Gravity.RIGHT);
		flp.bottomMargin = 0;
		flp.rightMargin = 0;
		return flp;
	}

	// 四人两屏---关闭1
	public FrameLayout.LayoutParams fpm_Four_surfaceEwbclose1() {
		// Half-size tile centered vertically, so its top starts at height / 4; the bottom margin
		// moves it up by height / 4 to 0, giving the top-left quadrant.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width / 2,
				height / 2, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		flp.bottomMargin = height / 4;
		return flp;
	}

	// 四人两屏---关闭2
	public FrameLayout.LayoutParams fpm_Four_surfaceEwbclose2() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width / 2,
				height / 2, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// The top margin moves it down by height / 4, so its top is at height / 2: the bottom-left
		// quadrant.
		flp.topMargin = height / 4;
		return flp;
	}

	// 四人两屏---关闭3
	public FrameLayout.LayoutParams fpm_Four_surfaceEwbclose3() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width / 2,
				height / 2, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// Same vertical shift as close1 on the right side: the top-right quadrant.
		flp.bottomMargin = height / 4;
		return flp;
	}

	// 四人两屏---关闭4
	public FrameLayout.LayoutParams fpm_Four_surfaceEwbclose4() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width / 2,
				height / 2, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// The bottom-right quadrant.
		flp.topMargin = height / 4;
		return flp;
	}

	// 五人两屏---左半1
	public FrameLayout.LayoutParams fpm_Five_1() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_five_left, height_five_left, Gravity.BOTTOM | Gravity.LEFT);
		// Top of four stacked quarter-height tiles: bottom margin 3 * 180 = 540 on a 720 tall
		// display.
		flp.bottomMargin = height_five_left * 3;
		flp.leftMargin = 0;
		return flp;
	}

	// 五人两屏---左半2
	public FrameLayout.LayoutParams fpm_Five_2() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_five_left, height_five_left, Gravity.BOTTOM | Gravity.LEFT);
		flp.bottomMargin = height_five_left * 2;
		flp.leftMargin = 0;
		return flp;
	}

	// 五人两屏---左半3
	public FrameLayout.LayoutParams fpm_Five_3() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_five_left, height_five_left, Gravity.BOTTOM | Gravity.LEFT);
		// Third tile: 180 to 360 from the bottom.
		flp.bottomMargin = height_five_left;
		flp.leftMargin = 0;
		return flp;
	}

	// 五人两屏---左半4
	public FrameLayout.LayoutParams fpm_Five_4() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_five_left, height_five_left, Gravity.BOTTOM | Gravity.LEFT);
		flp.bottomMargin = 0;
		flp.leftMargin = 0;
		return flp;
	}

	// 五人两屏---右半5
	public FrameLayout.LayoutParams fpm_Five_5() {
		// The large tile next to the four-tile column; gravity is RIGHT, so it fills
		// width_five_right from the right edge.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_five_right, height_five_right, Gravity.BOTTOM
						| Gravity.RIGHT);
		flp.bottomMargin = 0;
		flp.leftMargin = 0;
		return flp;
	}

	/**
	 * Zeroes the bottom bar so params built afterward ignore it (fpm_bottom gets height 0, the
	 * bottom-row tiles drop to the bottom edge). Params already built keep their values, and no
	 * shown method restores height_bottom; height_bottom1 stays unchanged.
	 */
	public void SetHeightTop() {
		this.height_bottom = 0;
		this.height_top = this.height - this.height_bottom;
	}

	public FrameLayout.LayoutParams fpm_top() {
		return new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
	}

	/**
	 * Top-left button 2q by q, where q is quitheightBtn, inset 5 px; fpm_adminmode and
	 * fpm_OrientationBtn are placed relative to it.
	 */
	public FrameLayout.LayoutParams fpm_callquit() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				quitheightBtn * 2, quitheightBtn, Gravity.LEFT
						| Gravity.TOP);
		flp.leftMargin = 5;
		flp.topMargin = 5;
		return flp;
	}

	/**
	 * With CENTER gravity, the right margin shifts the centered view left by width / 4, to the
	 * middle of the left half.
	 */
	public FrameLayout.LayoutParams fpm_myvideotext() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		flp.rightMargin = width / 4;
		return flp;
	}

	/**
	 * The left margin shifts it right by width / 4, to the middle of the right half.
	 */
	public FrameLayout.LayoutParams fpm_othervideotext() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		flp.leftMargin = width / 4;
		return flp;
	}

	/**
	 * Square button of q + 10, horizontally centered, lifted q / 2 above the bottom edge.
	 */
	public FrameLayout.LayoutParams fpm_callquit1() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				quitheightBtn + 10, quitheightBtn + 10,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		flp.bottomMargin = quitheightBtn / 2;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_callquit2() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				quitheightBtn * 4, quitheightBtn,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		flp.bottomMargin = quitheightBtn / 2;
		return flp;
	}

	/**
	 * Same size and height as fpm_callquit1; with horizontal centering, the right margin moves it
	 * 3q to the left of center.
	 */
	public FrameLayout.LayoutParams fpm_myvideo_open_close() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				quitheightBtn + 10, quitheightBtn + 10,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		flp.bottomMargin = quitheightBtn / 2;
		flp.rightMargin = quitheightBtn * 3;
		return flp;
	}

	/**
	 * Mirror of fpm_myvideo_open_close: the left margin moves it 3q to the right of center.
	 */
	public FrameLayout.LayoutParams fpm_speak_open_close() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				quitheightBtn + 10, quitheightBtn + 10,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		flp.bottomMargin = quitheightBtn / 2;
		flp.leftMargin = quitheightBtn * 3;
		return flp;
	}

	/**
	 * A wider, bar-shaped variant, 5q / 2 by q, in the centered bottom slot.
	 */
	public FrameLayout.LayoutParams fpm_speak_open_close1() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				quitheightBtn * 5 / 2,
				quitheightBtn,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		flp.bottomMargin = quitheightBtn / 2;
		return flp;
	}

	/**
	 * Placed under fpm_callquit, which spans 5 to q + 5 vertically, leaving a 10 px gap.
	 */
	public FrameLayout.LayoutParams fpm_adminmode() {
		FrameLayout.LayoutParams pm = new FrameLayout.LayoutParams(
				quitheightBtn * 2, quitheightBtn, Gravity.LEFT | Gravity.TOP);
		pm.leftMargin = 5;
		pm.topMargin = quitheightBtn + 15;
		return pm;
	}

	/**
	 * Placed right of fpm_callquit, which spans 5 to 2q + 5 horizontally, leaving a 5 px gap.
	 */
	public FrameLayout.LayoutParams fpm_OrientationBtn() {
		FrameLayout.LayoutParams pm = new FrameLayout.LayoutParams(
				quitheightBtn * 2, quitheightBtn, Gravity.LEFT | Gravity.TOP);
		pm.leftMargin = quitheightBtn * 2 + 10;
		pm.topMargin = 5;
		return pm;
	}

	public FrameLayout.LayoutParams fpm_top_right() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.RIGHT | Gravity.TOP);
		flp.rightMargin = 3;
		flp.topMargin = 3;
		// Fills the screen less a 3 px inset, and stops 3 px above the bottom bar while
		// height_bottom is non-zero.
		flp.bottomMargin = height_bottom + 3;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_lay_chatText() {
		// Width - 6 with a 3 px right margin leaves 3 px on each side; it sits directly on top of
		// the bottom bar.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width - 6,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT
						| Gravity.BOTTOM);
		flp.rightMargin = 3;
		flp.bottomMargin = height_bottom;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_lay_lock_pack() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP);
		// Wraps its content in the top-right corner, inset by the shared border.
		Flp.topMargin = border;
		Flp.rightMargin = border;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_lay_lock_pack1() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP);
		// Three borders down, under the item placed by fpm_lay_lock_pack.
		Flp.topMargin = border*2 + border;
		Flp.rightMargin = border;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_match_parent() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		return flp;
	}

	public FrameLayout.LayoutParams fpm_bottom() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_bottom, height_bottom, Gravity.BOTTOM);
		return flp;
	}

	/**
	 * Places a wrap-content view near the top-right corner of the first surface in
	 * m_MySurfaceList. Needs that list non-empty and vidEncWnd set, or get(0) or the field access
	 * throws. The margins come from screen coordinates, so they line up only when the parent
	 * FrameLayout starts at the screen origin.
	 */
	public FrameLayout.LayoutParams fpm_sexiangtoubmp() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP);
		int[] location = new int[2];
		ActiveMeeting7Activity.m_MySurfaceList.get(0).getM_mySurface()
				.getLocationOnScreen(location);// 获取自己控件屏幕开始处坐标
		// This local hides the width field; from here on, width means the surface's measured
		// width.
		int width = ActiveMeeting7Activity.m_MySurfaceList.get(0).getM_mySurface()
				.getMeasuredWidth();
		ActiveMeeting7Activity.m_MySurfaceList.get(0).getM_mySurface()
				.getMeasuredHeight();
		Flp.topMargin = border + location[1];
		// Measured width of the camera button, or 43 while it is unmeasured.
		int i = ActiveMeeting7Activity.vidEncWnd.btnChangeCamara
				.getMeasuredWidth() <= 0 ? 43
				: ActiveMeeting7Activity.vidEncWnd.btnChangeCamara
						.getMeasuredWidth();
		// Ends the view i + border left of the surface's right edge, e.g. x 100 + 400 - 21 - 43 =
		// 436.
		Flp.leftMargin = location[0] + width - border - i;
		return Flp;
	}

	/**
	 * Static, so it uses only the static border. Places a view at the top of view, 2i + border
	 * left of its right edge, where i is view1's width, or 18 when that is 10 or less. Example: x
	 * 100, width 400, border 21, i 40 gives left margin 399.
	 */
	public static FrameLayout.LayoutParams fpm_view_location(View view,
			View view1) {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP);
		int[] location = new int[2];
		view.getLocationOnScreen(location);// 获取自己控件屏幕开始处坐标
		int width = view.getMeasuredWidth();
		view.getMeasuredHeight();
		int i = view1.getWidth() <= 10 ? 18 : view1.getWidth();
		Flp.topMargin = location[1];
		Flp.leftMargin = location[0] + width - border - i * 2;
		return Flp;
	}

	/**
	 * Quarter-width panel at a 16:9 aspect in the top-right corner, e.g. 320 by 180 for a 1280
	 * wide display, inset by border1.
	 */
	public FrameLayout.LayoutParams fpm_zhuliuLayout() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width / 4,
				width / 4 * 9 / 16, Gravity.RIGHT | Gravity.TOP);
		flp.topMargin = border1;
		flp.rightMargin = border1;
		return flp;
	}

	/**
	 * Same panel grown by m_sticImageBorder on each axis, with each margin pulled back by half of
	 * it, so it sticks out by about half the border past each edge of fpm_zhuliuLayout. Example:
	 * border 4 gives 324 by 184 at margins 6 instead of 8.
	 */
	public FrameLayout.LayoutParams fpm_zhuliuLayoutImage() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width / 4 + mContext.m_sticImageBorder, width / 4 * 9 / 16
						+ mContext.m_sticImageBorder, Gravity.RIGHT
						| Gravity.TOP);
		flp.topMargin = border1 - mContext.m_sticImageBorder / 2;
		flp.rightMargin = border1 - mContext.m_sticImageBorder / 2;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText6() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP);
		Flp.topMargin = border;
		// Starts half a border to the right of the three-quarter mark of the width.
		Flp.leftMargin = width * 3 / 4 + border / 2;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText1() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP);
		Flp.topMargin = border;
		Flp.leftMargin = border;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText2() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		// Bottom-row label: bar height plus tile height, less closebmpwidth, puts its bottom edge
		// that far below the tile's top, e.g. 102 + 159 - 43 = 218.
		Flp.bottomMargin = height_bottom + height_video - closebmpwidth;
		// Left edge 5 px in from the right-most bottom tile; fpm_VideoText3 and 4 step one and two
		// tiles further left.
		Flp.leftMargin = width - width_video + 5;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText3() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		Flp.bottomMargin = height_bottom + height_video - closebmpwidth;
		Flp.leftMargin = width - width_video * 2 + 5;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText4() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		Flp.bottomMargin = height_bottom + height_video - closebmpwidth;
		Flp.leftMargin = width - width_video * 3 + 5;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText2_1() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Shifts the vertically centered label up by half the tile less closebmpwidth, so its
		// center sits closebmpwidth below the two-view tile's top, e.g. 480 / 2 - 43 = 197.
		Flp.bottomMargin = height_two / 2 - closebmpwidth;
		Flp.leftMargin = 5;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText2_2() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		Flp.bottomMargin = height_two / 2 - closebmpwidth;
		// Same height as fpm_VideoText2_1, over the right tile, which starts at width / 2.
		Flp.leftMargin = width / 2 + 5;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText3_1() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// fpm_threelay_left_top's top is at center - height_three_left, so moving the label up by
		// that height less closebmpwidth puts it closebmpwidth below that top.
		rpm.bottomMargin = height_three_left - closebmpwidth;
		rpm.leftMargin = 5;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText3_2() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// fpm_threelay_left_bottom's top is at the vertical center, so the label sits
		// closebmpwidth below the center.
		rpm.topMargin = closebmpwidth;
		rpm.leftMargin = 5;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText3_3() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The right tile is 2 * height_three_left tall and centered, so its top matches the
		// left-top tile's top; only the x offset differs.
		flp.bottomMargin = height_three_left - closebmpwidth;
		flp.leftMargin = width_three_left + 5;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText4_1/* 四人一屏 */() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		// With BOTTOM gravity, the left-column tile tops are 3, 2 and 1 tile heights above the
		// bottom, so each label's bottom edge sits closebmpwidth below a tile top.
		flp.bottomMargin = height_four_left * 3 - closebmpwidth;
		flp.leftMargin = 5;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText4_2/* 四人一屏 */() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		flp.bottomMargin = height_four_left * 2 - closebmpwidth;
		flp.leftMargin = 5;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText4_3/* 四人一屏 */() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		flp.bottomMargin = height_four_left - closebmpwidth;
		flp.leftMargin = 5;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText4_4/* 四人二屏 */() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		// Identical to fpm_VideoText3.
		Flp.bottomMargin = height_bottom + height_video - closebmpwidth;
		Flp.leftMargin = width - width_video * 2 + 5;
		return Flp;
	}

	/**
	 * Top-right close slot, border down and closebmpwidth in from the right edge.
	 */
	public FrameLayout.LayoutParams fpm_CloseVideo1() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP);
		Flp.topMargin = border;
		Flp.rightMargin = closebmpwidth;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_CloseVideo3() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.BOTTOM);
		// Close slot for the second bottom tile from the right; CloseVideo4 and 5 step one tile
		// further left each, and CloseVideo2 is the right-most tile.
		Flp.bottomMargin = height_bottom + height_video - closebmpwidth;
		Flp.rightMargin = width_video + 10;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_CloseVideo4() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.BOTTOM);
		Flp.bottomMargin = height_bottom + height_video - closebmpwidth;
		Flp.rightMargin = width_video * 2 + 10;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_CloseVideo5() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.BOTTOM);
		Flp.bottomMargin = height_bottom + height_video - closebmpwidth;
		Flp.rightMargin = width_video * 3 + 10;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_CloseVideo2() {
		FrameLayout.LayoutParams Flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.BOTTOM);
		// Same height as the other bottom-row close slots, 10 px in from the display's right edge.
		Flp.bottomMargin = height_bottom + height_video - closebmpwidth;
		Flp.rightMargin = 10;
		return Flp;
	}

	public FrameLayout.LayoutParams fpm_myvideo() {
		return new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public FrameLayout.LayoutParams fpm_EwbScr() {
		return new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public FrameLayout.LayoutParams fpm_right_botton_right() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_video, height_video - 2, Gravity.RIGHT | Gravity.BOTTOM);
		flp.bottomMargin = height_bottom + 1;
		flp.rightMargin = 1;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_left_botton_m_speakopen() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		// Wraps its content on the left, 1 px above the bottom bar.
		flp.bottomMargin = height_bottom + 1;
		flp.rightMargin = 1;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_left_botton_left() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		flp.bottomMargin = height_bottom + 1;
		flp.leftMargin = 1;
		return flp;
	}

	/**
	 * Returns the view's id when the screen point lies inside its on-screen bounds, else -1.
	 * Rect.contains counts the left and top edges but not the right and bottom. A view whose id is
	 * View.NO_ID also returns -1, so a hit on it reads the same as a miss.
	 */
	public int fpm_RectContains(View view, Point locPoint) {
		int[] location = new int[2];

		// 获取对象在屏幕上的位置，这里location[0]中存放的是 x 坐标的值，location[1]中存放的是  y 坐标的值
		view.getLocationOnScreen(location);

		Rect ve = new Rect(
				(int) (location[0]),
				(int) (location[1]),
				(int) ((location[0] + view.getWidth())),
				(int) ((location[1] + view.getHeight())));
		if (ve.contains(locPoint.x, locPoint.y))
			return view.getId();
		return -1;
	}

	/**
	 * Slot order: 0 full screen, 1 to 3 the bottom-row tiles from right to left, 4 the 1 by 1
	 * param, 5 the fourth tile. Each call builds new objects, so the array reflects the current
	 * height_bottom.
	 */
	public FrameLayout.LayoutParams[] fpm_GetLayout() {
		FrameLayout.LayoutParams[] flplist = {
				fpm_myvideo(),
				fpm_right_botton_right(),
				fpm_right_botton_center(),
				fpm_right_botton_left(),
				fpm_minEncVideo(),
				fpm_right_botton_lay_EwbScr() };
		return flplist;
	}

	/**
	 * Second bottom tile, moved left by one tile width.
	 */
	public FrameLayout.LayoutParams fpm_right_botton_center() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_video, height_video - 2, Gravity.RIGHT | Gravity.BOTTOM);
		flp.bottomMargin = height_bottom + 1;
		flp.rightMargin = width_video;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_right_botton_left() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_video, height_video - 2, Gravity.RIGHT | Gravity.BOTTOM);
		flp.bottomMargin = height_bottom + 1;
		flp.rightMargin = width_video * 2;
		return flp;
	}

	/**
	 * Fourth bottom tile, three tile widths from the right.
	 */
	public FrameLayout.LayoutParams fpm_right_botton_lay_EwbScr()/* 显示EwbScr */{
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_video, height_video - 2, Gravity.RIGHT | Gravity.BOTTOM);
		flp.bottomMargin = height_bottom + 1;
		flp.rightMargin = width_video * 3;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_menuhengping() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.LEFT | Gravity.TOP);
		flp.topMargin = 0;
		flp.leftMargin = 0;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_moving_video() {
		// Half the size of a bottom-row tile at the top-left corner, with zero margins.
		return new FrameLayout.LayoutParams(width_video / 2,
				height_video / 2, Gravity.LEFT | Gravity.TOP);
	}

	public FrameLayout.LayoutParams fpm_TableLayout02() {
		// Square the size of the bar; it uses height_bottom1, so SetHeightTop does not shrink it.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				height_bottom1, height_bottom1, Gravity.LEFT | Gravity.TOP);
		return flp;
	}

	public FrameLayout.LayoutParams fpm_minEncVideo() {
		// Gives the view a 1 by 1 pixel size at the right edge, vertically centered.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(1, 1,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		return flp;
	}

	public LinearLayout.LayoutParams lpm_match_parent() {
		LinearLayout.LayoutParams lpm = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		return lpm;
	}

	public FrameLayout.LayoutParams fpm_twolay_left() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width_two,
				height_two, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		return flp;
	}

	public FrameLayout.LayoutParams fpm_twolay_right() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width_two,
				height_two, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		return flp;
	}

	public FrameLayout.LayoutParams fpm_threelay_left_top() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_three_left, height_three_left, Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
		// Centered vertically, then raised by half its height, so it occupies the band just above
		// the vertical center.
		rpm.bottomMargin = height_three_left / 2;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_threelay_left_bottom() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_three_left, height_three_left, Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
		// Lowered by half its height, so it occupies the band just below the vertical center.
		rpm.topMargin = height_three_left / 2;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_threelay_right() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				width_three_right, height_three_right, Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
		return flp;
	}

	/**
	 * The large block: a centered 2h/3 tile has its top at h/6, where h is the height, and the
	 * bottom margin h/6 lifts it to 0, filling the top-left area of about 851 by 479 on 1280 by
	 * 720.
	 */
	public FrameLayout.LayoutParams fpm_Video6_1() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_left, height_six_left, Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
		rpm.bottomMargin = height / 6;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_Video6_2() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The top margin h/3 moves a centered third-height cell down to start at 2h/3, the bottom
		// row; Video6_3 and 6_4 fill its center and right.
		rpm.topMargin = height / 3;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_Video6_3() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.CENTER);
		rpm.topMargin = height / 3;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_Video6_4() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
		rpm.topMargin = height / 3;
		return rpm;
	}

	/**
	 * No margin: the middle row of the right column, next to the large block.
	 */
	public FrameLayout.LayoutParams fpm_Video6_5() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_Video6_6() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
		// Raised by h/3: the top row of the right column.
		rpm.bottomMargin = height / 3;
		return rpm;
	}

	/**
	 * Slots in reading order: top row, middle row, bottom row, each left to right.
	 */
	public FrameLayout.LayoutParams[] fpm_GetNineVideoList() {
		FrameLayout.LayoutParams[] flplist = { fpm_Video9_1(), fpm_Video9_2(),
				fpm_Video9_3(), fpm_Video9_4(), fpm_Video9_5(), fpm_Video9_6(),
				fpm_Video9_7(), fpm_Video9_8(), fpm_Video9_9() };
		return flplist;
	}

	/**
	 * Slot 0 is the large block and slots 1 to 5 the small cells; fpm_GetVideoTextList returns
	 * labels in the same slot order.
	 */
	public FrameLayout.LayoutParams[] fpm_GetVideoList() {
		FrameLayout.LayoutParams[] flplist = { fpm_Video6_1(), fpm_Video6_2(),
				fpm_Video6_3(), fpm_Video6_4(), fpm_Video6_5(), fpm_Video6_6() };
		return flplist;
	}

	public FrameLayout.LayoutParams[] fpm_GetVideoTextList() {
		FrameLayout.LayoutParams[] flplist = { fpm_VideoText6_1(),
				fpm_VideoText6_2(), fpm_VideoText6_3(), fpm_VideoText6_4(),
				fpm_VideoText6_5(), fpm_VideoText6_6() };
		return flplist;
	}

	public FrameLayout.LayoutParams[] fpm_GetNineVideoTextList() {
		FrameLayout.LayoutParams[] flplist = { fpm_VideoText9_1(),
				fpm_VideoText9_2(), fpm_VideoText9_3(), fpm_VideoText9_4(),
				fpm_VideoText9_5(), fpm_VideoText9_6(), fpm_VideoText9_7(),
				fpm_VideoText9_8(), fpm_VideoText9_9() };
		return flplist;
	}

	public FrameLayout.LayoutParams fpm_VideoText6_1() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Centered label raised by h/2 - closebmpwidth, so it sits closebmpwidth below the top
		// edge, over the large block.
		rpm.bottomMargin = height / 2 - closebmpwidth;
		rpm.leftMargin = 5;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText6_2() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Centered label lowered to 2h/3 + closebmpwidth, the top of the bottom row plus the
		// offset.
		rpm.topMargin = height / 6 + closebmpwidth;
		rpm.leftMargin = 5;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText6_3() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		rpm.topMargin = height / 6 + closebmpwidth;
		rpm.leftMargin = width / 3 + 5;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText6_4() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		rpm.topMargin = height / 6 + closebmpwidth;
		rpm.leftMargin = width / 3 * 2 + 5;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText6_5() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Lands at h/3 + closebmpwidth, just under the top of the middle-right cell.
		rpm.bottomMargin = height / 6 - closebmpwidth;
		rpm.leftMargin = width / 3 * 2 + 5;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText6_6() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Top row of the right-hand column.
		rpm.bottomMargin = height / 2 - closebmpwidth;
		rpm.leftMargin = width / 3 * 2 + 5;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText9_1() {
		// Each nine-view label that falls at the same spot as a six-view label reuses it; this one
		// is the top-left cell.
		return fpm_VideoText6_1();
	}

	public FrameLayout.LayoutParams fpm_VideoText9_2() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Top-middle cell.
		rpm.bottomMargin = height / 2 - closebmpwidth;
		rpm.leftMargin = width / 3 + 5;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText9_3() {
		return fpm_VideoText6_6();
	}

	public FrameLayout.LayoutParams fpm_VideoText9_4() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Middle-left cell: the label lands at h/3 + closebmpwidth.
		rpm.bottomMargin = height / 6 - closebmpwidth;
		rpm.leftMargin = 5;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText9_5() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		rpm.bottomMargin = height / 6 - closebmpwidth;
		rpm.leftMargin = width / 3 + 5;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText9_6() {
		return fpm_VideoText6_5();
	}

	public FrameLayout.LayoutParams fpm_VideoText9_7() {
		return fpm_VideoText6_2();
	}

	public FrameLayout.LayoutParams fpm_VideoText9_8() {
		return fpm_VideoText6_3();
	}

	public FrameLayout.LayoutParams fpm_VideoText9_9() {
		return fpm_VideoText6_4();
	}

	/**
	 * Top row: a centered third-height cell raised by h/3 starts at 0.
	 */
	public FrameLayout.LayoutParams fpm_Video9_1() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
		rpm.bottomMargin = height / 3;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_Video9_2() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.CENTER);
		rpm.bottomMargin = height / 3;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_Video9_3() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
		rpm.bottomMargin = height / 3;
		return rpm;
	}

	/**
	 * The middle row needs no margin.
	 */
	public FrameLayout.LayoutParams fpm_Video9_4() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_Video9_5() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.CENTER);
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_Video9_6() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
		return rpm;
	}

	/**
	 * Bottom row: lowered by h/3.
	 */
	public FrameLayout.LayoutParams fpm_Video9_7() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
		rpm.topMargin = height / 3;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_Video9_8() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.CENTER);
		rpm.topMargin = height / 3;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_Video9_9() {
		FrameLayout.LayoutParams rpm = new FrameLayout.LayoutParams(
				width_six_right, height_six_right, Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
		rpm.topMargin = height / 3;
		return rpm;
	}

	public FrameLayout.LayoutParams fpm_VideoText5_1() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Labels for the four quarter-height tiles of the five-view column, with the centers at
		// border, h/4 + border, h/2 + border and 3h/4 + border from the top.
		flp.bottomMargin = height / 2 - LayoutParamSet.border;
		flp.leftMargin = LayoutParamSet.border;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText5_2() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		flp.bottomMargin = height / 4 - LayoutParamSet.border;
		flp.leftMargin = LayoutParamSet.border;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText5_3() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		flp.topMargin = LayoutParamSet.border;
		flp.leftMargin = LayoutParamSet.border;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText5_4() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		flp.topMargin = height / 4 + LayoutParamSet.border;
		flp.leftMargin = LayoutParamSet.border;
		return flp;
	}

	/**
	 * Labels for the 2 by 2 quadrant layout: this one sits a border below the top-left quadrant's
	 * top, and 4_1_2 does the same for the bottom-left quadrant.
	 */
	public FrameLayout.LayoutParams fpm_VideoText4_1_1/* 底下两个画面 */() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		flp.bottomMargin = height / 2 - LayoutParamSet.border;
		flp.leftMargin = LayoutParamSet.border;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText4_1_2/* 默认一个画面 */() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		flp.topMargin = LayoutParamSet.border;
		flp.leftMargin = LayoutParamSet.border;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText4_1_3/* 两个来回画面 */() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		flp.bottomMargin = height / 2 - LayoutParamSet.border;
		// Top-right quadrant, starting at width / 2.
		flp.leftMargin = width / 2 + LayoutParamSet.border;
		return flp;
	}

	public FrameLayout.LayoutParams fpm_VideoText4_1_4/* 自己的画面 */() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Bottom-right quadrant: a border below the vertical center and a border right of width /
		// 2.
		flp.topMargin = LayoutParamSet.border;
		flp.leftMargin = width / 2 + LayoutParamSet.border;
		return flp;
	}
}
