// Plain stand-in for the bokecc video SDK demo's player screen (a video player that cannot be had
// here): it shows which video it was asked to play (extras videoId, videoName).
package com.bokecc.sdk.mobile.demo.play;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MediaPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(line(getIntent().getStringExtra("videoName")));
        content.addView(line("视频 " + getIntent().getStringExtra("videoId")));
        setContentView(content);
    }

    private TextView line(String text) {
        TextView v = new TextView(this);
        v.setText(text);
        v.setTextSize(18);
        v.setPadding(24, 24, 24, 0);
        return v;
    }
}
