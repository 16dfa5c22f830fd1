/*
 * Shows a meeting settings dialog that loads the saved configuration and lets the user change
 * video, audio and display options through single-choice pop-up lists, then stores and applies
 * them on confirm. The constructor sets the layout, binds the rows and text views, then fills the
 * option arrays from resources and writes the current values into the text views. That order is
 * needed because setData writes into views that InitViewPager looks up. Every row and button goes
 * to the one onClick, which tells them apart by resource ids looked up by name. Choices change
 * configEntity in memory, and only the OK button saves it and calls the activity's video and audio
 * setters.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.domain.ConfigService;
import com.gallelor.android.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SeetingDialog extends Dialog implements View.OnClickListener {
	/**
	 * Settings being edited; each chooser writes into this object directly, and it reaches storage
	 * only through saveConfig when OK is pressed.
	 */
	private ConfigEntity configEntity;

	public int m_ncompact_array = 0;
	public int	m_nVideoFps		= 0;
	public int	m_nlistSize		= 0;
	public int	m_nlistQuality	= 0;
	public int	m_nlistFlow		= 0;
	public int	m_expedite_array = 0;
	
	public LinearLayout m_linear1 = null;
	public LinearLayout m_linear2 = null;
	public LinearLayout m_linear3 = null;
	public LinearLayout m_linear4 = null;
	public LinearLayout m_linear5 = null;
	public LinearLayout m_linear6 = null;
	public LinearLayout m_linear7 = null;
	public LinearLayout m_linear8 = null;
	public LinearLayout linearmaxrcvvideo = null;
	public LinearLayout m_linearshowvideo = null;
	public Button m_linear9 = null;
	public Button m_setOK = null;
	public Button m_setCancel = null;
	
	private TextView m_tvvideo_compact_array;
	private TextView m_tvVideoFps;
	private TextView m_tvlistSize;
	private TextView m_tvlistQuality;
	private TextView m_tvlistFlow;
	private TextView m_tvhardware_expedite_array;
	private TextView m_tvcheckbox_AEC;
	private TextView m_tvaudioAlgorithm;
	private TextView m_tv_showvedioinfo;
	private TextView tv_maxrcvvideo;

	/**
	 * Option labels filled in setData; most choosers pass a stored index into one of these arrays
	 * and show the entry at that index.
	 */
	private String[] listvideo_compact_array;
	private String[] listVideoFps;
	private String[] listSize;
	private String[] listFlow;
	private String[] listQuality;
	private String[] listhardware_expedite_array;
	private String[] listcheckbox_AEC;
	private String[] listaudioAlgorithm;
	private String[] listShowVideoInfo;
	/**
	 * Allowed maximum received-video counts, set in code to 4, 6 and 9 rather than read from
	 * resources.
	 */
	private String[] listmaxrcvvideo_Array;
		
	/**
	 * Set by casting the constructor's context, so the dialog must be created with an
	 * ActiveMeeting7Activity or the cast throws.
	 */
	ActiveMeeting7Activity m_context;
	private LayoutInflater inflater;
	public SeetingDialog(Context context, int theme) {
		super(context, theme);
		m_context = (ActiveMeeting7Activity)context;
		// The layout has to be set first, because InitViewPager finds its views inside it.
		this.setContentView(ResourceUtil.getLayoutId(m_context.getApplicationContext(), "iactive_setting_lay1"));
		configEntity = ConfigService.LoadConfig(context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		InitTextView();
		InitViewPager();
		// setData runs after InitViewPager because it writes the loaded values into the text views
		// found there.
		setData();
		// In room mode 2 or 3 the maximum received-video row is hidden, so that option cannot be
		// opened there.
		if(ActiveMeeting7Activity.m_strRoomModeType == 2 || ActiveMeeting7Activity.m_strRoomModeType == 3) {
			linearmaxrcvvideo.setVisibility(View.GONE);
		}
	}

	/**
	 * Formats each camera size as width*height, so 640 by 480 becomes "640*480", the same form
	 * that the preview-size entries and the default in the reset branch use.
	 */
	private static List<String> sizeListToStringList(
			List<Camera.Size> sizes) {
		ArrayList<String> list = new ArrayList<String>();
		for (Camera.Size size : sizes) {
			list.add(String.format("%d*%d", size.width, size.height));
		}
		return list;
	}

	/**
	 * Keeps only those entries of listSize that also appear in supported, in their resource order.
	 * With sizes {"320*240","640*480","1280*720"} and supported {"640*480","320*240"} the result
	 * is {"320*240","640*480"}. A null or empty supported list leaves listSize unchanged. If no
	 * entry matches, listSize becomes empty.
	 */
	public void filterUnsupported(List<String> supported) {
		if(supported == null || supported.size()<=0) return;
		final ArrayList<CharSequence> entries = new ArrayList<CharSequence>();
		for (int i = 0, len = listSize.length; i < len; i++) {

			int index = supported.indexOf(listSize[i]);
			if (index >= 0) {
				entries.add(listSize[i]);
			}
		}
		int size = entries.size();
		listSize = entries.toArray(new String[size]);
	}
	
	private void setData(){
		listmaxrcvvideo_Array = new String[]{ "4", "6", "9"};
		listSize = m_context.getResources().getStringArray(ResourceUtil.getArrayId(m_context.getApplicationContext(), "iactive_camara_setting_size_array"));
		// Sizes are only filtered when the encoder window already holds camera parameters;
		// otherwise the full resource list is offered.
		if(VidEncWindow.mParameters != null) {
			filterUnsupported(sizeListToStringList(VidEncWindow.mParameters.getSupportedPreviewSizes()));
		}
		listQuality = m_context.getResources().getStringArray(ResourceUtil.getArrayId(m_context.getApplicationContext(), "iactive_camara_setting_quality_array"));
		listFlow = m_context.getResources().getStringArray(ResourceUtil.getArrayId(m_context.getApplicationContext(), "iactive_camara_setting_flow_array"));
		// Scans the flow options up to the maximum rate; the result is not used
		for (int i = 0; i < listFlow.length; i++) {
			// Each flow label starts with a number followed by a space, so "384 kbps" gives 384; a
			// label with no space makes indexOf return -1 and substring throw.
			int value = Integer.parseInt(listFlow[i].substring(0, listFlow[i].indexOf(' ')));
			if (value > ActiveMeeting7Activity.m_MaxRate) {
				break;
			}
		}
		
		
		listVideoFps = m_context.getResources().getStringArray(ResourceUtil.getArrayId(m_context.getApplicationContext(), "iactive_setting_video_fps_array"));
		listvideo_compact_array = m_context.getResources().getStringArray(ResourceUtil.getArrayId(m_context.getApplicationContext(), "iactive_setting_video_compact_array"));
		listhardware_expedite_array = m_context.getResources().getStringArray(ResourceUtil.getArrayId(m_context.getApplicationContext(), "iactive_setting_video_hardware_expedite_array"));
		listaudioAlgorithm = m_context.getResources().getStringArray(ResourceUtil.getArrayId(m_context.getApplicationContext(), "iactive_setting_audio_algorithm_array"));
		listcheckbox_AEC = m_context.getResources().getStringArray(ResourceUtil.getArrayId(m_context.getApplicationContext(), "iactive_setting_checkbox_AEC"));
		listShowVideoInfo = m_context.getResources().getStringArray(ResourceUtil.getArrayId(m_context.getApplicationContext(), "iactive_setting_show_video"));
		// Compression, quality, hardware and audio-algorithm values are stored as indexes into
		// their label arrays, while frame rate, preview size, flow and maximum received video are
		// stored as values and shown as text.
		m_tvvideo_compact_array.setText(listvideo_compact_array[configEntity.videoCompact]);
		m_tvVideoFps.setText(configEntity.frameRate + "");
		m_tvlistSize.setText(configEntity.previewSize);
		m_tvlistQuality.setText(listQuality[configEntity.quality]);
		m_tvlistFlow.setText(configEntity.flow + " kbps");
		m_tvhardware_expedite_array.setText(listhardware_expedite_array[configEntity.hardware_expedite]);
		// For the AEC and show-video-info labels, entry 0 stands for enabled and entry 1 for
		// disabled.
		if (configEntity.isAECEnable)
			m_tvcheckbox_AEC.setText(listcheckbox_AEC[0]);
		else
			m_tvcheckbox_AEC.setText(listcheckbox_AEC[1]);
		if (configEntity.isShowVideoInfo)
			m_tv_showvedioinfo.setText(listShowVideoInfo[0]);
		else
			m_tv_showvedioinfo.setText(listShowVideoInfo[1]);			
		m_tvaudioAlgorithm.setText(listaudioAlgorithm[configEntity.audioAlgorithm]);
		tv_maxrcvvideo.setText(configEntity.max_rcvvideo + "");
	}
	
	/**
	 * Compares the clicked view's id with ids resolved by name on each click. Only the first two
	 * branches are joined by else; the rest are separate checks, and each id matches at most one
	 * of them.
	 */
	public void onClick(View arg0) {
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "linearmaxrcvvideo")) {
			int i = 0;
			try {
				// i ends at the position of the current count among "4", "6" and "9", or at the
				// array length when none matches; that value is then passed as the preselected
				// item.
				for ( i = 0; i < listmaxrcvvideo_Array.length; i++) {
					if (listmaxrcvvideo_Array[i].equals(configEntity.max_rcvvideo + "")) {
						break;
					}
				}
			} catch (Exception e) {
			}
			new AlertDialog.Builder(m_context)
			.setTitle("请选择(重启生效)")
			.setSingleChoiceItems(listmaxrcvvideo_Array, i,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// The chosen label is parsed back to an int, so choosing "6" stores 6.
							configEntity.max_rcvvideo=Integer.parseInt(listmaxrcvvideo_Array[which]);
							tv_maxrcvvideo.setText(listmaxrcvvideo_Array[which]);
							dialog.dismiss();
						}
					}).show();			
		}
		
		else if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset1")) {
			new AlertDialog.Builder(m_context)
			.setTitle("请选择")
			.setSingleChoiceItems(listvideo_compact_array, configEntity.videoCompact,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							configEntity.videoCompact=which;
							m_tvvideo_compact_array.setText(listvideo_compact_array[configEntity.videoCompact]);
							dialog.dismiss();
						}
					}).show();			
		}
		// The frame-rate chooser matches the stored rate as text against the labels, so 15 matches
		// the entry "15" and that item is preselected.
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset2")) {
			int i = 0;
			int j = listVideoFps.length;
			
			for ( i = 0; i < j; i++) {
				if (String.valueOf(configEntity.frameRate).equals(listVideoFps[i])) {
					break;
				}
			}
			
			// A rate missing from the list opens the chooser with nothing preselected.
			if (i == j) {
				i = -1;
			}
			// The chooser is only built when there is at least one rate to offer.
			if (j > 0) {
				new AlertDialog.Builder(m_context)
				.setTitle("请选择")
				.setSingleChoiceItems(listVideoFps, i,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// A label that does not parse as an int leaves the stored rate and
								// its text unchanged, and the list still closes.
								try {
									configEntity.frameRate=Integer.parseInt(listVideoFps[which]);
									m_tvVideoFps.setText(configEntity.frameRate+"");
								} catch (Exception e) {
								}
								dialog.dismiss();
							}
						}).show();
			}
			
		}
		
		// Unlike the frame-rate chooser, a preview size missing from the list preselects the first
		// entry.
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset3")) {
			int i = 0;
			int j = listSize.length;
			// The last-index check comes after the equality check, so a match on the last entry
			// still wins. With {"320*240","640*480"} and a stored "1280*720", i reaches 1 without
			// a match and is reset to 0. An empty list skips the loop and leaves i at 0.
			for ( i = 0; i < j; i++) {
				if (configEntity.previewSize.equals(listSize[i])) {
					break;
				}
				if (i == j - 1) {
					i = 0;
					break;
				}
			}
			
			new AlertDialog.Builder(m_context)
			.setTitle("请选择")
			.setSingleChoiceItems(listSize, i,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Stores the size label itself, for example "640*480", not its index.
							configEntity.previewSize=listSize[which];
							m_tvlistSize.setText(configEntity.previewSize);
							dialog.dismiss();
						}
					}).show();			
		}
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset4")) {
			new AlertDialog.Builder(m_context)
			.setTitle("请选择")
			.setSingleChoiceItems(listQuality, configEntity.quality,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							configEntity.quality=which;
							m_tvlistQuality.setText(listQuality[configEntity.quality]);
							dialog.dismiss();
						}
					}).show();			
		}
		// Flow is found by rebuilding its label, so a stored 384 matches "384 kbps"; when there is
		// no match the first entry is preselected.
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset5")) {
			int i = 0;
			int j = listFlow.length;
			
			for (i = 0; i < j; i++) {
				if (listFlow[i].equals(configEntity.flow+" kbps")) {
					break;
				}
			}
			if (i == j) {
				i = 0;
			}
			
			new AlertDialog.Builder(m_context)
			.setTitle("请选择")
			.setSingleChoiceItems(listFlow, i,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							try {
								// Takes the number before the first space of the chosen label; if
								// parsing fails, 384 is stored instead.
								configEntity.flow=Integer.parseInt(listFlow[which].substring(0, listFlow[which].indexOf(' ')));
							} catch (Exception e) {
								configEntity.flow=384;
							}
							m_tvlistFlow.setText(configEntity.flow+" kbps");
							dialog.dismiss();
						}
					}).show();			
		}
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset6")) {
			new AlertDialog.Builder(m_context)
			.setTitle("请选择")
			.setSingleChoiceItems(listhardware_expedite_array, configEntity.hardware_expedite,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							configEntity.hardware_expedite=which;
							m_tvhardware_expedite_array.setText(listhardware_expedite_array[configEntity.hardware_expedite]);
							dialog.dismiss();
						}
					}).show();			
		}
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset2_1")) {
			int i;
			// Maps the boolean onto the label order used in setData: enabled is item 0 and
			// disabled is item 1.
			if ( configEntity.isAECEnable ) i = 0; else i = 1;
			
			new AlertDialog.Builder(m_context)
			.setTitle("请选择")
			.setSingleChoiceItems(listcheckbox_AEC, i,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Any choice other than item 0 turns AEC off.
							if (which == 0) configEntity.isAECEnable = true;
							else configEntity.isAECEnable = false;
							if (configEntity.isAECEnable)
								m_tvcheckbox_AEC.setText(listcheckbox_AEC[0]);
							else
								m_tvcheckbox_AEC.setText(listcheckbox_AEC[1]);
							dialog.dismiss();
						}
					}).show();			
		}
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset2_2")) {
			new AlertDialog.Builder(m_context)
			.setTitle("请选择")
			.setSingleChoiceItems(listaudioAlgorithm , configEntity.audioAlgorithm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							configEntity.audioAlgorithm = which;
							m_tvaudioAlgorithm.setText(listaudioAlgorithm[configEntity.audioAlgorithm]);
							dialog.dismiss();
						}
					}).show();			
		}
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutsetshowvideo")) {
			new AlertDialog.Builder(m_context)
			.setTitle("请选择")
			.setSingleChoiceItems(listShowVideoInfo , (configEntity.isShowVideoInfo == true ? 0 : 1),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							if (which == 0) configEntity.isShowVideoInfo = true;
							else configEntity.isShowVideoInfo = false;
							// The label shown is the one at the chosen index, which matches the
							// boolean set just above because item 0 means shown.
							m_tv_showvedioinfo.setText(listShowVideoInfo[which]);
							dialog.dismiss();
						}
					}).show();			
		}
		// Restore the default settings
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset2_3")) {
			// The reset only changes configEntity and the text views; nothing is stored until OK
			// is pressed. The show-video-info choice is left as it is.
			configEntity.videoCompact = 1;
			m_tvvideo_compact_array.setText(listvideo_compact_array[configEntity.videoCompact]);
			
			// The default frame rate is the third label of the rate array, so that array needs at
			// least three entries.
			configEntity.frameRate = Integer.parseInt(listVideoFps[2]);
			m_tvVideoFps.setText(configEntity.frameRate + "");
			
			// 640*480 is tried first; the loop below keeps it if the filtered size list holds it
			// and otherwise falls back to the first listed size.
			configEntity.previewSize = "640*480";
			// The default maximum received-video count is 4, the first of the allowed values.
			configEntity.max_rcvvideo = 4;
			tv_maxrcvvideo.setText(configEntity.max_rcvvideo + "");
			int i = 0;
			int j = listSize.length;
			for ( i = 0; i < j; i++) {
				if (configEntity.previewSize.equals(listSize[i])) {
					break;
				}
				if (i == j - 1) {
					i = 0;
					break;
				}
			}
			// Writes back the chosen list entry so the stored size is always one that is offered.
			// An empty listSize throws here because index 0 does not exist.
			configEntity.previewSize = listSize[i];
			m_tvlistSize.setText(configEntity.previewSize);
			
			configEntity.quality = 1;
			m_tvlistQuality.setText(listQuality[configEntity.quality]);
			
			// The default flow is the number at the start of the fourth flow label.
			configEntity.flow = Integer.parseInt(listFlow[3].substring(0, listFlow[3].indexOf(' ')));
			m_tvlistFlow.setText(configEntity.flow+" kbps");
			
			configEntity.hardware_expedite = 0;
			m_tvhardware_expedite_array.setText(listhardware_expedite_array[configEntity.hardware_expedite]);
			
			configEntity.isAECEnable = true;
			if (configEntity.isAECEnable)
				m_tvcheckbox_AEC.setText(listcheckbox_AEC[0]);
			else
				m_tvcheckbox_AEC.setText(listcheckbox_AEC[1]);
			
			configEntity.audioAlgorithm = 1;
			m_tvaudioAlgorithm.setText(listaudioAlgorithm[configEntity.audioAlgorithm]);
		}
		
		// Saves before dismissing and before calling the activity's video and audio setters. The
		// message then carries the same configEntity to the activity's handler under the command
		// "Notify_ChangeAudioAlgorithm".
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "set_layout1_ok")) {
			saveConfig();
			this.dismiss();
			ActiveMeeting7Activity.vidEncWnd.setVideoParams();
			ActiveMeeting7Activity.audio.setParams();	
			Message msg = new Message();
	    	Bundle data = new Bundle();
	    	data.putString("CMD", "Notify_ChangeAudioAlgorithm");
	    	msg.setData(data);
			msg.obj = configEntity;
			ActiveMeeting7Activity.mHandler.sendMessage(msg);
		}
		// Closes without calling saveConfig, so choices made in this session are not stored.
		if (arg0.getId() == ResourceUtil.getId(m_context.getApplicationContext(), "set_layout1_cancel")) {
			this.dismiss();
		}	
	}

	private void InitTextView() {
	}

	/**
	 * Binds all value text views, the option rows and the reset, OK and cancel buttons by resource
	 * name and registers this dialog as their click listener. A name missing from the layout
	 * leaves its field null, and the listener registration below then throws.
	 */
	private void InitViewPager() {
		m_tvvideo_compact_array = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(),"tv_video_compact"));
		m_tvVideoFps = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "tv_camara_fps"));
		m_tvlistSize = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "setting_camara_size"));
		m_tvlistQuality = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "setting_camara_quality"));
		m_tvlistFlow = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "setting_camara_flow"));
		m_tvhardware_expedite_array = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "setting_camara_hardware_expedite"));
		m_tvcheckbox_AEC = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "tv_checkbox_aec"));
		m_tvaudioAlgorithm = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "tv_audioalgorithm"));
		m_tv_showvedioinfo = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "tv_showvedioinfo"));
		tv_maxrcvvideo = (TextView) findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "tv_maxrcvvideo"));
	
		m_linear1= (LinearLayout)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset1")); 
		m_linear2= (LinearLayout)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset2")); 
		m_linear3= (LinearLayout)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset3")); 
		m_linear4= (LinearLayout)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset4")); 
		m_linear5= (LinearLayout)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset5")); 
		m_linear6= (LinearLayout)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset6")); 
		m_linear7= (LinearLayout)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset2_1")); 	
		m_linear8= (LinearLayout)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset2_2")); 
		linearmaxrcvvideo = (LinearLayout)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "linearmaxrcvvideo"));
		m_linearshowvideo = (LinearLayout)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutsetshowvideo"));
		
		m_linear9 = (Button)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "linearLayoutset2_3"));
		m_linear1.setOnClickListener(this);
		m_linear2.setOnClickListener(this);
		m_linear3.setOnClickListener(this);
		m_linear4.setOnClickListener(this);
		m_linear5.setOnClickListener(this);
		m_linear6.setOnClickListener(this);
		m_linear7.setOnClickListener(this);
		m_linear8.setOnClickListener(this);
		linearmaxrcvvideo.setOnClickListener(this);
		m_linearshowvideo.setOnClickListener(this);
		m_linear9.setOnClickListener(this);
		m_setOK = (Button)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "set_layout1_ok")); 
		m_setCancel = (Button)findViewById(ResourceUtil.getId(m_context.getApplicationContext(), "set_layout1_cancel")); 
		m_setOK.setOnClickListener(this);
		m_setCancel.setOnClickListener(this);
	}
	/**
	 * Stores the edited settings through ConfigService using the activity as context.
	 */
	private void saveConfig() {
		ConfigService.SaveConfig(m_context, configEntity);
	}
}
