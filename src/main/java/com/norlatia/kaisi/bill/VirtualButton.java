/*
 * An image button at a fixed top-left position: pressDown and releaseUp pick the bitmap drawSelf
 * paints, and isActionOnButton tests a point against the up bitmap's bounds, edges included.
 */
package com.norlatia.kaisi.bill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class VirtualButton {
	Bitmap upBitmap,downBitmap;
	float x,y;
	boolean isDown;

	public VirtualButton(Bitmap upBitmap,Bitmap downBitmap,float x,float y){
		this.upBitmap=upBitmap;
		this.downBitmap=downBitmap;
		this.x=x;
		this.y=y;
	}

	public void drawSelf(Canvas canvas,Paint paint){
		canvas.drawBitmap(isDown?downBitmap:upBitmap,x,y,paint);
	}

	public boolean isActionOnButton(float px,float py){
		return px>=x&&px<=x+upBitmap.getWidth()&&py>=y&&py<=y+upBitmap.getHeight();
	}

	public void pressDown(){
		isDown=true;
	}

	public void releaseUp(){
		isDown=false;
	}
}
