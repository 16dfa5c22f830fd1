// Plain stand-in for JPush (push service that cannot be had here): only the members this project
// calls.
package cn.jpush.android.api;

import java.util.Set;

/** Answer to JPushInterface.setAlias; code 0 means the alias was set. */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
