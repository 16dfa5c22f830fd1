/*
 * Listens on a UDP port for datagrams whose first four bytes are a big-endian type tag, and hands
 * the parsed fields to static callbacks on ActiveMeeting7Activity. create must be called before
 * start so that run has a bound socket; it tries PORT and counts upward until a bind succeeds. run
 * loops, receiving into one reused buffer, until end clears mActive and closes the socket. Closing
 * the socket makes the blocked receive throw, which ends the thread.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class UDPServer extends Thread{

    /**
     * Static, so each failed bind in create advances it for every later instance too.
     */
    public static int PORT = 8000;
    
    static int TUT_EWB					= 1;//白板
	static int TUT_VID 					= 2;//服务器视频
	static int TUT_VOC 					= 3;//服务器音频
	static int TUT_SCR 					= 5;//屏幕共享
	
    private DatagramSocket dataSocket = null; 
    private DatagramPacket dataPacket = null; 
    private byte[] receiveByte = null;
    
    ActiveMeeting7Activity mContext = null;
    
    public UDPServer(Context context ){
    	mContext = (ActiveMeeting7Activity)context;
    }
    volatile boolean mActive = true;
    public void ClearUDPServerData()
    {
    	if(dataSocket!=null)
    		dataSocket.close();
    	dataSocket = null;
    	dataPacket = null;
    	receiveByte = null;
    	mContext = null;
    	// mActive goes back to true so that a later run loop would not exit at once.
    	mActive = true;
    }
    public int create(){
        while(true){
            try{
                dataSocket=new DatagramSocket(PORT);
                if(dataSocket!=null)
                    break;
            }
            catch(Exception e){
                PORT++;
                e.printStackTrace();
            }
        }
        return PORT;
    }
    public int getPort(){
        return dataSocket.getLocalPort();
    }
    public void end(){
    	mActive = false;
    	DatagramSocket s = dataSocket;
    	if(s!=null)
    		s.close();
    }
    
    /**
     * Reads the first two bytes little-endian: b[0]=0x34 and b[1]=0x12 give 0x1234.
     */
    public static short toShort(byte[] b){     
        short i = 0;     
        i |= b[1] & 0xFF;     
        i <<= 8;     
        i |= b[0] & 0xFF;     
        return i;     
    }
    
    @Override
    public void run(){
        int nRcvLen = 0;  
        
        try {
        	receiveByte = new byte[1024*256];
            dataPacket = new DatagramPacket(receiveByte, receiveByte.length);

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
			while(mActive){
	            // receive shrinks the packet length to the size of the last datagram, so it is
	            // reset to the full 256 KB buffer each time or larger datagrams would be
	            // truncated.
	            dataPacket.setLength(receiveByte.length);
                dataSocket.receive(dataPacket);
                nRcvLen = dataPacket.getLength();

                if (nRcvLen>0){
                	callbackParseCmd(receiveByte, nRcvLen);
                }else{       
                	Thread.sleep(10);
                }
        	}
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
      
        
        if(dataSocket!=null)
        	dataSocket.close();
    }
    
	
	/**
	 * Big-endian read of the first four bytes: {0,0,1,2} gives 258.
	 */
	public static int toInteger(byte[] b)
	{     
	    int i = 0;     
	    i |= b[0] & 0xFF;     
	    i <<= 8;     
	    i |= b[1] & 0xFF;     
	    i <<= 8;     
	    i |= b[2] & 0xFF;     
	    i <<= 8;     
	    i |= b[3] & 0xFF;     
	    return i;     
	}
	// little-endian variant of toInteger
	public static int toIntegerLE(byte[] b)
	{     
	    int i = 0;     
	    i |= b[3] & 0xFF;     
	    i <<= 8;     
	    i |= b[2] & 0xFF;     
	    i <<= 8;     
	    i |= b[1] & 0xFF;     
	    i <<= 8;     
	    i |= b[0] & 0xFF;     
	    return i;     
	}
	public void callbackParseCmd(byte[] b, int nRcvLen) 
	{
		int i = 0;
		
		int  nTUT = 0;
		int  cx,cy;
		int  nLen,nIndex;
		int  nStatus = 0;
	
		nTUT = toInteger(b);
		i+=4;
	
		if(nTUT == TUT_VID)
		{
			// Needs the tag plus width, height and index at four bytes each, which is 16 bytes.
			if (nRcvLen < 16)
				return;
			byte[] c = new byte[nRcvLen];
			
			System.arraycopy(b, i, c, 0, 4);
			cx = toInteger(c);i+=4;

			System.arraycopy(b, i, c, 0, 4);
			cy = toInteger(c);i+=4;

			System.arraycopy(b, i, c, 0, 4);
			nIndex = toInteger(c);i+=4;
	
			ActiveMeeting7Activity.callbackVideoData(cx, cy, nIndex);
		}
		else if(nTUT == TUT_VOC)
		{
			byte[] c = new byte[4];
			System.arraycopy(b, i, c, 0, 4);
			nLen = toInteger(c);i+=4;
	
			// Rejects a declared length that is negative or runs past the received bytes, so the
			// arraycopy stays within the datagram.
			if (nLen < 0 || nLen > nRcvLen - i)
				return;
	
			byte[] data = new byte[nLen];
			System.arraycopy(b, i, data, 0, nLen);
	
			ActiveMeeting7Activity.callbackVocData(data,nLen);
		}
		else if(nTUT == TUT_SCR)
		{
			if (nRcvLen < 12)
				return;
			byte[] c = new byte[nRcvLen];
			
			System.arraycopy(b, i, c, 0, 4);
			cx = toInteger(c);i+=4;

			System.arraycopy(b, i, c, 0, 4);
			cy = toInteger(c);i+=4;

			ActiveMeeting7Activity.callbackScrData(cx, cy);
		}else if(nTUT == TUT_EWB)
		{
			// whiteboard packets are ignored
		}
		else if(nTUT == 40)
		{
			// Tag 40 carries a status word, followed by a payload made of everything after the
			// first 8 bytes.
			if (nRcvLen < 8)
				return;
			byte[] c = new byte[nRcvLen];
			System.arraycopy(b, i, c, 0, 4);
			nStatus = toInteger(c);i+=4;
	
			System.arraycopy(b, i, c, 0, nRcvLen-8);			
			ActiveMeeting7Activity.callbackStatus(c, nRcvLen-8, nStatus);
		}
	}
}
