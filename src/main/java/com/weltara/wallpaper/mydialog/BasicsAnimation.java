/*
 * Static helpers that build a one-off AnimationSet around a translate, translate-plus-fade, scale,
 * fade or rotate animation and start it on the given View at once. Each call replaces the
 * animation the view is running, and no state is kept between calls. For all but the rotation, the
 * delay and duration are set on the set, so they carry to every child animation. Only the two
 * translate helpers let the caller keep the end state; the scale and fade helpers always let the
 * view snap back.
 */
package com.weltara.wallpaper.mydialog;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class BasicsAnimation {

	public BasicsAnimation() {
	}

	/**
	 * 平移动画
	 * @param v  将要执行动画的对象
	 * @param time  执行动画的时间
	 * @param startoffset  动画的延迟时间
	 * @param xpos   开始x坐标
	 * @param endxpos  动画结束点x坐标
	 * @param ystartpos  开始y坐标
	 * @param endypos 动画结束点y坐标
	 * @param isfullafter  动画结束停留
	 */
    public static void setTranslateReadyAnimation(View v,int time,int startoffset,float xpos,float endxpos,float ystartpos,
		    float endypos,boolean isfullafter){
    	// A null view or a negative time skips the animation silently; a time of 0 is accepted.
    	if(v!=null&&time>=0){
    		 AnimationSet set = new AnimationSet(true);//执行一套动画
    		 // The four values are pixel offsets from the view's laid-out position, not screen
    		 // coordinates; e.g. 0, 0, -200, 0 slides the view in from 200 px above its place.
    		 TranslateAnimation translateAnimation = new TranslateAnimation(xpos,endxpos,ystartpos,endypos);  
    		 set.addAnimation(translateAnimation);
    		 set.setStartOffset(startoffset);//动画开始延迟时间设置
    		 set.setDuration(time);//执行动画的事件设置
    		 set.setFillAfter(isfullafter);//动画完成之后是否保持当前状态不变
    		 v.startAnimation(set);
    	}  
    }
    
    public static void setTranslateContentpageAnimation(View v,int time,int startoffset,float xpos,float endxpos,float ystartpos,
		    float endypos,float alphastart,float alphaend,boolean isfullafter){
    	// Same guard as the plain translate; here the move and the fade share one delay and one
    	// duration, so they finish together.
    	if(v!=null&&time>=0){
   		 AnimationSet set = new AnimationSet(true);//执行一套动画
   		 Animation translateAnimation = new TranslateAnimation(xpos,endxpos,ystartpos,endypos);   		 
     	 Animation alphaAnimation = new AlphaAnimation(alphastart, alphaend);//动画渐变
     	 set.addAnimation(translateAnimation);
   		 set.addAnimation(alphaAnimation);
   		 set.setStartOffset(startoffset);
   		 set.setDuration(time);
   		 set.setFillAfter(isfullafter);
   		 v.startAnimation(set);
       	}  
    }
    
    
   /**
    * Scales about the view's own center; e.g. 0, 1, 0, 1 grows the view out of its midpoint. Only
    * a null view is rejected, and fill-after is off, so the view returns to full size when the
    * animation ends.
    */
   public static void getScaleAnimation(View view , int time , int startOffset , float fromX , float toX,float fromY,float toY)
   {
	   if(view!=null){
		   	AnimationSet set = new AnimationSet(true);//执行一套动画
	     	Animation mscaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, 
	           Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//动画从中心点开始
	     	set.addAnimation(mscaleAnimation);
	     	set.setStartOffset(startOffset);//动画开始延迟时间设置
	     	set.setDuration(time);//执行动画的事件设置
	     	set.setFillAfter(false);//动画完成之后是否保持当前状态不变
	     	view.startAnimation(set);
	   }
   }
   
   /**
    * alphastart and alphaend are passed as AlphaAnimation's start and end alpha, so they belong in
    * 0 to 1.
    */
   public static void getAlphaAnimation(View v,int time,int startoffset,float alphastart,float alphaend)
   {
	   // Only a null view is guarded; fill-after is off, so after fading e.g. 1 to 0 the view
	   // shows fully opaque again.
	   if(v!=null){
	   		AnimationSet set = new AnimationSet(true);//执行一套动画
    	 	Animation alphaAnimation = new AlphaAnimation(alphastart, alphaend);//动画渐变
    	 	set.addAnimation(alphaAnimation);
    	 	set.setStartOffset(startoffset);//动画开始延迟时间设置
    	 	set.setDuration(time);//执行动画的事件设置
    	 	set.setFillAfter(false);//动画完成之后是否保持当前状态不变
    	 	v.startAnimation(set);
	   }
   }
   
   /**
    * Spins about the view's center from currentangle to toangle degrees, e.g. 0 to 360 for one
    * full turn. Unlike the others it has no null guard, and the duration is set on the rotation
    * itself with no start offset or fill-after, so the view snaps back to its original angle when
    * done.
    */
   public static void RotationAnimation(View v,int imagespintime,int currentangle,int toangle)
   {
          AnimationSet aset = new AnimationSet(true);
		  RotateAnimation rAnimation = new RotateAnimation(currentangle, toangle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		  rAnimation.setDuration(imagespintime);
		  aset.addAnimation(rAnimation);
		  v.startAnimation(aset);
   }
}
