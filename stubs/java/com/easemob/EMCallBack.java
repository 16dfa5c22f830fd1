// Plain stand-in for the Easemob chat SDK (chat and sign-in service that cannot be had here): only
// the members this project calls. The signed-in user, groups and contacts live in memory.
package com.easemob;

/** Answer to a chat service call such as EMChatManager.login. */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
