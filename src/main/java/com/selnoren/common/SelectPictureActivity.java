/*
 * Opens the system image picker as soon as it is created and turns the picked URI into a file
 * path. When the image qualifies, it forwards its own launch intent, with a pic_path extra, to
 * CardDealActivity. An image qualifies when the file is not a PNG and its longer side is at least
 * 640 pixels and its shorter side at least 384. Every outcome finishes this activity, including a
 * missing picker app, a cancelled or failed pick, and a rejected image.
 */
package com.selnoren.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selnoren.common.carddeal.CardDealActivity;
import com.selnoren.common.util.L;
import com.selnoren.common.util.Res;

/**
 * 通过Intent.ACTION_PICK和MediaStore选择系统中的图片。
 */
public class SelectPictureActivity extends BaseActivity {
    private static final String TAG = SelectPictureActivity.class.getSimpleName();
    /**
     * Ties the picker launch to the single case handled in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent =new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        try {
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } catch(ActivityNotFoundException e) {
            // 防止系统中没有图片管理软件，报ActivityNotFoundException
            longToast(Res.get().getString("ry_selpic_nopicsoftwareexception_protext"));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null data intent ends the screen before the result code or request code is looked at.
        if (data == null) {
            finish();
            return;
        }
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    String picPath = null;
                    Uri uri = data.getData();
                    boolean isImageOk = false;
                    if (uri != null) {
                        L.i(TAG, "uri=" + uri);

                        picPath = getPicturePath(uri);

                        isImageOk = isImageOk(picPath);
                    }

                    L.i(TAG, "onActivityResult.picPath=" + picPath);
                    if (isImageOk && picPath != null) {
                        // Reuses the incoming intent, so any extras from whoever started this
                        // screen travel on to CardDealActivity along with pic_path.
                        Intent intent = getIntent();
                        intent.setClass(this, CardDealActivity.class);
                        intent.putExtra("pic_path", picPath);
                        startActivity(intent);
                    } else {
                        longToast(Res.get().getString("ry_pic_unsatisfied"));
                    }

                    break;
                default:
                    L.e(TAG, "SelectPicture Wrong switch case!");
                    break;
            }

            // Finishes after forwarding as well, so going back from the card screen does not
            // return here.
            finish();
        }else{
            finish();
        }
    }

    private String getPicturePath(Uri uri) {
        String picPath = null;
        // A file URI already carries the path; any other URI is looked up through the MediaStore
        // DATA column.
        if (uri.toString().startsWith("file")) {
            picPath = uri.getPath();
        } else {
            Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), uri, new String[] { MediaStore.Images.ImageColumns.DATA });
            if (cursor != null) {
                // Only the first row is read, and an empty cursor leaves picPath null.
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(0);
                    L.i(TAG, "picPath ==> " + picPath);
                }
                cursor.close();
            }
        }
        return picPath;
    }

    private boolean isImageOk(String pathName) {
        // PNG files are rejected by extension before anything is decoded.
        boolean isImageOk = (pathName != null && !TextUtils.isEmpty(pathName) && !pathName.toLowerCase().endsWith(".png"));
        if (isImageOk) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Reads only the header, so the size check costs no pixel memory.
            opts.inJustDecodeBounds = true;
            // 只解码尺寸，不加载像素
            BitmapFactory.decodeFile(pathName, opts);
            // Comparing the longer side to the shorter ignores orientation. A 480x800 portrait
            // photo gives w 800 and h 480 and passes, while 1280x360 fails because 360 is below
            // 384.
            int w = Math.max(opts.outHeight, opts.outWidth);
            int h = Math.min(opts.outHeight, opts.outWidth);
            L.d(TAG, "w:" + w + ",h:" + h + ",mimeType:" + opts.outMimeType);

            isImageOk = (w >= 640 && h >= 384);
        }
        return isImageOk;
    }
}
