/*
 * Holds the state of one video display slot: its SurfaceView, ids, video channel and source id,
 * user-array index, open flag, video data object, an info TextView, three renderer objects, a show
 * flag and a button. It contains no logic beyond the constructor's defaults. Every member has a
 * plain getter and setter, and several fields are also public, so they can be changed directly.
 */
package com.gallelor.android.util;

import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.GLRenderer;
import com.gallelor.android.ActiveMeeting7.VidDecWindow;
import com.gallelor.android.ActiveMeeting7.VideoRender;

public class MySurfaceCLS {

	public SurfaceView m_mySurface; // 每个控件对象
	private int m_mySurfaceID; // 控件id
	/**
	 * Kept as a single int value, which is -1 until setM_mySurfaceRect is called.
	 */
	private int m_mySurfaceRect; // 控件RECT
	public int m_nChannel; // 视频通道
	public int m_nSrcID; // 视频源ID
	private int m_nindex; // 用户数组索引
	private boolean m_isOpen; // 是否打开视频
	public ActiveMeeting7Activity.videoData m_videoData; // 视频数据对象
	public TextView m_ShowVideoInfo;// 视频信息显示

	public VideoRender m_videoRender;
	public VidDecWindow m_VidDecWindow;
	public GLRenderer m_GLRenderer;
	
	/**
	 * Public and also exposed through isShow() and setShow(), so both paths change the same flag.
	 */
	public boolean isShow = false;
	
	public ImageButton btn = null;
	
	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * Integer fields start at -1 and references at null, so -1 marks an id, channel or index that
	 * has not yet been assigned. isShow and btn take their defaults from their declarations.
	 */
	public MySurfaceCLS() {
		m_mySurface = null;
		m_mySurfaceID = -1;
		m_mySurfaceRect = -1;
		m_nChannel = -1;
		m_nSrcID = -1;
		m_nindex = -1;
		m_isOpen = false;
		m_videoData = null;
		m_ShowVideoInfo = null;

		m_videoRender = null;
		m_VidDecWindow = null;
		m_GLRenderer = null;
	}

	public ImageButton getBtn() {
		return btn;
	}

	public void setBtn(ImageButton btn) {
		this.btn = btn;
	}

	public int getM_nSrcID() {
		return m_nSrcID;
	}

	public void setM_nSrcID(int m_nSrcID) {
		this.m_nSrcID = m_nSrcID;
	}

	public VidDecWindow getM_VidDecWindow() {
		return m_VidDecWindow;
	}

	public void setM_VidDecWindow(VidDecWindow m_VidDecWindow) {
		this.m_VidDecWindow = m_VidDecWindow;
	}

	public GLRenderer getM_GLRenderer() {
		return m_GLRenderer;
	}

	public void setM_GLRenderer(GLRenderer m_GLRenderer) {
		this.m_GLRenderer = m_GLRenderer;
	}

	public VideoRender getM_videoRender() {
		return m_videoRender;
	}

	public void setM_videoRender(VideoRender m_videoRender) {
		this.m_videoRender = m_videoRender;
	}

	public SurfaceView getM_mySurface() {
		return m_mySurface;
	}

	public void setM_mySurface(SurfaceView m_mySurface) {
		this.m_mySurface = m_mySurface;
	}

	public int getM_mySurfaceID() {
		return m_mySurfaceID;
	}

	public void setM_mySurfaceID(int m_mySurfaceID) {
		this.m_mySurfaceID = m_mySurfaceID;
	}

	public int getM_mySurfaceRect() {
		return m_mySurfaceRect;
	}

	public void setM_mySurfaceRect(int m_mySurfaceRect) {
		this.m_mySurfaceRect = m_mySurfaceRect;
	}

	/**
	 * Reads and writes m_nindex, the user-array index, under a shorter name.
	 */
	public int getnIndex() {
		return m_nindex;
	}

	public void setnIndex(int Index) {
		this.m_nindex = Index;
	}

	public int getnChannel() {
		return m_nChannel;
	}

	public void setnChannel(int nChannel) {
		this.m_nChannel = nChannel;
	}

	public boolean isOpen() {
		return m_isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.m_isOpen = isOpen;
	}

	public ActiveMeeting7Activity.videoData getM_videoData() {
		return m_videoData;
	}

	public void setM_videoData(ActiveMeeting7Activity.videoData m_videoData) {
		this.m_videoData = m_videoData;
	}

	public TextView getM_ShowVideoInfo() {
		return m_ShowVideoInfo;
	}

	public void setM_ShowVideoInfo(TextView m_ShowVideoInfo) {
		this.m_ShowVideoInfo = m_ShowVideoInfo;
	}

}
