/*
 * Wraps dialog_layout in a Dialog whose views are looked up once in the constructor. Each with or
 * set method changes one view and returns this, so calls chain before show(). getInstance reuses
 * one builder while the Context stays the same, so texts, colors and listeners from an earlier use
 * stay until they are set again. onStart plays the scale animation only once withDuration has set
 * a length of zero or more.
 */
package com.weltara.wallpaper.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltara.wallpaper.R;
import com.weltara.wallpaper.uitools.CustomProgressDialog;

/**
 * A title, a message and two buttons, set up by chained calls; opens with a scale animation.
 */
public class NiftyDialogBuilder extends Dialog {
	private static NiftyDialogBuilder m_oInstance = null;
	private static Context m_oContext = null;
	private View m_oPanel;
	private TextView m_oTitle;
	private View m_oDivider;
	private TextView m_oMessage;
	private Button m_oButton1;
	private Button m_oButton2;
	/**
	 * -1 means no animation; onStart tests >= 0, so a duration of 0 still starts the animation,
	 * only with no length.
	 */
	private int m_nDuration = -1;

	public NiftyDialogBuilder(Context context) {
		// The window context is the ActivityGroup parent when there is one, so the dialog can be
		// shown from a child screen.
		super(CustomProgressDialog.WindowContext(context), R.style.dialog_untran);
		setContentView(R.layout.dialog_layout);
		m_oPanel = findViewById(R.id.parentPanel);
		m_oTitle = findViewById(R.id.alertTitle);
		m_oDivider = findViewById(R.id.titleDivider);
		m_oMessage = findViewById(R.id.message);
		m_oButton1 = findViewById(R.id.button1);
		m_oButton2 = findViewById(R.id.button2);
	}

	/**
	 * One builder per Context: the same screen gets the same dialog back.
	 */
	public static NiftyDialogBuilder getInstance(Context context) {
		// Compared by identity: a new Activity, even of the same class, builds a new dialog. The
		// static fields keep the last Context and dialog reachable until then.
		if (m_oInstance == null || m_oContext != context) {
			m_oInstance = new NiftyDialogBuilder(context);
			m_oContext = context;
		}
		return m_oInstance;
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		m_oTitle.setText(title);
		return this;
	}

	public NiftyDialogBuilder withTitleColor(String color) {
		// Color.parseColor throws IllegalArgumentException on a string it cannot read; the other
		// color setters share this.
		m_oTitle.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withDividerColor(String color) {
		m_oDivider.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence msg) {
		m_oMessage.setText(msg);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String color) {
		m_oMessage.setTextColor(Color.parseColor(color));
		return this;
	}

	/** Tints the panel's rounded background. */
	public NiftyDialogBuilder withDialogColor(String color) {
		m_oPanel.getBackground().setColorFilter(ColorUtils.getColorFilter(Color.parseColor(color)));
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/** Length in ms of the opening animation; none when not set. */
	public NiftyDialogBuilder withDuration(int duration) {
		m_nDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		m_oButton1.setText(text);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		m_oButton2.setText(text);
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		m_oButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		m_oButton2.setOnClickListener(click);
		return this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (m_nDuration >= 0)
			BasicsAnimation.getScaleAnimation(m_oPanel, m_nDuration, 0, 0.5f, 1f, 0.5f, 1f);
	}
}
