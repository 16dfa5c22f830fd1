// Until the branch that builds MyDetail_Activity is merged: a compile-time stand-in so that the friend
// circle's FriendshipAdapter builds on its own branch. It stands for the user's own profile (issue 8, area-me).
// Delete the folder quan-pending/ and its source line in pom.xml when merging that branch.
package com.melvenia.witfriend.activity;

import android.app.Activity;

public class MyDetail_Activity extends Activity {
}
