/*
 * Switches the content area between menu, game and result screen by posting message codes to a
 * main-looper handler, so a game that ends on GameView's draw thread still changes views on the UI
 * thread. GameView reads the mode flags and writes the level, cue and score counters kept here. A
 * menu button sets exactly one mode flag and starts a game.
 */
package com.norlatia.kaisi.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

/**
 * The launcher screen. Its content area shows the menu (message 9), a game (2) or the result
 * screen (3).
 */
public class GameActivity extends Activity implements View.OnClickListener,adMgr.VideoLookendListener{
	boolean GameMode_Score,GameMode_Time,GameMode_Level;
	static boolean GoalScore_yes,GoalScore_full,bestScoreFlag;
	int level,liangan_best,currScore,muqiuScore,muqiulosecount,goCount,gan_count,totalScore;
	int rewardGan;
	adMgr ad;
	FrameLayout content;
	View menu;
	private final Handler handler=new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg){
			// Every message clears the content area first, so the new screen replaces the old one;
			// the menu view is reused, while each game or result gets a new view.
			content.removeAllViews();
			switch(msg.what){
			case 2:
				ad.closebaner();
				content.addView(new GameView(GameActivity.this));
				break;
			case 3:
				content.addView(new WinView(GameActivity.this));
				ad.showbaner();
				ad.cp();
				break;
			case 9:
				// After the last level is won, level has run past the table, so it wraps: with 3
				// levels, level 3 becomes 0.
				if(level>=Table.gan_count_level.length){
					level=0;
				}
				content.addView(menu);
				ad.showbaner();
				ad.mubanysloadAd(menu.findViewById(R.id.ad_container));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		DisplayMetrics dm=getResources().getDisplayMetrics();
		Constant.initConst(dm.widthPixels,dm.heightPixels);
		setContentView(R.layout.main);
		content=findViewById(R.id.content);
		menu=getLayoutInflater().inflate(R.layout.menu,content,false);
		for(int id:new int[]{R.id.mode_score,R.id.mode_time,R.id.mode_level,R.id.video,R.id.privacy}){
			menu.findViewById(id).setOnClickListener(this);
		}
		ad=new adMgr(this);
		adMgr.setOnVideoLookendListener(this);
		ad.banner(findViewById(R.id.banner));
		sendMessage(9);
	}

	public void sendMessage(int what){
		handler.sendEmptyMessage(what);
	}

	@Override
	public void onClick(View v){
		int id=v.getId();
		if(id==R.id.video){
			ad.loadVideo();
		}else if(id==R.id.privacy){
			startActivity(new Intent(this,YhyszcActivity.class)
					.putExtra("url",getString(R.string.privacy_url)).putExtra("label","隐私政策"));
		}else{
			GameMode_Score=id==R.id.mode_score;
			GameMode_Time=id==R.id.mode_time;
			GameMode_Level=id==R.id.mode_level;
			MobclickAgent.onEvent(this,GameMode_Score?"gameMode_jifen":GameMode_Time?"gameMode_jishi":"gameMode_leve");
			sendMessage(2);
		}
	}

	@Override
	public void VideoLookend(boolean lookend){
		if(lookend){
			// Added rather than set, so rewards stack until the next level-mode game uses and
			// clears them.
			rewardGan+=3;
			Toast.makeText(this,"下一局关卡模式多3杆",Toast.LENGTH_SHORT).show();
		}
	}
}
