/*
 * Lets the user compose a circle post of text plus up to nine pictures, choose who may see it, and
 * upload it. Pictures live in the shared list Bimp.tempSelectBitmap: the camera path adds to it in
 * onActivityResult, AlbumActivity is opened to pick more, tapping a grid cell removes one, and a
 * successful upload clears it. The visibility screen is started for result with request code 2 and
 * sets visibleType, while the chosen user list is read from the static
 * Quan_AssignActivity.userIdList. Sending disables the confirm button, compresses and saves each
 * picture, then posts files and form fields; onSuccess and onFailure either finish the screen or
 * re-enable the button.
 */
package com.melvenia.witfriend.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.witfriend.R;
import com.melvenia.witfriend.util.Bimp;
import com.melvenia.witfriend.util.CommonUtil;
import com.melvenia.witfriend.util.Config;
import com.melvenia.witfriend.util.FileUtils;
import com.melvenia.witfriend.util.ImageItem;
import com.melvenia.witfriend.util.ImageUtils;
import com.melvenia.witfriend.util.SharePrefUtil;
import com.melvenia.witfriend.view.MyGridView;
import com.melvenia.witfriend.view.addresspicker.ActionSheetDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 圈子发送界面
 * 
 */
public class Quan_SendActivity extends BaseActivity{
	
	@ViewInject(R.id.register_text_top)private TextView tv_title;//标题
	@ViewInject(R.id.register_text_confirm)private TextView tv_confirm;//发送
	@ViewInject(R.id.register_button_top)private RelativeLayout image_back;//返回
	@ViewInject(R.id.quan_detail_myGv)private MyGridView my_gv;//拍照或从相册选择图片
	@ViewInject(R.id.quan_send_pic)private RelativeLayout img_pic;//图片
	@ViewInject(R.id.quan_send_edit)private EditText et_send;//发送框
	@ViewInject(R.id.quan_send_who)private TextView tv_who;//共可见
	@ViewInject(R.id.quan_send_editNum)private TextView tv_num;//发送框中文本数量
	private GridAdapter adapter; //自定义GirdView
	private ActionSheetDialog sheetDialog;//弹出的popWindow
	private HashMap<String, String> map;//要上传的map列表
	/**
	 * Timestamp name of the DCIM file the camera writes into; set in photo(), read back in
	 * onActivityResult and kept across recreation through onSaveInstanceState.
	 */
	private String fileName;//拍照后返回的名字
	private Intent intent;
	private static final int TAKE_PICTURE = 1;//拍照请求码
	public static Bitmap bimap ;
	// 1可见所有人 2可见自己 3可见指定人
	private String visibleType = "1";//可见类型，默认为1  可见所有人
	/**
	 * Filled only when visibility "3" comes back with a non-empty list; its list text form is sent
	 * as is, and while still null the form field is built as "userIdList=null" by string
	 * concatenation.
	 */
	private String userIdList;//可见指定人时的userIdList
	private String utfWord;//文本utf8编码格式
	private String userId;
	private Bitmap bm;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quan_send);
		ViewUtils.inject(this);
		map=new HashMap<String, String>();
		// Restoring fileName lets a camera result that arrives after the activity was recreated
		// still find the photo file.
		if (savedInstanceState != null) {
			fileName = savedInstanceState.getString("fileName");
		}
		tv_title.setText("发智友圈");
		tv_confirm.setText("发送");
		userId=SharePrefUtil.getString(this, "userId", "");
		
		bimap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_addpic_unfocused);
		
		et_send.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Example: 12 characters show "12/140"; once the length reaches 140 the toast
				// fires on every further change, but the watcher itself does not cut the text.
				int content=s.length();
				tv_num.setText(content+"/"+"140");
				if (content>139) {
					CommonUtil.StartToast(context, "发送内容最大长度为140");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// 图展示
		my_gv.setSelector(new ColorDrawable(0));
		// update() starts the loading thread, which advances Bimp.max and posts refresh messages
		// to the grid.
		adapter = new GridAdapter(this);
		adapter.update();
		my_gv.setAdapter(adapter);
		my_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, final int arg2,
					long arg3) {
				// 点击即删除该图片
				Bimp.tempSelectBitmap.remove(arg2);
				adapter.notifyDataSetChanged();
			}
		});
		
	}
	
	@OnClick({R.id.quan_send_pic,R.id.quan_send_who,R.id.register_button_top,R.id.register_text_confirm})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quan_send_pic://发图片
			// Nine pictures is the cap; at nine only a toast is shown and no picker opens.
			if (Bimp.tempSelectBitmap.size()==9) {
				CommonUtil.StartToast(this, "您选择的图片已达9张");
			}else {
				initData();
			}
			
			break;
			
		case R.id.quan_send_who://可见的人
			intent=new Intent(Quan_SendActivity.this, Quan_WhoseeActivity.class);
			// Request code 2 is matched in onActivityResult to read the visibility choice.
			startActivityForResult(intent, 2);
			break;

		case R.id.register_button_top://返回
			finish();
			break;
			
		case R.id.register_text_confirm://发送
			// Disabling blocks duplicate posts while the upload is pending; every path that does
			// not finish the screen turns it back on.
			tv_confirm.setClickable(false);
			tv_confirm.setEnabled(false);
			getContent();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on resume makes pictures added by the album screen or the camera result
		// appear in the grid.
		adapter.notifyDataSetChanged();
	}
	
	private void initData()
	{
		sheetDialog=new ActionSheetDialog(this);
		// The sheet cannot be dismissed by cancel or outside touch; its two entries lead to the
		// camera or the album.
		sheetDialog.builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                    	//拍照
                        photo();

                    }
                })
                .addSheetItem("相册中选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                    	//从相册中选择
                    	intent=new Intent(Quan_SendActivity.this, AlbumActivity.class);
            			// Started without a result; the album changes the shared list, which
            			// onResume then shows.
            			startActivity(intent);
            			overridePendingTransition(R.anim.activity_translate_in,
            					R.anim.activity_translate_out);
                    }
                }).show();
	}
	
	private void getContent()
	{
		String content=et_send.getText().toString().trim();
		//中文编码			
		try {
			// Decodes the platform-default bytes of the trimmed text as UTF-8; this utfWord is
			// what goes in the content field, while the raw content is used for the empty check.
			utfWord=new String(content.getBytes(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Cleared first so file entries from an earlier failed attempt do not linger.
		map.clear();
		if (Bimp.tempSelectBitmap.size() > 0) {
			String img_path;
			Bitmap bm;
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				 ImageItem image_item=Bimp.tempSelectBitmap.get(i);
				 img_path=image_item.getImagePath();
				 bm = ImageUtils.getimage(image_item.getImagePath());
				 // Takes the text between the last slash and the last dot, e.g.
				 // "/sdcard/DCIM/photo.jpg" gives "photo", as the name for the compressed copy.
				 String image_name = image_item.getImagePath().substring(image_item.getImagePath().lastIndexOf("/") + 1, image_item.getImagePath().lastIndexOf("."));
				 String imagePath = FileUtils.saveBitmap(bm,image_name);
				 // Keys are "0", "1", … in list order, one per picture.
				 map.put("" + i, imagePath);
                 LogUtils.d("img_path："+img_path);
                 LogUtils.d("Bimp.tempSelectBitmap.size()："+Bimp.tempSelectBitmap.size());
			}
		}
		// The empty check runs after the pictures are prepared; with empty text nothing is sent
		// and the button is re-enabled.
		if (TextUtils.isEmpty(content)) {
			CommonUtil.StartToast(this, "随便写点内容吧.....");
			tv_confirm.setClickable(true);
			tv_confirm.setEnabled(true);
		}else {
			//发送内容
				netUtils.setResponseListener(this);
				showProgressDialog();
				LogUtils.d("userId："+userId);
				LogUtils.d("content："+content);
				LogUtils.d("visibleType："+visibleType);
				LogUtils.d("userIdList："+userIdList);
				// Posts the picture map as files plus four form fields; the reply arrives in
				// onSuccess or onFailure with this path as type.
				netUtils.uploadFileDataFromServer(this, "/file/dynamicUpload.do", map,"userId=" + userId, "content=" + utfWord, "visibleType=" + visibleType,"userIdList=" + userIdList);
			}
	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		// Code "1" means success; replies for other request types are ignored.
		if ("/file/dynamicUpload.do".equals(type)&&"1".equals(code)) {
			adapter.notifyDataSetChanged();
			// Clearing the shared list makes the next compose screen start with no pictures.
			Bimp.tempSelectBitmap.clear();
			finish();
			Config.setTagString("1");
			CommonUtil.StartToast(this, "发送成功");
		} else if ("/file/dynamicUpload.do".equals(type)) {
			CommonUtil.StartToast(this, "发送失败");
			tv_confirm.setClickable(true);
			tv_confirm.setEnabled(true);
		}
	}
	
	@Override
	public void onFailure(String type, HttpException exception, String msg) {
		closeProgressDialog();
		LogUtils.d("exception："+exception+"     msg="+msg);
		if ("/file/dynamicUpload.do".equals(type)) {
			CommonUtil.StartToast(this, "发送失败");
			tv_confirm.setClickable(true);
			tv_confirm.setEnabled(true);
		}
	}
	
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;// 选中的位置
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		@Override
        public int getCount() {
            return Bimp.tempSelectBitmap.size();

        }

        @Override
        public Object getItem(int arg0) {

            return null;
        }

        @Override
        public long getItemId(int arg0) {
        	return 0;
        }

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Standard holder pattern: a new row is inflated only when there is no recycled view,
			// and the holder rides in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position ==Bimp.tempSelectBitmap.size()) {
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Built together with the adapter in onCreate on the main thread, so handleMessage runs on
		 * the UI thread and may refresh the outer adapter.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:

					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

	
        
        // 一个新线程
		public void loading() {
			// Loops until Bimp.max reaches the list size, posting one refresh per step: with max 0
			// and three pictures it posts three messages while counting up, then a fourth and
			// stops; if max is already at or above the size, one message is posted.
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max >= Bimp.tempSelectBitmap.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							LogUtils.d("进来这里1");
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}
	
	public void photo() {// 拍照获取图片
		// The camera is used only when external storage is mounted; otherwise a toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				// Milliseconds since epoch, without extension, name the file the camera will
				// write.
				fileName = String.valueOf(System.currentTimeMillis());
				File f = new File(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
						fileName);
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image into that DCIM file instead
				// of returning a thumbnail.
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(f));
				startActivityForResult(openCameraIntent, TAKE_PICTURE);
                }catch (ActivityNotFoundException e) {
                e.printStackTrace();
                CommonUtil.StartToast(this, "没有找到文件保存目录");
            }

		} else {
			CommonUtil.StartToast(this, "没有找到sd卡");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 回调获取图片
		// resultCode is not checked here; for the camera, whether the file exists decides if a
		// picture is added.
		switch (requestCode) {
		case TAKE_PICTURE:
			// The nine-picture cap is checked again, since the camera may return after the list
			// changed.
			if (Bimp.tempSelectBitmap.size() < 9) {
				LogUtils.d("Bimp.tempSelectBitmap.size()=="+Bimp.tempSelectBitmap.size());
				File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),fileName);
				if (f.exists()) {
					// Scales the photo into 800 by 800 bounds, then saves a copy; the saved copy's
					// path is what getContent later reads.
					bm = ImageUtils.imgPathToBitmap(f.getAbsolutePath(), 800, 800, true);
					String imagePath = FileUtils.saveBitmap(bm, fileName);
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bm);
					takePhoto.setImagePath(imagePath);
					Bimp.tempSelectBitmap.add(takePhoto);
					LogUtils.d("fileName："+fileName);
				}
			}
			break;
			
		case 2://可见权限返回
			if (data != null) {
				// A cancelled pick delivers no data, so visibleType and the label stay unchanged.
				visibleType = data.getExtras().getString("visibleType");
				if (visibleType.equals("1")) {
					tv_who.setText(getResources().getString(R.string.quan_permission_all));
				}else if (visibleType.equals("2")) {
					tv_who.setText(getResources().getString(R.string.quan_permission_onlyme));
				}else if (visibleType.equals("3")) {
					// Reads the static list when the result arrives; "[]" is the text of an empty
					// list, and then visibility falls back to "1", everyone.
					userIdList=Quan_AssignActivity.userIdList.toString();
					LogUtils.d("userIdList="+userIdList);
					if (userIdList.equals("[]")) {
						visibleType="1";
						tv_who.setText(getResources().getString(R.string.quan_permission_all));
						LogUtils.d("可见");
					}else {
						tv_who.setText(getResources().getString(R.string.quan_permission_for));
					}
				}
			}
			break;
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back simply closes the screen; the shared picture list is left as is.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves fileName so the restore in onCreate can find the pending camera file.
		outState.putString("fileName", fileName);
	}
}
