// Until the branch that builds ZhaoDetail_friendActivity is merged: a compile-time stand-in so that the friend
// circle's FriendshipAdapter builds on its own branch. It stands for a friend's profile (issue 7, area-zhao).
// Delete the folder quan-pending/ and its source line in pom.xml when merging that branch.
package com.melvenia.witfriend.activity;

import android.app.Activity;

public class ZhaoDetail_friendActivity extends Activity {
}
