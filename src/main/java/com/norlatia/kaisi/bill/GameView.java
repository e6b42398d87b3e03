/*
 * Plays one game: while the surface exists, a background thread calls tick with 16 ms sleeps
 * between calls, and touches aim and strike the cue ball. tick moves the balls with friction,
 * resolves collisions, removes potted balls and bounces the rest off the cushions. Once a shot has
 * come to rest, tick scores it and checks the mode's end rules. tick and onTouchEvent are
 * synchronized, so a stroke never lands mid-frame. end stops the loop and posts message 3 to show
 * the result.
 */
package com.norlatia.kaisi.bill;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One game on the table. Each ball is {x, y, vx, vy, colour} in design coordinates, the cue ball
 * first. A draw thread started with the surface calls tick, which moves the balls, applies the
 * mode's rules and draws the frame.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback{
	/**
	 * Static and refilled by each new view; index 0 is the cue ball, which is never removed.
	 */
	static ArrayList<float[]> alBalls=new ArrayList<>();
	static boolean isWin,muqiu_lose,Timer_lose,GameMode_Level_isWin;
	static final float LEFT=50,TOP=60,RIGHT=750,BOTTOM=440,R=12,POCKET_R=22,FRICTION=0.985f,MAX_SPEED=20;
	static final float[][] POCKETS={{LEFT,TOP},{400,TOP},{RIGHT,TOP},{LEFT,BOTTOM},{400,BOTTOM},{RIGHT,BOTTOM}};
	static final int[] COLORS={Color.WHITE,Color.YELLOW,Color.BLUE,Color.RED,0xFF6A1B9A,0xFFFF6D00,0xFF00E676,0xFF8D1B1B};
	GameActivity activity;
	Paint paint=new Paint();
	int[][] rack;
	float aimX,aimY;
	boolean aiming,shot,cuePotted,over;
	int potted,run;
	long endTime;
	volatile boolean running;

	public GameView(GameActivity activity){
		super(activity);
		this.activity=activity;
		getHolder().addCallback(this);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		isWin=muqiu_lose=Timer_lose=GameMode_Level_isWin=false;
		activity.currScore=activity.goCount=activity.liangan_best=0;
		activity.muqiuScore=activity.muqiulosecount=activity.totalScore=0;
		// Level mode uses the current level's rack; the other modes use the last rack.
		rack=Table.AllBallsPos_data[activity.GameMode_Level?activity.level:Table.AllBallsPos_data.length-1];
		alBalls.clear();
		for(int i=0;i<rack.length;i++){
			alBalls.add(new float[]{rack[i][0],rack[i][1],0,0,i});
		}
		if(activity.GameMode_Level){
			activity.gan_count=Table.gan_count_level[activity.level]+activity.rewardGan;
			activity.rewardGan=0;
		}else if(activity.GameMode_Score){
			activity.gan_count=Table.SCORE_GAN_COUNT;
		}
		endTime=SystemClock.uptimeMillis()+Table.TIME_SECONDS*1000L;
	}

	boolean atRest(){
		for(float[] b:alBalls){
			if(b[2]!=0||b[3]!=0){
				return false;
			}
		}
		return true;
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event){
		float x=event.getX()/Constant.wRatio,y=event.getY()/Constant.hRatio;
		if(over||!atRest()){
			return true;
		}
		aimX=x;
		aimY=y;
		aiming=event.getAction()!=MotionEvent.ACTION_UP;
		float[] cue=alBalls.get(0);
		float dx=x-cue[0],dy=y-cue[1],d=(float)Math.hypot(dx,dy);
		// Only the release strikes, toward the touch point. Speed is a tenth of the distance,
		// capped at 20, so a release 150 units away gives 15 per tick. A release on the cue ball's
		// centre does nothing.
		if(!aiming&&d>0){
			float speed=Math.min(d/10,MAX_SPEED);
			cue[2]=dx/d*speed;
			cue[3]=dy/d*speed;
			activity.goCount++;
			if(!activity.GameMode_Time){
				activity.gan_count--;
			}
			shot=true;
			potted=0;
		}
		return true;
	}

	public synchronized void tick(){
		if(!over){
			for(float[] b:alBalls){
				b[0]+=b[2];
				b[1]+=b[3];
				b[2]*=FRICTION;
				b[3]*=FRICTION;
				// Snapping to 0 lets atRest become true; friction alone would only approach zero.
				if(Math.hypot(b[2],b[3])<0.05){
					b[2]=b[3]=0;
				}
			}
			for(int i=0;i<alBalls.size();i++){
				for(int j=i+1;j<alBalls.size();j++){
					float[] a=alBalls.get(i),b=alBalls.get(j);
					float dx=b[0]-a[0],dy=b[1]-a[1],d=(float)Math.hypot(dx,dy);
					if(d>0&&d<2*R){
						// p is the closing speed along the line of centres, and that component is
						// exchanged only when the balls approach: a cue moving at 10 head-on
						// stops, and the struck ball leaves at 10. Both balls are then pushed
						// apart by half the overlap.
						float nx=dx/d,ny=dy/d,p=(a[2]-b[2])*nx+(a[3]-b[3])*ny,push=(2*R-d)/2;
						if(p>0){
							a[2]-=p*nx;
							a[3]-=p*ny;
							b[2]+=p*nx;
							b[3]+=p*ny;
						}
						a[0]-=nx*push;
						a[1]-=ny*push;
						b[0]+=nx*push;
						b[1]+=ny*push;
					}
				}
			}
			for(Iterator<float[]> it=alBalls.iterator();it.hasNext();){
				float[] b=it.next();
				boolean inPocket=false;
				for(float[] p:POCKETS){
					inPocket|=Math.hypot(b[0]-p[0],b[1]-p[1])<POCKET_R;
				}
				// The cue ball is stopped, not removed; it returns to its rack spot once the shot
				// settles.
				if(inPocket&&b==alBalls.get(0)){
					cuePotted=true;
					b[2]=b[3]=0;
				}else if(inPocket){
					it.remove();
					potted++;
				}else{
					if(b[0]<LEFT+R||b[0]>RIGHT-R){
						b[0]=Math.max(LEFT+R,Math.min(RIGHT-R,b[0]));
						b[2]=-b[2];
					}
					if(b[1]<TOP+R||b[1]>BOTTOM-R){
						b[1]=Math.max(TOP+R,Math.min(BOTTOM-R,b[1]));
						b[3]=-b[3];
					}
				}
			}
			// A shot is judged on the first tick at rest: 10 points per ball potted, and the
			// streak grows by one or resets to 0 when nothing went in.
			if(shot&&atRest()){
				shot=false;
				activity.currScore+=10*potted;
				run=potted>0?run+1:0;
				activity.liangan_best=Math.max(activity.liangan_best,run);
				if(cuePotted){
					cuePotted=false;
					activity.muqiulosecount++;
					alBalls.get(0)[0]=rack[0][0];
					alBalls.get(0)[1]=rack[0][1];
					muqiu_lose=!activity.GameMode_Score;
				}
				if(muqiu_lose){
					end();
				}else if(alBalls.size()==1){
					isWin=true;
					if(activity.GameMode_Level){
						GameMode_Level_isWin=true;
						activity.level++;
					}
					end();
				}else if(!activity.GameMode_Time&&activity.gan_count<=0){
					end();
				}
			}
			if(!over&&activity.GameMode_Time&&SystemClock.uptimeMillis()>=endTime){
				Timer_lose=true;
				end();
			}
		}
		Canvas canvas=getHolder().lockCanvas();
		if(canvas!=null){
			canvas.scale(Constant.wRatio,Constant.hRatio);
			canvas.drawColor(0xFF5D4037);
			paint.setColor(0xFF1B5E20);
			canvas.drawRect(LEFT,TOP,RIGHT,BOTTOM,paint);
			paint.setColor(Color.BLACK);
			for(float[] p:POCKETS){
				canvas.drawCircle(p[0],p[1],POCKET_R,paint);
			}
			for(float[] b:alBalls){
				paint.setColor(COLORS[(int)b[4]]);
				canvas.drawCircle(b[0],b[1],R,paint);
			}
			paint.setColor(Color.WHITE);
			if(aiming){
				canvas.drawLine(alBalls.get(0)[0],alBalls.get(0)[1],aimX,aimY,paint);
			}
			paint.setTextSize(24);
			canvas.drawText("得分："+activity.currScore+"    "+(activity.GameMode_Time
					?"剩余时间："+Math.max(0,(endTime-SystemClock.uptimeMillis())/1000)
					:"剩余杆数："+activity.gan_count)
					+(activity.GameMode_Level?"    关卡："+(activity.level+1)+"/"+Table.AllBallsPos_data.length:""),
					LEFT,TOP-22,paint);
			getHolder().unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * The total gets 20 bonus points when the cue ball never went in. A time-mode win also adds
	 * the whole seconds left: 30 + 20 with 95.5 s left gives 145. A full score-mode game is every
	 * object ball plus the bonus, 7*10+20 = 90 on the 8-ball rack.
	 */
	void end(){
		over=true;
		running=false;
		activity.muqiuScore=activity.muqiulosecount==0?20:0;
		activity.totalScore=activity.currScore+activity.muqiuScore;
		if(activity.GameMode_Time&&isWin){
			activity.totalScore+=(endTime-SystemClock.uptimeMillis())/1000;
		}
		if(activity.GameMode_Score){
			GameActivity.GoalScore_yes=activity.totalScore>=Table.GOAL_SCORE;
			GameActivity.GoalScore_full=activity.totalScore==(rack.length-1)*10+20;
		}else if(activity.GameMode_Time){
			SharedPreferences sp=activity.getSharedPreferences("bill",GameActivity.MODE_PRIVATE);
			GameActivity.bestScoreFlag=activity.totalScore>sp.getInt("best",0);
			if(GameActivity.bestScoreFlag){
				sp.edit().putInt("best",activity.totalScore).apply();
			}
		}
		activity.sendMessage(3);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder){
		// Each new surface starts a loop thread; clearing the volatile running flag stops it after
		// its current frame.
		running=true;
		new Thread(){
			@Override
			public void run(){
				while(running){
					tick();
					SystemClock.sleep(16);
				}
			}
		}.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder,int format,int width,int height){
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder){
		running=false;
	}
}
