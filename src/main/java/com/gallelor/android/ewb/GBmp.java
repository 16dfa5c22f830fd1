/*
 * Renders, stores and transmits a pasted whiteboard bitmap. pasteBmp turns a Bitmap into RGB565
 * pixels and packs a width/height header with either JPEG or raw pixels into m_lpBits; onNetData
 * fills it from received bytes. Both write it to the instance's file. draw reloads that file,
 * decodes the payload after its 8-byte header, swaps red and blue, flips the rows, and caches a
 * JPEG for later draws. getNetData serializes the two corner points and, on the first call after
 * construction or a paste, the image bytes.
 */
package com.gallelor.android.ewb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Whiteboard image graph, type 12. Image bytes persist in a file named by creation time in
 * milliseconds and a sequence number. m_lpBits is only a transient buffer, reloaded from that file when needed.
 */
public class GBmp extends Graph {

	private byte[] m_lpBits;
	private String TAG = "GBmp";
	/**
	 * Count of valid payload bytes in the file; LoadFile reads and getDataLen counts this many.
	 */
	private int m_nBits = 0;
	private String fileName = null;
	private File file = null;
	/**
	 * True means the next getNetData includes the image; it is cleared after one send.
	 */
	private Boolean m_bSend = true;
	/**
	 * Path of the cached JPEG; once set, draw decodes it instead of the payload.
	 */
	private String bmpName = null;
	private static final AtomicInteger sFileSeq = new AtomicInteger();

	public GBmp() {
		setType(12);
		// The sequence number keeps file names distinct when two instances are created in the same
		// millisecond.
		fileName = ActiveMeeting7Activity.mLocalFilePath + "/" + System.currentTimeMillis() + "_" + sFileSeq.getAndIncrement() + ".abp";
	}

	@Override
	public void draw(Canvas canvas) {

		try {
			Paint p = new Paint();
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(info.getLineWidth());
			p.setColor(info.getFrameColor());
			p.setAntiAlias(true);
			if (xfermode != null)
				p.setXfermode(xfermode);
			RectF rct = getRect();

			// Runs even when bmpName is set, refilling m_lpBits from the file; the buffer is
			// dropped again after drawing.
			LoadFile();

			Bitmap bmp = null;
			if (bmpName != null) {
				bmp = BitmapFactory.decodeFile(bmpName);
			} else {
				// The first 8 bytes are the header written by pasteBmp, so decoding starts at
				// offset 8; an undecodable payload returns without drawing.
				bmp = BitmapFactory.decodeByteArray(m_lpBits, 8, m_nBits - 8);
				if (bmp == null) {
					return;
				}
				Bitmap.Config bmpFormat = bmp.getConfig();
				// convertJPEGwithRGB works on 2 bytes per pixel, so other formats are copied to
				// RGB_565 first.
				if (bmpFormat != Bitmap.Config.RGB_565) {
					bmp = bmp.copy(Bitmap.Config.RGB_565, true);
				}

				bmp = convertJPEGwithRGB(bmp);
				// Once saved, bmpName is set and later draws skip decoding and converting.
				SaveBitmapFile(bmp);
			}
			Rect from = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
			canvas.drawBitmap(bmp, from, rct, p);

		} catch (Exception e) {
			e.printStackTrace();
		}
		m_lpBits = null;
		super.draw(canvas);
	}

	private void SaveBitmapFile(Bitmap bmp) {
		long dateTaken = System.currentTimeMillis();
		Date date = new Date(dateTaken);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String title = dateFormat.format(date);

		String imgCacheDir = ActiveMeeting7Activity.mLocalFilePath + File.separator + "images";
		File imgCacheProFile = new File(imgCacheDir);
		if (!imgCacheProFile.exists()) {
			imgCacheProFile.mkdirs();
		}
		// Including the payload file name keeps names distinct between graphs saved in the same
		// second.
		bmpName = imgCacheDir + File.separator + "imge_" + title + "_" + new File(fileName).getName() + ".jpg";
		File f = new File(bmpName);
		try {
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing bmpName makes the next draw decode the payload again.
			bmpName = null;
		}
	}

	private Bitmap convertJPEGwithRGB(Bitmap bmp) {

		int nWidth = bmp.getWidth();
		int nHeight = bmp.getHeight();

		Log.d(TAG, "converJpegWithRGB,nWidth=" + nWidth + ", nHeight=" + nHeight + ",BitmapFormat:" + bmp.getConfig());

		byte[] pixelsRGB = null;
		// Two bytes per pixel: a 100x50 bitmap needs 10000 bytes, and 10240 spare bytes are added.
		int nPixelsLen = nWidth * nHeight * 2;
		try {
			pixelsRGB = new byte[nPixelsLen + 1024 * 10];

			ByteBuffer pBuf = ByteBuffer.wrap(pixelsRGB);
			bmp.copyPixelsToBuffer(pBuf);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pixelsRGB != null) {
			changedBitmapPixels(pixelsRGB, nWidth, nHeight);

			try {
				ByteBuffer pBmpBuf = ByteBuffer.wrap(pixelsRGB);
				bmp.copyPixelsFromBuffer(pBmpBuf);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bmp;
	}

	private void changedBitmapPixels(byte[] pixelsRGB, int nWidth, int nHeight) {
		Log.d(TAG, "converJpegWithRGB,nWidth=" + nWidth + ", nHeight=" + nHeight);
		// Each pass pairs row j with row nHeight-1-j, converts both pixels with changedPixel, then
		// swaps their two bytes, flipping the image vertically. The byte offset of column i/2 in
		// row j is j*nWidth*2 + i; with nWidth 4, the second pixel of row 1 starts at 8 + 2 = 10.
		for (int j = 0; j < nHeight / 2; ++j) {
			for (int i = 0; i < (nWidth << 1); i += 2) {

				{
					changedPixel(((j * nWidth) << 1) + i, pixelsRGB);
					changedPixel((((nHeight - j - 1) * nWidth) << 1) + i, pixelsRGB);
					byte readTemp = pixelsRGB[((j * nWidth) << 1) + i];
					pixelsRGB[((j * nWidth) << 1) + i] = pixelsRGB[(((nHeight - 1 - j) * nWidth) << 1) + i];
					pixelsRGB[(((nHeight - 1 - j) * nWidth) << 1) + i] = readTemp;

					readTemp = pixelsRGB[((j * nWidth) << 1) + i + 1];
					pixelsRGB[((j * nWidth) << 1) + i + 1] = pixelsRGB[(((nHeight - 1 - j) * nWidth) << 1) + i + 1];
					pixelsRGB[(((nHeight - 1 - j) * nWidth) << 1) + i + 1] = readTemp;

				}
			}
		}
	}

	private void changedPixel(int i, byte[] pixelsRGB) {

		// Reads the little-endian RGB565 value at i and i+1 and swaps the 5-bit fields at bits 0-4
		// and 11-15, keeping the 6-bit middle field. Bytes 00 F8 give 0xF800: top field 31, others
		// 0, so the result is 0x001F, stored as 1F 00.
		short nSrc = (short) ((pixelsRGB[i] & 0x00FF) | ((pixelsRGB[i + 1] & 0x00FF) << 8));

		short B1 = (short) (nSrc & 0x001F);
		short G = (short) ((nSrc >> 5) & 0x003F);
		short R = (short) ((nSrc >> 11) & 0x001F);
		short nDes = (short) (((B1 & 0x001F) << 11) | ((G & 0x003F) << 5) | (R & 0x001F));

		pixelsRGB[i] = (byte) (nDes & (short) 0x00FF);
		pixelsRGB[i + 1] = (byte) (((nDes) >> 8) & 0xFF);

	}

	public Boolean ptInMe(PointF pt) {
		RectF rct = getRect();
		if (!rct.contains(pt.x, pt.y))
			return false;
		return true;
	}

	/**
	 * Needs at least two points, the corners added by pasteBmp or read by onNetData.
	 */
	public RectF getRect() {
		return rectRegulator(new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y));
	}

	/**
	 * Writes a 4-byte point count, one 4-byte value per point, a 4-byte image size and, when
	 * m_bSend is set, the image bytes. Returns the byte count copied into pBuff, which must be at
	 * least that long.
	 */
	public int getNetData(byte[] pBuff) {

		int nOff = 0;
		int nCount = 0;
		int Pt = 0;
		ByteArrayOutputStream recvBaos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(recvBaos);
		try {
			// write point count
			byte[] pTemp = intToBytesL(points.size());
			out.write(pTemp);
			nOff += 4;
			// write points
			for (nCount = 0; nCount < points.size(); nCount++, nOff += 4) {
				// Packs x into the low 16 bits and y into the high 16 bits, adding 65536 to
				// negatives: x -1 becomes 0xFFFF, and with y 2 the value is 0x0002FFFF. onNetData
				// undoes this with short casts.
				Pt = (points.get(nCount).x >= 0 ? (int) points.get(nCount).x
						: (int) points.get(nCount).x + 65536)
						| ((points.get(nCount).y >= 0 ? (int) points
								.get(nCount).y
								: (int) points.get(nCount).y + 65536) << 16);
				pTemp = intToBytesL(Pt);
				out.write(pTemp);
			}

			if (m_bSend) {
				LoadFile();
				if (m_lpBits != null) {
					pTemp = intToBytesL(m_nBits);
					out.write(pTemp);
					nOff += 4;
					out.write(m_lpBits, 0, m_nBits);
					nOff += m_nBits;
				}
				// Later calls write size 0, which onNetData treats as keeping its current image.
				m_bSend = !m_bSend;
			} else {
				pTemp = intToBytesL(0);
				out.write(pTemp);
				nOff += 4;
			}

			byte[] pBytes = recvBaos.toByteArray();
			System.arraycopy(pBytes, 0, pBuff, 0, nOff);
			out.close();
			recvBaos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return nOff;
	}

	/**
	 * Two points and 1000 image bytes give (2+2)*4 + 1000 = 1016, matching 4 + 8 + 4 + 1000
	 * written when the image is sent; m_nBits is counted even when it is not.
	 */
	public int getDataLen() {
		return (points.size() + 2) * 4 + m_nBits;
	}

	public void onNetData(int ewb_id, int nPageNum, int userId, int id, byte[] lpBits, int wLen) {
		int nOff = 0;
		int nCount = 0;
		byte[] temp = new byte[4];

		ByteArrayInputStream binput = new ByteArrayInputStream(lpBits);
		DataInputStream dinput = new DataInputStream(binput);
		try {
			// read point count
			dinput.read(temp);
			nOff += 4;
			nCount = bytesToIntL(temp);
			// Rejects counts that cannot fit in the bytes left after the count. For example, wLen
			// 20 leaves 16 bytes and allows at most 4 points; this also stops negative counts.
			int nAvail = Math.min(wLen, lpBits.length) - nOff;
			if (nCount < 0 || nCount > nAvail / 4) {
				throw new IOException("invalid point count: " + nCount);
			}

			// Received points replace the current ones rather than adding to them.
			while (points.size() != 0)
				points.remove(0);

			for (int i = 0; i < nCount; ++i, nOff += 4) {
				dinput.read(temp);
				int nPt = bytesToIntL(temp);
				// The short casts restore each half's sign, so 0xFFFF reads back as -1.
				points.add(new PointF((short) (nPt & 0xFFFF), (short) ((nPt >> 16) & 0xFFFF)));
			}

			// read image bits size
			dinput.read(temp);
			nOff += 4;
			int size = bytesToIntL(temp);
			// Size 0 or less, or a size past the data, keeps the current m_nBits and file.
			if (size > 0 && size <= (Math.min(wLen, lpBits.length) - nOff)) {
				m_nBits = size;
				// SaveFile writes this copy to the file and releases it.
				m_lpBits = new byte[m_nBits + 1024 * 10];
				System.arraycopy(lpBits, nOff, m_lpBits, 0, m_nBits);
				SaveFile();

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The buffer is released even after a parse error, and the info fields below are still
		// set.
		m_lpBits = null;
		info.setUserId(userId);
		info.setId(id);
		info.setStatus(0);
		info.setEwbId(ewb_id);
		info.setPageOwenTo(nPageNum);

	}

	/**
	 * Overwrites fileName with the first m_nBits bytes and releases m_lpBits; with no buffer it
	 * does nothing.
	 */
	void SaveFile() {
		if (m_lpBits == null) {
			return;
		}

		file = new File(fileName);

		if (file != null) {
			try {
				FileOutputStream os = new FileOutputStream(file);
				os.write(m_lpBits, 0, m_nBits);
				os.flush();
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_lpBits = null;
		}
	}

	/**
	 * Always allocates a fresh buffer of m_nBits + 1024 bytes and reads up to m_nBits bytes from
	 * fileName. If the file is missing, the trace is printed and the buffer stays zero-filled.
	 */
	void LoadFile() {
		if (m_lpBits != null) {
			m_lpBits = null;
		}
		file = new File(fileName);
		m_lpBits = new byte[m_nBits + 1024];
		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
			is.read(m_lpBits, 0, m_nBits);
			is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only ARGB_8888 and RGB_565 bitmaps are handled; any other config leaves pixels565 null and
	 * returns false before points are added. pt becomes the top-left corner and pt plus the bitmap
	 * size the bottom-right.
	 */
	public boolean pasteBmp(Bitmap bmp, Point pt, float m_fCalcX, float m_fCalcY, Camera.Size sz, boolean mLimitSize) {
		int nWidth = bmp.getWidth();
		int nHeight = bmp.getHeight();
		int nPixels565 = 0;
		int nPixels8888 = 0;

		byte[] pixels8888 = null;
		byte[] pixels565 = null;
		nPixels565 = nWidth * nHeight * 2;

		if (bmp.getConfig() == Bitmap.Config.ARGB_8888) {
			nPixels8888 = nWidth * nHeight * 4;
			{
				try {
					pixels8888 = new byte[nPixels8888 + 1024];
					ByteBuffer pBuf = ByteBuffer.wrap(pixels8888);
					bmp.copyPixelsToBuffer(pBuf);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			pixels565 = new byte[nPixels565 + 1024];
			convertRGB888toRGB565Pixels(pixels8888, pixels565, nWidth, nHeight);
		} else if (bmp.getConfig() == Bitmap.Config.RGB_565) {
			nPixels565 = nWidth * nHeight * 2;
			{
				try {
					pixels565 = new byte[nPixels565 + 1024];
					ByteBuffer pBuf = ByteBuffer.wrap(pixels565);
					bmp.copyPixelsToBuffer(pBuf);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		// 左上角和右下角
		boolean nRet = true;
		if (pixels565 == null) {
			return false;
		}
		points.add(new PointF(pt));
		{
			PointF ptEnd = new PointF(pt);
			ptEnd.x += nWidth;
			ptEnd.y += nHeight;
			points.add(ptEnd);
			int nTotalLen = 0;
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(baos);

				try {
					// width and height as little-endian 16-bit values
					byte[] wWidth = { (byte) (nWidth & 0xff), (byte) ((nWidth >> 8) & 0xff) };

					out.write(wWidth);
					nTotalLen += 2;
					wWidth[0] = (byte) (nHeight & 0xFF);
					wWidth[1] = (byte) ((nHeight >> 8) & 0xFF);
					out.write(wWidth);
					nTotalLen += 2;
					byte[] dLen;
					// Foreground images are flipped and channel-swapped, then written as JPEG at
					// quality 85 after a length field holding the raw pixel count. Background
					// images write the raw RGB565 pixels with no length field.
					if (!info.getIsBackground()) {
						changedBitmapPixels(pixels565, nWidth, nHeight);
						dLen = intToBytesL(nPixels565);
						out.write(dLen);
						Bitmap compressedBm = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.RGB_565);
						try {
							ByteBuffer pBuf = ByteBuffer.wrap(pixels565);
							compressedBm.copyPixelsFromBuffer(pBuf);
						} catch (Exception e) {
							e.printStackTrace();
						}
						compressedBm.compress(Bitmap.CompressFormat.JPEG, 85, out);
					} else {
						out.write(pixels565, 0, nPixels565);
					}

					byte[] temp = baos.toByteArray();
					m_nBits = temp.length;
					byte[] pLen = intToBytesL(m_nBits - 8);
					System.arraycopy(temp, nTotalLen, pLen, 0, 4);
					m_lpBits = new byte[m_nBits + 1024];
					if (m_lpBits == null) {
						return false;
					}

					System.arraycopy(temp, 0, m_lpBits, 0, m_nBits);

				} catch (IOException e) {
					Log.i("GBmp", "pasteBmp errer");
					e.printStackTrace();
				}
			}
		}
		// Setting m_bSend makes the next getNetData carry the new image; SaveFile persists it and
		// releases the buffer.
		m_bSend = true;
		SaveFile();

		return nRet;
	}

	/**
	 * i counts output bytes, two per pixel, so the source offset i*2 steps four bytes per pixel
	 * and the fourth byte is skipped. Each channel keeps its top 5, 6 and 5 bits: R 255, G 128, B
	 * 0 give 31<<11 | 32<<5 = 0xFC00, stored as 00 FC.
	 */
	private void convertRGB888toRGB565Pixels(byte[] pixels888, byte[] pixels565, int nWidth, int nHeight) {

		for (int j = 0; j < nHeight; ++j) {
			for (int i = 0; i < (nWidth * 2); i += 2) {
				short R = (short) (pixels888[j * nWidth * 4 + i * 2 + 0] & 0x00FF);
				short G = (short) (pixels888[j * nWidth * 4 + i * 2 + 1] & 0x00FF);
				short B1 = (short) (pixels888[j * nWidth * 4 + i * 2 + 2] & 0x00FF);

				short nDes = (short) (((R >> 3 & 0x001F) << 11) | ((G >> 2 & 0x003F) << 5) | ((B1 >> 3) & 0x001F));

				pixels565[j * nWidth * 2 + i] = (byte) (nDes & (short) 0x00FF);
				pixels565[j * nWidth * 2 + i + 1] = (byte) (((nDes) >> 8) & 0xFF);

			}
		}
	}

}
