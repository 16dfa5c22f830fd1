// Plain stand-in for ShareSDK's Platform (share service that cannot be had here): only the members
// this project calls. A share hands the title, text and link to the client app on the device with
// an Intent and reports the outcome to the listener: complete once the client is started, error
// when the SDK is not initialised or no app takes the Intent.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    /** The action reported to the listener. */
    public static final int ACTION_SHARE = 9;

    /** What a share carries. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String imagePath;
        private String url;
        private String site;
        private String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        /** Title, text and the link (the page, else the title's link, else the site's). */
        String message() {
            String link = !TextUtils.isEmpty(url) ? url : !TextUtils.isEmpty(titleUrl) ? titleUrl : siteUrl;
            StringBuilder sb = new StringBuilder();
            for (String part : new String[] {title, text, link}) {
                if (!TextUtils.isEmpty(part)) {
                    sb.append(sb.length() > 0 ? "\n" : "").append(part);
                }
            }
            return sb.toString();
        }
    }

    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** True when the platform's client app is installed. */
    public boolean isClientValid() {
        Context context = ShareSDK.context();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void share(ShareParams sp) {
        Context context = ShareSDK.context();
        if (context == null) {
            report(null, new IllegalStateException("ShareSDK.initSDK was not called"));
            return;
        }
        Intent intent = intent(sp);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            report(null, e);
            return;
        }
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("text", sp.message());
        report(res, null);
    }

    private void report(HashMap<String, Object> res, Throwable error) {
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onError(this, ACTION_SHARE, error);
        } else {
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    /** The package of the client app that takes the share; null for the SMS app. */
    protected abstract String clientPackage();

    /**
     * The Intent that hands the share to the client: text, plus the local image when there is one.
     * With no client package it goes to the SMS app.
     */
    private Intent intent(ShareParams sp) {
        if (clientPackage() == null) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", sp.message());
            return intent;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(clientPackage());
        intent.putExtra(Intent.EXTRA_SUBJECT, sp.title);
        intent.putExtra(Intent.EXTRA_TEXT, sp.message());
        if (!TextUtils.isEmpty(sp.imagePath)) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + sp.imagePath));
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }
}
