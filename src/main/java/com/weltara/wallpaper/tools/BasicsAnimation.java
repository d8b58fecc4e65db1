package com.weltara.wallpaper.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

/**
 * 基础动画方法
 * */

public class BasicsAnimation {
	/**
	 * 设置直接转动动画
	 * @param addView	要加载动画的组件
	 * @param Duration	持续时间
	 * @param timeoffset	开始动画前的延迟时间
	 * @param startanglenum	起始角度
	 * @param toanglenum	终止角度
	 * @param isfullafter	执行完动画后是否停到结束动画
	 * */
	public static void setRotateContentpageAnimation(View addView, int Duration, int timeoffset,
			float startanglenum, float toanglenum,boolean isfullafter) {
		// A null view or negative duration starts nothing; zero duration is accepted.
		if (addView == null || Duration < 0)
			return;
		// 动画集合
		AnimationSet animationset = new AnimationSet(true);  
		// 以自身中心旋转的动画
		Animation animation = new RotateAnimation(startanglenum,toanglenum,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,  
                    0.5f);  
		// 添加旋转动画
		animationset.addAnimation(animation);  
		animationset.setStartOffset(timeoffset);
		// 设定动画持续时间  
		animationset.setDuration(Duration);
		// With fill-after true, the view keeps the end angle after the animation.
		animationset.setFillAfter(isfullafter);
		addView.startAnimation(animationset);
	}
}
