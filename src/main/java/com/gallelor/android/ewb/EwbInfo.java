package com.gallelor.android.ewb;

import android.graphics.PointF;

/**
 * A whiteboard shape's identity, style and view transform.
 */
public class EwbInfo {

	private int type;
	private int status;
	private int userId;
	private int id;
	private int ewbId;
	private int pageOwenTo;
	private int frameColor = 0xFF000000;
	private int fillColor;
	private int lineStyle;
	private int lineWidth = 1;
	private int fillStyle;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private PointF offPoint = new PointF(0, 0);
	private boolean isBackground;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setEwbId(int ewbId) {
		this.ewbId = ewbId;
	}

	public void setPageOwenTo(int pageOwenTo) {
		this.pageOwenTo = pageOwenTo;
	}

	public int getFrameColor() {
		return frameColor;
	}

	public void setFrameColor(int frameColor) {
		this.frameColor = frameColor;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public int getLineStyle() {
		return lineStyle;
	}

	public void setLineStyle(int lineStyle) {
		this.lineStyle = lineStyle;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public int getFillStyle() {
		return fillStyle;
	}

	public void setFillStyle(int fillStyle) {
		this.fillStyle = fillStyle;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public PointF getOffPoint() {
		return offPoint;
	}

	public boolean getIsBackground() {
		return isBackground;
	}
}
