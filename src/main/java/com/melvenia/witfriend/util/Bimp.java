package com.melvenia.witfriend.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures chosen for the post being written (camera or album), shared by the send screen and
 * the album screens; max is how many of them the send screen's grid has caught up with.
 */
public class Bimp {

	public static int max = 0;

	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
