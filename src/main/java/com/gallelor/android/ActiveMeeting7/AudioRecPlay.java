/*
 * Drives two-way meeting audio as 16 kHz, 16-bit mono PCM. The constructor opens and starts a
 * voice-call AudioTrack that playBuffer and PlaySilenceData write into. startVoice creates an
 * inner capture thread that reads the microphone in 320-byte blocks and passes them to native code
 * while the speak button is held. The track is a static field, so all instances share it and the
 * latest constructor replaces it. setParams reads the AEC, echo time and algorithm settings from
 * the "setting" preferences and pushes them to native code once recording has started.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

public class AudioRecPlay extends Thread {
	private static final String TAG = "AudioRecPlay";
	//for play
	static AudioTrack				m_out_trk = null;
	private static int SAMPLE_RATE_OUT_HZ 	= 16000;
	private static int SAMPLE_RATE_IN_HZ 	= 16000;
	
	
	public static final Object xlock = new Object();
	
	static int m_out_buf_size = 0;
	
	Saudioclient mAudioRec = null;
	/**
	 * Echo delay passed to native AEC; defaults to 80, is overwritten from preferences by
	 * setParams, and being static it carries over between instances.
	 */
	private static int echoTime = 80;
	private static int echoTimeChange = 0;
	
	
	
	ActiveMeeting7Activity mContext = null;
	boolean m_bPlaying = false;
	boolean m_bRecording = false;
	boolean m_bSQEInitOK = false;
	private boolean isEACEnable = false;
	public int m_playCalcCount = 0;
	public int m_capCalcCount = 0;
	public AudioRecPlay(Context cxt){
		// Runs before mContext is assigned, because ClearAudioData nulls mContext and the static
		// track.
		ClearAudioData();
		mContext = (ActiveMeeting7Activity)cxt;
		AudioManager aTrack = (AudioManager)cxt.getSystemService(Context.AUDIO_SERVICE);
		
		m_out_buf_size = AudioTrack.getMinBufferSize(SAMPLE_RATE_OUT_HZ,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		// Never smaller than 3200 bytes, which is 100 ms at 32000 bytes a second (16000 samples of
		// 2 bytes); the logged latency is this size times 1000 over 32000.
		m_out_buf_size = m_out_buf_size > 3200 ? m_out_buf_size : 3200;
		m_out_trk = new AudioTrack(AudioManager.STREAM_VOICE_CALL,
				SAMPLE_RATE_OUT_HZ,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				m_out_buf_size,
				AudioTrack.MODE_STREAM);
		
		Log.d("ActiveMeeting7", "AudioTrack----getMinBufferSize= " + m_out_buf_size + ", Latency=" + m_out_buf_size*1000/(SAMPLE_RATE_OUT_HZ*2));
		
		// If the track failed to initialize, m_bPlaying stays false and playBuffer drops every
		// buffer.
		if (m_out_trk.getState() == AudioTrack.STATE_INITIALIZED) {
			m_bPlaying = true;
			m_out_trk.play();
		}	
	}
	
	public void ClearAudioData()
	{
		m_out_trk = null;
		m_out_buf_size = 0;

		mAudioRec = null;
		mContext = null;
		
		m_bPlaying = false;
		m_bRecording = false;
		m_bSQEInitOK = false;
		
		isEACEnable = false;
		
		m_playCalcCount = 0;
		m_capCalcCount = 0;
	}
	int CalcVolumeAndNotify(byte[] lpData, int nLen, int nBPS, boolean isPlay)
	{
		return 0;
	}
	
	 /**
	  * 设置音频算法
	  * @param audioAlgorithmInt 算法类型
	  */
	public void setAudioAlgorithm(int audioAlgorithmInt){
		if (ActiveMeeting7Activity.isLogined) {
			ActiveMeeting7Activity.nativeSetAudioAlgorithm(audioAlgorithmInt);
			if (m_bRecording) {
				ActiveMeeting7Activity.nativeChangeStatus(
						UserStatus.ST_VOICECAST, 1);
			}
		}
		
	}
	
	

	 /**
	  * 设置音频参数
	  */ 
	public void setParams() {
		SharedPreferences share = mContext.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		isEACEnable = share.getBoolean("isAECEnable", true);
		echoTime = share.getInt("echoTime", 80);

		setAECEnable(isEACEnable);

		int audioAlgorithmInt = share.getInt("audioAlgorithm", 1);
		setAudioAlgorithm(audioAlgorithmInt);
	}
	
	 /**
	  * 设置AEC
	  * @param isEnable 是否开启
	  */ 
	public void setAECEnable(boolean isEnable) {
		// Does nothing until capture is running, which is why startVoice sets m_bRecording before
		// it calls setParams.
		if (m_bRecording) {
			//该机型固定回声时间
			if("IdeaTabV2010A".equals(android.os.Build.MODEL)){
				echoTime = 80;
			}
			Log.d("ActiveMeeting7", "Enable AEC-"+"-"+ isEnable + "-"+"-echoTime= " + echoTime + ", model:" + Build.MODEL);
			mContext.nativeEnableAEC(isEnable ? 1:0, SAMPLE_RATE_IN_HZ, echoTime);
		}
	}
	
 
	public void startVoice(){
		if(mAudioRec == null){
			mAudioRec = new Saudioclient();
			mAudioRec.init();
			// init leaves m_in_rec null when the AudioRecord constructor rejected its arguments,
			// so the client is dropped and recording is not flagged.
			if (mAudioRec.m_in_rec == null) {
				mAudioRec = null;
				return;
			}
			mAudioRec.start();	
			m_bRecording = true;
			setParams();
		}
	}
	
	public void stopVoice(){
		if(mAudioRec != null){
			mAudioRec.free();
			mAudioRec = null;
		}
		m_bRecording = false;
	}
	
	public boolean isRecording() {
		return m_bRecording;
	}
	
	public void setPlaying(boolean play){
		m_bPlaying = play;		
	}

	public boolean isPlaying(){
		return m_bPlaying;
	}
	
	public void end(){
		stopVoice();
		m_bPlaying = false;
		// The flag is cleared first so that playBuffer stops writing before the shared track is
		// released.
		m_out_trk.release();
		AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		if(am.isSpeakerphoneOn()){
			if(!am.isWiredHeadsetOn())
				am.setSpeakerphoneOn(false);
		}
	}	
	
	
	public void playBuffer(byte[] b, int len){
		if( m_bPlaying ){ 
			m_playCalcCount++;
			int nWrite = m_out_trk.write(b, 0, len);	
			
			if (nWrite >= len)
			{
				// Only writes that took the whole buffer count toward the volume callback, which
				// runs on every 15th call and resets the counter.
				if (m_playCalcCount % 15 == 0)
				{
					CalcVolumeAndNotify(b, nWrite, 0, true);
					m_playCalcCount = 0;		
				}
			}
		}
	}
	
	public void PlaySilenceData()
	{
		// Writes 20 zero-filled buffers; at the minimum 3200 bytes that is 20 x 100 ms, or 2 s of
		// silence.
		byte[] byWriteBuffer = new byte[m_out_buf_size];
		for (int i = 0; i < 20; i++)
			m_out_trk.write(byWriteBuffer, 0, m_out_buf_size);
	}
	
	
	
	class vocData{
		byte[] arrData;
		int nLen;
	}
	public class Saudioclient extends Thread{
		protected AudioRecord m_in_rec;
		protected volatile boolean m_keep_running;
		protected byte[] m_in_bytes;
		protected int m_in_buf_size;
		byte[] play_bytes = new byte[320];
		byte[] out_bytes = new byte[320];
		//for processing
		byte[] bufferNear8k = new byte[160];
		byte[] bufferFar8k = new byte[160];
		byte[] bufferOut8k = new byte[160];
		
		public void run() {
			try {
				if(m_in_rec != null && m_in_rec.getState() == AudioRecord.STATE_INITIALIZED)
				{
					m_in_rec.startRecording();
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
					while (m_keep_running){
						// 320 bytes is 160 samples, which is 10 ms at 16 kHz; nRead, the number of
						// bytes actually delivered, is passed on as the length.
						int nRead  = m_in_rec.read(m_in_bytes, 0, 320);
						m_capCalcCount++;
						if(mContext != null && ActiveMeeting7Activity.m_speak_btn_down)
						{
							mContext.nativeRawVoiceCaptured(m_in_bytes, nRead);
						}else{
							Log.i(TAG,"RecorderTimerVolume no send");
						}
						
						// With 10 ms reads this fires every 150 ms, but only while speaking; the
						// counter is reset only here, so it keeps rising while the button is up.
						if (m_capCalcCount % 15 == 0 && ActiveMeeting7Activity.m_speak_btn_down)
						{
							m_capCalcCount = 0;
							CalcVolumeAndNotify(m_in_bytes, nRead, 0, false);
						}  
					}
				}
				m_in_bytes = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void init(){
			m_in_buf_size = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			// The recorder buffer is ten times the platform minimum, and m_in_bytes gets the same
			// size even though only 320 bytes are read at a time.
			m_in_buf_size *=10;
			try {
				m_in_rec = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
										SAMPLE_RATE_IN_HZ,
										AudioFormat.CHANNEL_CONFIGURATION_MONO,
										AudioFormat.ENCODING_PCM_16BIT,
										m_in_buf_size);
				m_in_bytes = new byte[m_in_buf_size];
				m_keep_running = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			Log.d("ActiveMeeting7", "AudioRecord---getMinBufferSize= " + m_in_buf_size + ", Latency=" + m_in_buf_size*1000/(SAMPLE_RATE_IN_HZ*2));
		}
		
		public void free(){
			m_keep_running = false;
			try {
				// The one-second pause lets the capture loop see the cleared flag and leave its
				// current read before the recorder is stopped and released below.
				Thread.sleep(1000);
			} catch (Exception e) {

			}
			
			try {
				if(m_in_rec != null){
					m_in_rec.stop();
					m_in_rec.release();
					m_in_rec = null;
				}
			} catch(Exception e) {

			}
		}
	}
}
