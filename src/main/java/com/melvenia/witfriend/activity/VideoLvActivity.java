/*
 * Lists local videos found by two ScanningThrread scans, one over FileUtils.SDPATH and one over
 * the public DCIM directory. Each scan's callback builds a micro thumbnail per entry, appends
 * thumbnails and entries to the shared lists while holding the activity's lock, and then posts a
 * message to MyHandler. The handler counts these messages and builds the adapter only after the
 * second one arrives. Tapping an item reads its duration and accepts only videos of at most 180
 * seconds, storing the last accepted path. The confirm button uploads that path with the stored
 * userId.
 */
package com.melvenia.witfriend.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.VideoAdapter;
import com.melvenia.witfriend.demain.VideoInfo;
import com.melvenia.witfriend.util.CallBack;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.FileUtils;
import com.melvenia.witfriend.util.NetUtils;
import com.melvenia.witfriend.util.ScanningThrread;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class VideoLvActivity extends BaseActivity {
    /**
     * Public DCIM directory, scanned with mCallBack; the second scan uses path2.
     */
    private File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    private String path2 = FileUtils.SDPATH;

    @ViewInject(R.id.video_lv)
    private ListView mlistView;
    @ViewInject(R.id.register_button_top)
    private RelativeLayout image_back;
    @ViewInject(R.id.register_text_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.register_text_top)
    private TextView tv_title;
    private VideoAdapter adapter;

    /**
     * Holds only the list from whichever callback ran last; the adapter and item clicks use
     * mList_ALL instead.
     */
    private List<VideoInfo> mList;
    private List<VideoInfo> mList_ALL;
    /**
     * Thumbnails in the same order as mList_ALL, because both lists are appended inside one
     * synchronized block per callback; index i of each refers to the same video.
     */
    private List<Bitmap> mBitmaps;
    private List<Bitmap> mBitmaps_ALL;
    /**
     * Created with the no-argument Handler constructor during activity construction, so it uses
     * the looper of the thread that builds the activity and its UI updates run there.
     */
    private MyHandler mMyHandler = new MyHandler();
    @ViewInject(R.id.video_ProgressBar)
    private ProgressBar video_ProgressBar;

    /**
     * Counts the scans whose message the handler has received. The list is built only when this
     * reaches 2.
     */
    private int scansReturned = 0;
    /**
     * Stays null until a tap is accepted, and upload() does nothing while it is null.
     */
    private String videoPath;
    private MediaMetadataRetriever retriever;

    /**
     * Callback for the DCIM scan. Thumbnails are built before the message is sent, so the handler
     * never sees a scan whose entries are only partly added.
     */
    private CallBack mCallBack = new CallBack() {
        @Override
        public void getList(List<VideoInfo> info_list) {
            synchronized (VideoLvActivity.this) {
                mList = info_list;

                for (int i = 0; i < mList.size(); i++) {
                    // createVideoThumbnail can return null; that null is still added, so positions
                    // stay aligned with mList_ALL.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mList.get(i).getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                    mBitmaps.add(bitmap);
                }

                mList_ALL.addAll(info_list);
            }
            // Each scan sends one message once its entries are added, and the handler counts them
            // to see whether both have arrived.
            Message msg = mMyHandler.obtainMessage();
            mMyHandler.sendMessage(msg);
        }
    };

    /**
     * Same as mCallBack, but for the FileUtils.SDPATH scan.
     */
    private CallBack mCallBack2 = new CallBack() {
        @Override
        public void getList(List<VideoInfo> info_list) {
            synchronized (VideoLvActivity.this) {
                mList = info_list;

                for (int i = 0; i < mList.size(); i++) {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mList.get(i).getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                    mBitmaps.add(bitmap);
                }

                mList_ALL.addAll(info_list);
            }
            Message msg = mMyHandler.obtainMessage();
            mMyHandler.sendMessage(msg);
        }

    };

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: the first message makes the count 1 and nothing is shown; the second makes
            // it 2 and the list is built; any later message makes it 3 and changes nothing.
            scansReturned++;
            // With both scans done and nothing found, the toast is shown, but the empty adapter is
            // still set and the progress bar hidden below.
            if (scansReturned == 2 && mList_ALL.size() == 0) {
                CommonUtil.StartToast(VideoLvActivity.this, "您本地暂无视频信息");
            }

            // 两个扫描线程都返回后再显示列表
            if (scansReturned == 2) {
                adapter = new VideoAdapter(VideoLvActivity.this, mList_ALL, mBitmaps, false);
                mlistView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                video_ProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_lv);
        ViewUtils.inject(this);
        tv_title.setText("本地视频列表");
        tv_confirm.setText("确定");
        mList = new ArrayList<VideoInfo>();
        mBitmaps = new ArrayList<Bitmap>();
        mList_ALL = new ArrayList<VideoInfo>();
        mBitmaps_ALL = new ArrayList<Bitmap>();
        mBitmaps_ALL.clear();

        // The progress bar stays visible until the handler has seen both scans.
        video_ProgressBar.setVisibility(View.VISIBLE);

        // 开启一个线程，去获取SD卡上的视频
        new ScanningThrread(new File(path2), mCallBack2).start();

        new ScanningThrread(path, mCallBack).start();

        // Several rows can be checked, yet videoPath keeps only the most recently accepted tap.
        mlistView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); // 设置listView里的item都是多选模式
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList_ALL, the same list the adapter was given.
                String path = mList_ALL.get(position).getPath();
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                // The duration comes back as a millisecond string, or null when it cannot be read;
                // in that case the tap is ignored.
                String vtime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    // Released before any branch, so the retriever is freed whether the video is
                    // accepted, rejected or unreadable.
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (vtime == null) {
                    return;
                }
                // Integer division truncates: "200500" ms gives 200 s and is rejected, while
                // "180999" gives 180 s and is accepted.
                int video_endTime = Integer.valueOf(vtime) / 1000;
                if (video_endTime > 180) {
                    CommonUtil.StartToast(VideoLvActivity.this, "视频长度超过3分钟，请重新选择");
                } else {
                    videoPath = path;
                    // Each accepted tap replaces videoPath and changes the row's state in the
                    // adapter.
                    adapter.changeState(position);
                }

            }
        });

    }

    @OnClick({R.id.register_button_top, R.id.register_text_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_button_top:
                finish();
                break;

            case R.id.register_text_confirm:

                upload();

                break;

            default:
        }
    }

    /**
     * Sends the last accepted path (tapped, not over 3 minutes) and the stored userId. The dialog
     * shown here is closed in both onSuccess and onFailure.
     */
    private void upload() {
        if (videoPath == null) {
            return;
        }
        showProgressDialog();
        String file = videoPath;
        String userId = SharePrefUtil.getString(VideoLvActivity.this, "userId", "");
        netUtils.setResponseListener(this);
        // The file is sent as a "file=" parameter holding the local path string.
        netUtils.getDataFromServer(this, NetUtils.POST, "/file/uploadVideo.do", "userId=" + userId, "file=" + file);
    }

    @Override
    public void onSuccess(String url, int code, String result_code, String message, JSONObject json) {
        closeProgressDialog();
        if ("/file/uploadVideo.do".equals(url)) {
            // A result code other than "1" keeps the screen open so another video can be chosen.
            if ("1".equals(result_code)) {
                CommonUtil.StartToast(VideoLvActivity.this, "上传视频成功");
                finish();
            } else {
                CommonUtil.StartToast(VideoLvActivity.this, "上传视频失败");
            }
        }

    }

    @Override
    public void onFailure(String url, HttpException e, String result) {
        closeProgressDialog();
        if ("/file/uploadVideo.do".equals(url)) {
            CommonUtil.StartToast(VideoLvActivity.this, "上传视频失败");
            // Unlike a rejected result in onSuccess, a network failure also closes the screen.
            finish();
        }
    }

}
