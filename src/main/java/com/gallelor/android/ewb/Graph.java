/*
 * Models one drawable shape as a list of points plus an EwbInfo record that carries its style,
 * status, ids, scale and offset. Subclasses supply getRect and ptInMe, and the base draw only adds
 * a dashed outline around getRect while the shape is selected or being edited. move and stretch
 * shift the stored points in place by the difference between two touch positions, and remember the
 * newer one in ptLast. getNetData and onNetData write and read the same fixed little-endian byte
 * layout. Static helpers convert between that byte order, packed blue-green-red colors and Android
 * color ints.
 */
package com.gallelor.android.ewb;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Xfermode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class Graph {
	/**
	 * Status checks in this class compare the int status from EwbInfo against the int GST_ fields,
	 * not against these enum values.
	 */
	public static enum GState {
		GST_NONE, GST_CREATE, GST_EDIT, GST_SEL
	};

	/**
	 * Numeric type codes read and written through getType and setType. Some names share one value,
	 * so GTP_OBJECT and GTP_SELECT, GTP_CURVE and GTP_PENTRAIL, and GTP_ELLIPSE and GTP_OVAL are
	 * the same code.
	 */
	protected static final int GTP_OBJECT = 0;
	protected static final int GTP_SELECT = 0;
	protected static final int GTP_IMAGE = 1;
	protected static final int GTP_CURVE = 2;
	protected static final int GTP_PENTRAIL = 2;
	protected static final int GTP_LINE = 3;
	protected static final int GTP_RECT = 4;
	protected static final int GTP_ROUNDRECT = 5;
	protected static final int GTP_CIRCLE = 6;
	protected static final int GTP_ELLIPSE = 7;
	protected static final int GTP_OVAL = 7;
	protected static final int GTP_TEXT = 8;
	protected static final int GTP_DEL = 9;
	protected static final int GTP_MOVE = 10;
	protected static final int GTP_REFRESH = 11;
	protected static final int GTP_BMP = 12;
	protected static final int GTP_GROUP = 13;
	protected static final int GTP_PAGE_NUM = 14;
	protected static final int GTP_EMF = 15;
	protected static final int GTP_PENFLAG = 16;
	protected static final int GTP_INDICATOR = 17;
	protected static final int GTP_LASERPEN = 18;
	protected static final int GTP_CursorPEN = 19;
	
	
	/**
	 * Stays -1 until setHitPoint is called. stretch takes its index as an argument and does not
	 * read this field.
	 */
	protected int hitPoint = -1;
	protected EwbInfo info = new EwbInfo();
	/**
	 * move and stretch change these PointF objects in place, so any caller still holding them,
	 * through addPoint or getPoints, sees the shift.
	 */
	protected List<PointF> points = new ArrayList<PointF>();
	protected PointF ptLast = new PointF(0, 0);
	protected Xfermode xfermode = null;
	
	/**
	 * Status values are bit flags: 0, 1, 2 and 4. draw tests them for equality, so a status that
	 * combines SEL and EDIT, such as 6, draws no outline.
	 */
	protected final int GST_NONE = 0;
	protected final int GST_CREATE = 1;
	protected final int GST_SEL = 1 << 1;
	protected final int GST_EDIT = 1 << 2;

	public void draw(Canvas canvas) {
		if(this.info.getStatus() == GST_EDIT || this.info.getStatus() == GST_SEL)
		{
			Paint mPaint = new Paint();
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(0xFFFF0FEF);
			mPaint.setAntiAlias(true);
			// A new Paint and dash effect are built on every call, with dashes 5 px on and 5 px
			// off.
			PathEffect mEffects = new DashPathEffect(new float[] { 5, 5, 5, 5},1);
			mPaint.setPathEffect(mEffects);
			RectF rect = this.getRect();
			int w = info.getLineWidth();
			// Pushes the outline out by 1 plus half the line width on every side so it clears the
			// stroke. Integer division means a width of 4 grows the box by 3 on each side, and a
			// width of 3 grows it by 2.
			rect.inset(-1-w/2, -1-w/2);
			canvas.drawRect(rect, mPaint);
		}
	}

	public void addPoint(PointF point) {
		// Stores the caller's object itself, so later changes the caller makes to it also change
		// this shape.
		this.points.add(point);
	}

	public void setPointByIndex(int index, PointF point) {
		// An index outside 0..size-1 is ignored without error.
		if (index >= 0 && index < points.size()) {
			points.set(index, point);
		}
	}

	public Boolean ptInMe(PointF point) {
		// The base hit test returns true for every point.
		return true;
	}

	public RectF getRect() {
		// The base bounds are an empty rectangle at the origin. Unless getRect is overridden,
		// draw's outline is only a small box around (0,0).
		return new RectF(0, 0, 0, 0);
	}
	// ****************************************************************
	// 移动图元,应使用ptSrc,ptNew的增量
	// ****************************************************************
	public void move(PointF ptNew, PointF ptSrc) {
		// Adds the same delta to every point. For example, ptSrc (10,10) and ptNew (13,8) shift
		// each point by (+3,-2). ptLast then holds the ptNew reference itself, not a copy.
		for (PointF pt : points) {
			pt.x += ptNew.x - ptSrc.x;
			pt.y += ptNew.y - ptSrc.y;
		}
		ptLast = ptNew;
	}
	// ****************************************************************
	// 编辑图元,应改为使用ptSrc,ptNew，所点中的控点之差的二者与图元本身点之和
	// ****************************************************************
	public void stretch(int index, PointF ptNew, PointF ptSrc) {
		// Only the point at index moves. An out-of-range index changes nothing and leaves ptLast
		// as it was.
		if (index >= 0 && index < points.size()) {
			points.get(index).x += ptNew.x - ptSrc.x;
			points.get(index).y += ptNew.y - ptSrc.y;
			ptLast = ptNew;
		}
	}
	//---------------------------转换为网络可传送的类型-----------------
	public int getNetData( byte[] data)//将自已的数据转为格式化的网络传送数据
	{
		
		// nOff counts the bytes written and must equal getDataLen. The header is 4+1+1+4+1 bytes,
		// followed by 4 bytes for the point count and 4 per point, so 3 points give 27 bytes.
		int nOff = 0;
		byte[] temp = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		int x,y;
		try {
			temp = intToBytesL(this.colorToCOLORREF(info.getFrameColor()));//image line color;
			out.write(temp);
			nOff += 4;
			// DataOutputStream.write(int) keeps only the low 8 bits, so a style or width above 255
			// goes out truncated to one byte.
			out.write(info.getLineStyle());
			nOff += 1;
			out.write(info.getLineWidth());
			nOff += 1;
			temp = intToBytesL(this.colorToCOLORREF(info.getFillColor()));
			out.write(temp);
			nOff += 4;
			out.write(info.getFillStyle());
			nOff += 1;
			
			//---------------------------------------------------------
			temp = intToBytesL(this.points.size());
			out.write(temp);
			nOff += 4;
			for(int i =0;i<points.size();i++)
			{
				// Each point becomes one 32-bit word, with x in the low 16 bits and y in the high
				// 16. A negative value becomes its 16-bit two's complement by adding 0x10000. For
				// example, (10,-3) packs to 0xFFFD000A and is written as bytes 0A 00 FD FF.
				if((int) this.points.get(i).x >= 0 )
					x = (int) this.points.get(i).x;
				else
					x = (int) this.points.get(i).x + 0x10000;
				if(this.points.get(i).y >= 0 )
					y = (int) this.points.get(i).y;
				else
					y = (int) this.points.get(i).y + 0x10000;
				temp = intToBytesL((y << 16) | x);
				out.write(temp);
				nOff += 4;
			}
			temp = baos.toByteArray();
			out .close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The caller's array must hold at least getDataLen() bytes, because exactly nOff bytes are
		// copied into it.
		System.arraycopy(temp,0,data,0,nOff);
		return nOff;
	}
	
	public int getDataLen()
	{
		// Matches getNetData's output of 15 fixed bytes plus 4 per point, written here as (3 + n)
		// * 4 + 3.
		return (3+points.size())*4+3;
	}
	//---------------------------从网络获得图元数据，并转为自身的类型-----
	public void onNetData( int ewbId,int pageNum,int userId,int id,byte[] data,int len)
	{
		int nOff = 0,i;
		byte[] buffer = new byte[4];
		ByteArrayInputStream binput;
		DataInputStream dinput;
		binput = new ByteArrayInputStream(data);
		dinput = new DataInputStream(binput);
		int nPt;
		int crFrame,  lineStyle, lineWidth,crFill , fillStyle;
		crFrame = 0;  lineStyle = 0; lineWidth = 0;crFill = 0; fillStyle = 0;int ptCount;
		try {
			// Fields are read in the same order and widths that getNetData writes them.
			dinput.read(buffer);
			nOff += 4;
			crFrame = bytesToIntL(buffer);
			
			lineStyle = dinput.read();
			nOff += 1;
			lineWidth = dinput.read();
			nOff += 1;
			
			dinput.read(buffer);
			nOff += 4;
			crFill = bytesToIntL(buffer);
			
			fillStyle = dinput.read();
			nOff += 1;
			dinput.read(buffer);
			nOff += 4;
			ptCount = bytesToIntL(buffer);
			// The declared count is clamped to the range 0..(remaining bytes / 4), so reading
			// cannot run past the array. For example, a count of 100 with 12 bytes left becomes 3.
			if (ptCount < 0)
				ptCount = 0;
			if (ptCount > dinput.available() / 4)
				ptCount = dinput.available() / 4;
			// Existing points are discarded before the received ones are added.
			while(points.size()!=0)
				points.remove(0);
			for(i=0 ;i<ptCount;i++)
			{
				if (dinput.read(buffer) < buffer.length)
					break;
				nOff += 4;
				nPt = bytesToIntL(buffer);
				// The (short) casts restore the sign of each 16-bit half, so 0xFFFD000A decodes
				// back to (10, -3).
				points.add(new PointF((short)(0xFFFF&nPt),(short)((nPt>>16)&0xFFFF)));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// These lines run even after an IOException, so any field not yet read keeps its zero
		// default. The status is reset to GST_NONE, so a received shape starts unselected.
		info.setFrameColor( COLORREFToColor(crFrame));//image line color;
		info.setLineStyle( lineStyle);
		info.setLineWidth( lineWidth);
		info.setFillColor( COLORREFToColor(crFill));
		info.setFillStyle( fillStyle);
		
		info.setUserId( userId);		
		info.setId(id);
		info.setStatus( GST_NONE);
		info.setEwbId(ewbId);
		info.setPageOwenTo(pageNum);
	}
	public EwbInfo getInfo() {
		return info;
	}
	public void setInfo(EwbInfo info) {
		this.info = info;
	}

	public int getHitPoint() {
		return hitPoint;
	}

	public void setHitPoint(int hitPoint) {
		this.hitPoint = hitPoint;
	}
	public List<PointF> getPoints() {
		return points;
	}

	public void setPoints(List<PointF> points) {
		this.points = points;
	}

	public PointF getPtLast() {
		return ptLast;
	}
	public void setPtLast(PointF ptLast) {
		this.ptLast = ptLast;
	}

	public int getType() {
		return info.getType();
	}
	public void setType(int type) {
		info.setType(type);
	}

	public int getState() {
		return this.info.getStatus();
	}

	public void setState(int status) {
		this.info.setStatus(status);
	}

	public Xfermode getXfermode() {
		return xfermode;
	}

	public void setXfermode(Xfermode xfermode) {
		this.xfermode = xfermode;
	}

	// --------------------------------------------------
	// 由于有对角线为坐标值，不能保证点击矩形点左小右大，上小下大，
	// 此处为“整形”，以保证大小顺序合理，用于生成合理的选择函数“bool InRect(rect,x,y)”参数
	// --------------------------------------------------
	public RectF rectRegulator(RectF rtSrc) {
		// Returns a normalized copy and leaves rtSrc untouched. For example, left 10, top 20,
		// right 2, bottom 5 becomes 2, 5, 10, 20.
		RectF rect = new RectF(rtSrc);
		if (rtSrc.left > rtSrc.right) {
			rect.left = rtSrc.right;
			rect.right = rtSrc.left;
		}
		if (rtSrc.top > rtSrc.bottom) {
			rect.top = rtSrc.bottom;
			rect.bottom = rtSrc.top;
		}
		return rect;
	}

	// --------------------------------------------------
	// 全本地逻辑值转本地设备值
	// --------------------------------------------------
	public void LPtoDPRect(RectF rect) {
		// Each axis maps as device = logical * scale + offset. With scale 2 and offset (100, 50),
		// x = 10 becomes 120.
		rect.left = rect.left * info.getScaleX() + info.getOffPoint().x;
		rect.right = rect.right * info.getScaleX() + info.getOffPoint().x;
		rect.top = rect.top * info.getScaleY() + info.getOffPoint().y;
		rect.bottom = rect.bottom * info.getScaleY() + info.getOffPoint().y;
	}

	// --------------------------------------------------
	// 本地设备值转本地逻辑值
	// --------------------------------------------------
	public void DPtoLPRect(RectF rect) {
		// Inverse of LPtoDPRect, so 120 goes back to (120 - 100) / 2 = 10. The division is in
		// floating point, so a zero scale gives infinite or NaN coordinates rather than an
		// exception.
		rect.left = (rect.left - info.getOffPoint().x) / info.getScaleX();
		rect.right = (rect.right - info.getOffPoint().x) / info.getScaleX();
		rect.top = (rect.top - info.getOffPoint().y) / info.getScaleY();
		rect.bottom = (rect.bottom - info.getOffPoint().y) / info.getScaleY();
	}

	// --------------------------------------------------
	// 全本地逻辑值转本地设备值
	// --------------------------------------------------
	public void LPtoDPPoint(PointF point) {
		point.x = point.x * info.getScaleX() + info.getOffPoint().x;
		point.y = point.y * info.getScaleY() + info.getOffPoint().y;
	}

	// --------------------------------------------------
	// 本地设备值转本地逻辑值
	// --------------------------------------------------
	public void DPtoLPPoint(PointF point) {
		point.x = (point.x - info.getOffPoint().x) / info.getScaleX();
		point.y = (point.y - info.getOffPoint().y) / info.getScaleY();
	}
	//--------------------------------------------------------------------------
	//以下为专用工具转换器：
	//-------------------------------------------------------------------------- 
	public static int bytesToIntH(byte[] b)//高位在前的
	{
		   // Big-endian: b[0] is the most significant byte. Adding 256 to a negative byte yields
		   // its unsigned value. For example, {0x12,0x34,0x56,0x78} gives 0x12345678.
		   int s = 0;
		  for (int i = 0; i < 3; i++) {
		    if (b[i] >= 0) {
		        s = s + b[i];
		        s = s << 8;
		    } else {
		        s = s + 256 + b[i];
		         s = s << 8;
		     }
		  }
		  if (b[3] >= 0) {
		        s = s + b[3];
		    } else {
		        s = s + 256 + b[3];
		    }
		  return s;
	}
	public static int bytesToIntL(byte[] b)//低位在前的
	{
		// Little-endian counterpart with b[0] as the least significant byte, and it reverses
		// intToBytesL. For example, {0x0A,0x00,0xFD,0xFF} gives 0xFFFD000A.
		int s = 0;
	  for (int i = 3; i > 0; i--) {
	    if (b[i] >= 0) {
	        s = s + b[i];
	        s = s << 8;
	    } else {
	        s = s + 256 + b[i];
	         s = s << 8;
	     }
	  }
	  if (b[0] >= 0) {
	        s = s + b[0];
	    } else {
	        s = s + 256 + b[0];
	    }
	  return s;
	}
	
	public static byte[] intToBytesL(int i)  
	{  
	    byte[] bt = new byte[4];  
	    bt[0] = (byte)(0xff & i);  
	    bt[1] = (byte)((0xff00 & i) >> 8);  
	    bt[2] = (byte)((0xff0000 & i) >> 16);  
	    bt[3] = (byte)((0xff000000 & i) >> 24);  
	    return bt;  
	}  
	public static int colorToCOLORREF(int color)  
	{  
		// Drops alpha and reorders the channels as blue<<16 | green<<8 | red. For example, opaque
		// red 0xFFFF0000 becomes 0x000000FF.
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
	    return (int)((blue << 16) | (green<<8)|red);  
	}  
	public static int COLORREFToColor(int ref)  
	{  
		// Reverses colorToCOLORREF. Color.rgb always sets alpha to 0xFF, and any bits above blue
		// are ignored.
		int blue = (ref>>16) & 0xFF;
		int green = (ref>>8)&0xFF;
		int red = (ref)&0xFF;

		return (int)(Color.rgb(red, green, blue));
	}  

}
