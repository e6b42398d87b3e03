package com.norlatia.kaisi.bill;

/**
 * Screen sizes and positions of the result screen, laid out for an 800x480 design and scaled to
 * the real screen by initConst.
 */
public class Constant {
	public static final int DESIGN_WIDTH=800,DESIGN_HEIGHT=480;
	public static int SCREEN_WIDTH=DESIGN_WIDTH;
	public static float wRatio=1,hRatio=1;
	public static final ScreenScaleResult ssr=new ScreenScaleResult();
	public static final float Y_OFFSET=0;
	public static float BMP_Y,Title_Y,TEXT_SIZE,TEXT_SIZE2;

	public static class ScreenScaleResult{
		public float ratio=1;
	}

	public static void initConst(int width,int height){
		SCREEN_WIDTH=width;
		wRatio=(float)width/DESIGN_WIDTH;
		hRatio=(float)height/DESIGN_HEIGHT;
		ssr.ratio=Math.min(wRatio,hRatio);
		BMP_Y=90*ssr.ratio;
		Title_Y=70*ssr.ratio;
		TEXT_SIZE=24*ssr.ratio;
		TEXT_SIZE2=28*ssr.ratio;
	}
}
