/*
 * Shows the end-of-game result screen on a SurfaceView and handles its single replay button. When
 * the surface is created, it picks the title and button images from the mode flags and the static
 * win/lose flags, builds the stat strings from the activity's counters, computes positions from
 * the scaled bitmap sizes, and draws once. Drawing happens only through repaint, which calls
 * Fix_onDraw, so there is no render loop. The screen redraws on surface creation and on size
 * change. A touch on the button clears the shared static result flags and sends the activity a
 * message chosen by the current mode.
 */
package com.norlatia.kaisi.bill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class WinView extends SurfaceView implements SurfaceHolder.Callback{
	GameActivity activity;
	Paint paint;
	/**
	 * bmp is the panel drawn centred at Constant.BMP_Y, titleBitmap the result heading, choice4Bmp
	 * the button image and bgBitmap the full-screen background; all four are decoded and scaled in
	 * initBitmap.
	 */
	Bitmap bmp,titleBitmap,choice4Bmp,bgBitmap;
	/**
	 * Set once in surfaceCreated from the scaled bitmap sizes; textx/texty is the top-left corner
	 * of the stat text block.
	 */
	float titlex,titley,choice4x,choice4y,bmpx,textx,texty;
	VirtualButton gameAgainBtn;
	/**
	 * Built in surfaceCreated; level mode draws zuomianqiushu, jinqiushu, shiyongganshu,
	 * shengyuganshu, liangan and now_level, while the other modes draw zong, liangan, defen, muqiu
	 * and go.
	 */
	String muqiu,liangan,defen,go,zuomianqiushu,jinqiushu,shiyongganshu,
	shengyuganshu,zong,now_level;
	public WinView(GameActivity activity){
		super(activity);
		this.activity=activity;
		this.requestFocus(); 
		this.setFocusableInTouchMode(true);
		// The view is its own holder callback, so surfaceCreated (which sets paint, bitmaps and
		// strings) runs before surfaceChanged can call repaint.
		this.getHolder().addCallback(this);
		
	}
	
	/**
	 * Paints one whole frame back to front: a white fill, then background, panel, title, button
	 * and finally the text. In level mode all the stats go into one StaticLayout. Other modes draw
	 * zong as a separate line above the button, then a four-line layout.
	 */
	public void Fix_onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bgBitmap, 0, 0, paint);
		canvas.drawBitmap(bmp, bmpx, Constant.BMP_Y+Constant.Y_OFFSET, paint);
		canvas.drawBitmap(titleBitmap, titlex, titley+Constant.Y_OFFSET, paint);
		
		gameAgainBtn.drawSelf(canvas, paint);
		
		// A fresh TextPaint is built per frame; the StaticLayout wraps at 540 px, so a long stat
		// line breaks onto an extra line and pushes later lines down.
		TextPaint tp = new TextPaint();
		tp.setColor(Color.WHITE);
		tp.setStyle(Paint.Style.FILL);
		tp.setTextSize(Constant.TEXT_SIZE);
		StaticLayout myStaticLayout;
		if(activity.GameMode_Level){
			myStaticLayout =  new StaticLayout(zuomianqiushu+"\n"+jinqiushu+"\n"+
					shiyongganshu+"\n"+shengyuganshu+"\n"+liangan+"\n"+now_level, tp,540, 
					Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		}else{
			// These settings stay on the shared paint for every later frame.
			paint.setColor(Color.WHITE);
			paint.setTextSize(Constant.TEXT_SIZE2);
			// The baseline sits half the button height above choice4y; for example, choice4y 660
			// and a 80 px button give a baseline at 620.
			canvas.drawText(zong, textx, choice4y-choice4Bmp.getHeight()/2,paint);
			myStaticLayout =  new StaticLayout(liangan+"\n"+defen+"\n"+muqiu+"\n"+go, tp,540, 
					Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		}
		
		// The translation is not undone, so the layout draws at its own origin. Anything drawn
		// after this in the same frame would be shifted too.
		canvas.translate(textx, texty); 
		myStaticLayout.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x=(int)event.getX();
		int y=(int)event.getY();
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if(gameAgainBtn.isActionOnButton(x, y))
			{
				// Cleared only when the button is hit, so a redrawn result keeps its title. The next
				// game then starts with them reset.
				GameActivity.GoalScore_full=false;
				GameActivity.GoalScore_yes=false;
				GameActivity.bestScoreFlag=false;
				GameView.Timer_lose=false;
				GameView.muqiu_lose=false;
				// Each branch sets exactly one mode flag. Score and level replay both send 2,
				// while time mode sends 9.
				if(activity.GameMode_Score){
					activity.GameMode_Time=false;
					activity.GameMode_Level=false;
					activity.GameMode_Score=true;
					MobclickAgent.onEvent(activity, "gameMode_jifen");
					activity.sendMessage(2);
				}else if(activity.GameMode_Time){
					activity.GameMode_Time=true;
					activity.GameMode_Level=false;
					activity.GameMode_Score=false;
					MobclickAgent.onEvent(activity, "gameMode_jishi");
					activity.sendMessage(9);
				}else if(activity.GameMode_Level){
					// Another level remains only while level is below the table's length. With 10
					// entries, level 9 sends 2, but level 10 sends 9 and shows the toast.
					if(activity.level<Table.gan_count_level.length){
						activity.GameMode_Time=false;
						activity.GameMode_Level=true;
						activity.GameMode_Score=false;
						MobclickAgent.onEvent(activity, "gameMode_leve");
						activity.sendMessage(2);
					}else{
						activity.sendMessage(9);
						Toast.makeText(getContext(), "\u5df2\u7ecf\u901a\u5173\u4e86\uff01\u6211\u4eec\u4f1a\u6293\u7d27\u66f4\u65b0\u5173\u5361\u7684\uff01", Toast.LENGTH_LONG).show();
					}
				}
				// The pressed state is set after any mode branch has run, even when the activity
				// is sent 9.
				gameAgainBtn.pressDown();
			}
			break;
		case MotionEvent.ACTION_UP:
			gameAgainBtn.releaseUp();
			break;
		}
		return true;
	}

	/**
	 * Locks the holder's canvas, draws one frame and posts it. Posting in finally releases the
	 * canvas even when Fix_onDraw throws; the exception is only printed.
	 */
	public void repaint(){
		Canvas canvas=this.getHolder().lockCanvas();
		try
		{
			synchronized (canvas) 
			{
				Fix_onDraw(canvas);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();			
		}
		finally
		{
			if(canvas != null)
			{
				this.getHolder().unlockCanvasAndPost(canvas);
			}			
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Redraws at the new size; surfaceCreated has already filled every field that Fix_onDraw
		// reads.
		repaint();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Paint is created here rather than in the constructor, so it exists only once a surface
		// does.
		paint=new Paint();
		paint.setAntiAlias(true);
		// Must come before the position math below, which reads the scaled bitmap sizes.
		initBitmap();
		liangan = "\u6700\u4f73\u8fde\u6746\uff1a"+activity.liangan_best ;
		defen = "\u8fdb\u7403\u5f97\u5206\uff1a"+activity.currScore;
		// A positive muqiuScore is shown with a "+" prefix, e.g. 30 becomes "+30". Zero or less
		// shows muqiulosecount instead.
		if(activity.muqiuScore>0)	{
			muqiu="\u6ca1\u8fdb\u6bcd\u7403\uff1a"+"+"+activity.muqiuScore;
		}else{
			muqiu = "\u8fdb\u4e86\u6bcd\u7403\uff1a"+activity.muqiulosecount+"\u6b21";
		}
		go = "\u51fb\u7403\u6b21\u6570\uff1a"+activity.goCount;
		shiyongganshu= "\u4f7f\u7528\u7aff\u6570\uff1a"+activity.goCount;
		shengyuganshu= "\u5269\u4f59\u7aff\u6570\uff1a"+activity.gan_count;
		// With the flag set, stats read layout index level-1 and show level; otherwise index level
		// and show level+1. The shown number is always index plus one, e.g. level 3 gives index 2
		// and "3/N" with the flag, or index 3 and "4/N" without. The potted count is layout length
		// minus alBalls.size(); e.g. a length of 11 and 4 balls left gives 10 total and 7 potted.
		if (GameView.GameMode_Level_isWin) { 
			zuomianqiushu= "\u684c\u7403\u603b\u6570\uff1a"+(Table.AllBallsPos_data[activity.level-1].length-1);
			now_level="\u5f53\u524d\u5173\u5361\uff1a"+activity.level+"/"+Table.AllBallsPos_data.length;
			jinqiushu="\u8fdb\u7403\u6570\u91cf\uff1a"+(Table.AllBallsPos_data[activity.level-1].length-1-(GameView.alBalls.size()-1));
		}else{
			zuomianqiushu= "\u684c\u7403\u603b\u6570\uff1a"+(Table.AllBallsPos_data[activity.level].length-1);
			now_level="\u5f53\u524d\u5173\u5361\uff1a"+(activity.level+1)+"/"+Table.AllBallsPos_data.length;
			jinqiushu="\u8fdb\u7403\u6570\u91cf\uff1a"+(Table.AllBallsPos_data[activity.level].length-1-(GameView.alBalls.size()-1));
		}
		
		
		zong = "\u603b\u5f97\u5206\uff1a"+activity.totalScore;
		// Centring is (SCREEN_WIDTH - width)/2; e.g. a 720 px screen and a 400 px title give x =
		// 160.
		titlex=(Constant.SCREEN_WIDTH-titleBitmap.getWidth())/2;
		titley=Constant.BMP_Y-Constant.Title_Y;
		bmpx=(Constant.SCREEN_WIDTH-bmp.getWidth())/2;
		choice4x=(Constant.SCREEN_WIDTH-choice4Bmp.getWidth())/2;
		// The button is centred vertically on the panel's bottom edge. For example, BMP_Y 200, a
		// 500 px panel and an 80 px button give 660.
		choice4y=Constant.BMP_Y+bmp.getHeight()-choice4Bmp.getHeight()/2;
		// The text starts an eighth of the button width in from the button's left edge, and one
		// title-height below BMP_Y.
		textx=choice4x+choice4Bmp.getWidth()/8;
		texty=Constant.BMP_Y+titleBitmap.getHeight();
		
		gameAgainBtn=new VirtualButton(choice4Bmp,choice4Bmp,choice4x,choice4y);
		
		repaint();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {		
	}
	/**
	 * Loads the default button image first; the success branches replace it with choice5. Within
	 * each mode the first matching condition wins. In time mode muqiu_lose outranks Timer_lose,
	 * which outranks bestScoreFlag. In level mode a lost cue ball is checked before strokes run
	 * out; then one ball left means the target image. In score mode GoalScore_full is read only
	 * when GoalScore_yes is set.
	 */
	public void initBitmap()
	{
		choice4Bmp=BitmapFactory.decodeResource(this.getResources(), R.drawable.choice4);
		if(activity.GameMode_Time){
			Log.i("QQ", ""+GameView.muqiu_lose);
			if(GameView.muqiu_lose){
				titleBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.miuqiuluodai);
			}else if(GameView.Timer_lose){
				titleBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.jishiwancheng);
			}else if(GameActivity.bestScoreFlag){
				titleBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.win);
				choice4Bmp=BitmapFactory.decodeResource(this.getResources(), R.drawable.choice5);
			}else if(GameView.isWin){
				titleBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.lose);
			}
		}else if(activity.GameMode_Level){
			if(GameView.muqiu_lose){
				titleBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.miuqiuluodai);
			}else if(activity.gan_count<=0){
				if(GameView.alBalls.size()>1){
					titleBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.lose);
				}else{
					titleBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.mubiaodacheng);
					choice4Bmp=BitmapFactory.decodeResource(this.getResources(), R.drawable.choice5);
				}
			}else if((GameView.alBalls.size()==1)){
				titleBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.mubiaodacheng);
				choice4Bmp=BitmapFactory.decodeResource(this.getResources(), R.drawable.choice5);
			}
		}else if(activity.GameMode_Score){
			if(GameActivity.GoalScore_yes){
				if(GameActivity.GoalScore_full){
					titleBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.manfen);
				}else{
					titleBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.mubiaodacheng);
				}
				choice4Bmp=BitmapFactory.decodeResource(this.getResources(), R.drawable.choice5);
			}else{
				titleBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.duofenshibai);
			}
		}
		
		bgBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.help);
		bmp=BitmapFactory.decodeResource(this.getResources(), R.drawable.bmp);
		// Panel and title scale by one ratio and keep their aspect. Button and background scale by
		// separate width and height ratios, so they stretch to the screen.
		bmp=PicLoadUtil.scaleToFit(bmp,Constant.ssr.ratio); 		
		titleBitmap=PicLoadUtil.scaleToFit(titleBitmap,Constant.ssr.ratio);
		choice4Bmp=PicLoadUtil.scaleToFitFullScreen(choice4Bmp, Constant.wRatio, Constant.hRatio);
		bgBitmap=PicLoadUtil.scaleToFitFullScreen(bgBitmap, Constant.wRatio, Constant.hRatio);
	}
}
