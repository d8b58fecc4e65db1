/*
 * Feedback form: the user types a message and a QQ contact, and tapping submit hands both to
 * ReqHttpData.ReqFeedBackListData. The submit handler checks the connection, strips spaces and
 * rejects an empty message. It then starts the request on a new background thread and at once
 * thanks the user, hides the keyboard and closes the page. The stripped values pass through two
 * fields, which the thread reads; the back bar just finishes.
 */
package com.weltara.wallpaper.other;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.weltara.wallpaper.R;
import com.weltara.wallpaper.http.ReqHttpData;
import com.weltara.wallpaper.uitools.MyActivity;

import kingwin.tools.basicphone.KPhoneTools;

public class FeedbackActivity extends MyActivity implements View.OnClickListener{
	EditText ed_feedback;
	EditText ed_feedbackqq;
	Button btn_submit;
    RelativeLayout relative_back;
    /**
     * Hold the space-stripped inputs between the click and the background thread that sends them.
     */
    String m_sFeedBackMsg="";
    String m_sUserFeedBackQQ = "";
    Context mContext = this;
    String mPageName ="FeedbackActivity";
    RelativeLayout.LayoutParams param;
    
	@Override
	public void KCreate(Bundle bundle) {
		setContentView(R.layout.activity_feedback);
		super.KCreate(bundle);
	}

	@Override
	public void KInit() {
		InitView();
		super.KInit();
	}

	@Override
	public void MyResume(Context mContext) {
		super.MyResume(mContext);
	}

	@Override
	public void MyPause(Context mContext) {
		super.MyPause(mContext);
	}

	/*******************************自定义函数******************************************/
	private void InitView()
	{
		ed_feedback = findViewById(R.id.ed_feedback);
		ed_feedbackqq = findViewById(R.id.ed_feedbackqq);
		btn_submit = findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(OnclickSubMitFeedBack);
		relative_back = findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		
		ed_feedback.requestFocus();
		// 拦截输入框的所有编辑动作
		ed_feedback.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView textView, int actionId,KeyEvent event)
			{
			    return true;
			}
		});	
	}
	

	/**
	 * 关闭软键盘
	 */
	private void closeInputMethod() {
		// isActive with no argument checks whether the input method is in use at all; when it is,
		// the keyboard is hidden using the message field's window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow(ed_feedback.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}
	
	/******************************提交数据到网络******************************/
	private View.OnClickListener OnclickSubMitFeedBack = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!KPhoneTools.GetInstance().IsBreakNetWork(mContext)) {//判断是否联网
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getString(R.string.isnetwork));
				return;
			}
			StatService.onEvent(mContext, "feedback_confirm_click", "");
			m_sFeedBackMsg = GetInputCommentmsg(ed_feedback.getText().toString());//拿到输入的反馈内容
			m_sUserFeedBackQQ = GetInputCommentmsg(ed_feedbackqq.getText().toString());//拿到输入的反馈QQ
			// An empty message toasts and stops here: nothing is sent and the page stays.
			if (!FeedBackMsgJudge(m_sFeedBackMsg))
				return;
			// The request runs off the UI thread, and its outcome is never checked here.
			new Thread()
			{
				public  void run() {
					ReqHttpData.GetInstance().ReqFeedBackListData(mContext, m_sFeedBackMsg,m_sUserFeedBackQQ);
				};
			}.start();
			
			// The toast and finish run at once on the UI thread, without waiting for the request.
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, getResources().getString(R.string.thank_user_feedback));
			closeInputMethod();
			finish();
		}
	};
	
	/**
	 * 获取去掉空格后的回复内容
	 * */
	private String GetInputCommentmsg(String comment) {
		// Removes only plain spaces, including those inside the text: " a b " becomes "ab"; tabs
		// and line breaks stay.
		return comment.replace(" ", "");
	}
	
	/**
	 * 判断回复内容是否为空
	 * @param sFeedbackmsg 回复内容
	 * @return 不为空时返回true
	 */
	private boolean FeedBackMsgJudge(String sFeedbackmsg) {
		// Called after stripping, so a message of only spaces counts as empty.
		if (sFeedbackmsg.length() < 1) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getString(R.string.input_not));
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	
	
}
