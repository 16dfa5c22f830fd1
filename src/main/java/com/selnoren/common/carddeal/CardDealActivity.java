package com.selnoren.common.carddeal;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.melvenia.witfriend.R;
import com.selnoren.common.BaseActivity;
import com.selnoren.common.DataTruck;
import com.selnoren.common.util.ContactData;
import com.selnoren.common.util.L;
import com.selnoren.common.util.Res;

/**
 * 名片识别: shows the card picture (extra "pic_path") while the recognition engine reads it off
 * the main thread, puts the outcome into DataTruck and returns.
 */
public class CardDealActivity extends BaseActivity {
    private static final String TAG = CardDealActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ry_card_deal);
        final String picPath = getIntent().getStringExtra("pic_path");
        L.i(TAG, "pic_path=" + picPath);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 4;
        ((ImageView) findViewById(R.id.ry_deal_image)).setImageBitmap(BitmapFactory.decodeFile(picPath, opts));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ContactData result = RecogEngine.recognize(picPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        done(result);
                    }
                });
            }
        }).start();
    }

    private void done(ContactData result) {
        if (result != null) {
            DataTruck.get().setrResult(result);
            DataTruck.get().setRecogStatus(DataTruck.RecogStatus.succ);
            setResult(RESULT_OK);
        } else {
            DataTruck.get().setRecogStatus(DataTruck.RecogStatus.fail);
            longToast(Res.get().getString("ry_recog_fail"));
        }
        finish();
    }
}
