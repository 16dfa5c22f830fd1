package com.selnoren.common.cardcapture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.melvenia.witfriend.R;
import com.selnoren.common.BaseActivity;
import com.selnoren.common.DataTruck;
import com.selnoren.common.SelectPictureActivity;
import com.selnoren.common.carddeal.CardDealActivity;
import com.selnoren.common.util.Res;

import java.io.File;

/**
 * 名片拍摄: a photo of the card from the camera, or a picture from the gallery
 * (SelectPictureActivity), goes to CardDealActivity for recognition. The screens after this one
 * answer whoever started it (FLAG_ACTIVITY_FORWARD_RESULT); the outcome is in DataTruck.
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_CAPTURE = 1;

    private File picFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Res.init(this);
        DataTruck.get().setRecogStatus(DataTruck.RecogStatus.none);
        setContentView(R.layout.ry_capture);
        picFile = new File(getExternalCacheDir(), "card_capture.jpg");
        findViewById(R.id.ry_capture_back).setOnClickListener(this);
        findViewById(R.id.ry_capture_shot).setOnClickListener(this);
        findViewById(R.id.ry_capture_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ry_capture_shot) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
            try {
                startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            } catch (ActivityNotFoundException e) {
                longToast(Res.get().getString("ry_nocamera"));
            }
        } else if (id == R.id.ry_capture_album) {
            forward(new Intent(this, SelectPictureActivity.class));
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == RESULT_OK && picFile.isFile()) {
            Intent intent = new Intent(this, CardDealActivity.class);
            intent.putExtra("pic_path", picFile.getAbsolutePath());
            forward(intent);
        }
    }

    /** Hands the capture on to the next screen, which answers whoever started this one. */
    private void forward(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
