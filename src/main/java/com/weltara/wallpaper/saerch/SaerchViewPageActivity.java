/*
 * Hosts a search result pager for one title. KCreate reads the "titletxt" extra and has
 * SaerchViewPagerTools build the pager with it. KInit puts the same title in the header and wires
 * the back button. Resume and pause are reported to Baidu's StatService, and clicks routed here
 * either close the screen or select a page.
 */
package com.weltara.wallpaper.saerch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.weltara.wallpaper.R;
import com.weltara.wallpaper.uitools.SaerchViewPagerTools;

import kingwin.uitools.mainui.KActivityGroup;

public class SaerchViewPageActivity extends KActivityGroup implements View.OnClickListener
{
    Handler handler = new Handler();

    Context mContext = this;

    private RelativeLayout relative_back = null;

    private TextView tv_titlename = null;

    private String m_sTitle = "";

    @SuppressLint("NewApi")
    @Override
    public void KCreate(Bundle savedInstanceState)
    {

        setContentView(R.layout.saerchviewpager);
        // 实例化ViewPage排列样式

        m_sTitle = getIntent().getStringExtra("titletxt");
        // Called before super.KCreate with the title already read, so the pager has been built by
        // the time KInit runs.
        SaerchViewPagerTools.GetInstance().InitViewPager(this, m_sTitle);

        super.KCreate(savedInstanceState);
    }

    @Override
    public void KInit()
    {

        InitView();
        super.KInit();
    }

    private void InitView()
    {

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        tv_titlename = findViewById(R.id.tv_titlename);
        tv_titlename.setText(m_sTitle);
    }

    // onResume()在Activity从后台重新回到前台时被调用
    @Override
    public void onResume()
    {

        StatService.onResume(mContext);

        super.onResume();
    }

    // onPause()在Activity从前台转入后台时被调用
    @Override
    public void onPause()
    {

        StatService.onPause(mContext);

        super.onPause();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.relative_back:
                finish();
                break;
            
            default:
                // Any other clicked view's id is lowered by one before it reaches setSelector, so
                // an id of 3 selects 2.
                SaerchViewPagerTools.GetInstance().setSelector(view.getId() - 1);
                break;
        }

    }

}
