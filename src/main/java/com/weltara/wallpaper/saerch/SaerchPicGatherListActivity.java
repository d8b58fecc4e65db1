/*
 * Shows a grid of picture bags found for a search title, and loads more as the user scrolls.
 * KCreate empties the shared SAERCH group and reads the title, then KInit builds the views and
 * sends the first request. Each reply reaches KSetGetData, which hands it to the parser under the
 * SAERCH key and records the total and loaded counts. KGetDataCallBack then creates or refreshes
 * the adapter. The adapter reads the group live and calls InitData from onScroll for the next
 * page; m_bIsLoading keeps one request at a time, and m_bIsLoadingOver shows the end message once.
 */
package com.weltara.wallpaper.saerch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltara.wallpaper.R;
import com.weltara.wallpaper.data.PicBagData;
import com.weltara.wallpaper.data.ShowPicBagListData;
import com.weltara.wallpaper.http.CBackHttpData;
import com.weltara.wallpaper.http.ReqHttpData;
import com.weltara.wallpaper.mainui.ImgListActivity;
import com.weltara.wallpaper.manage.BasePicGroup;
import com.weltara.wallpaper.manage.PicBagShowListManage;
import com.weltara.wallpaper.other.KImageTools;
import com.weltara.wallpaper.uitools.MyActivity;
import com.weltara.wallpaper.uitools.PhoneAttribute;

import kingwin.tools.basicphone.KHttp;
import kingwin.tools.basicphone.KPhoneTools;

public class SaerchPicGatherListActivity extends MyActivity implements View.OnClickListener
{
    /**
     * This is the activity itself, used as the context for network checks, requests, inflation and
     * image loading.
     */
    private Context mContext = this;

    private GridView gv_view = null;

    private RelativeLayout rl_listloading = null;

    /**
     * True from the moment a request is sent until KSetGetData handles its reply or failure;
     * onScroll does nothing while it is set.
     */
    private Boolean m_bIsLoading = false;

    /**
     * The total reported by the last successful reply; onScroll stops asking for pages once the
     * loaded count reaches it.
     */
    private int m_nAllPageNum = 0;

    private ListAdpart listdapter = null;

    /**
     * Set the first time the end of the results is seen, so the finished message is posted only
     * once; nothing in this class clears it.
     */
    private Boolean m_bIsLoadingOver = false;

    /**
     * Created on the main thread with the activity, so every runnable posted to it changes the
     * views on that thread.
     */
    private Handler m_oLoadHandler = new Handler();

    /**
     * Zero, so the loading banner appears on the next pass of the message loop rather than after a
     * delay.
     */
    private final int LOADINGDELYTIME = 0;

    /**
     * The group size after the last successful reply; it stays 0 until then and is what onScroll
     * compares the visible range against.
     */
    private int m_nLoadedPageNum = 0;

    private RelativeLayout relative_back = null;

    private TextView tv_titlename = null;

    private String m_sTitleTxt = "";

    // ---------------------------------------------------------------------------
    @Override
    protected void KCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_picgather);
        // The group is shared through PicBagShowListManage, so it is emptied here to drop an
        // earlier search's bags before this one fills it.
        PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.SAERCH).Clear();
        m_sTitleTxt = getIntent().getStringExtra("titletxt");
        super.KCreate(savedInstanceState, 2);
    }

    // ---------------------------------------------------------------------------

    /**
     * 得到显示图片的数据
     * 
     * @return
     */
    public BasePicGroup GetPicBagGroup()
    {
        // The request offset and the adapter both read this one shared group, so they agree on how
        // many bags are held.
        return PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.SAERCH);
    }

    @Override
    public void MyResume(Context c)
    {

        super.MyResume(c);
    }

    @Override
    public void MyPause(Context c)
    {

        super.MyPause(c);
    }

    // ---------------------------------------------------------------------------
    @Override
    public void KInit()
    {
        // The group was just cleared, so this starts at zero until the first reply arrives.
        m_nAllPageNum = GetPicBagGroup().PicBagListSize();
        InitView();
        InitData();
        super.KInit();
    }

    /**
     * 初始化控件
     */
    private void InitView()
    {

        // 标题
        tv_titlename = findViewById(R.id.tv_titlename);
        tv_titlename.setText(m_sTitleTxt);

        // 返回按钮
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        // 列表加载
        rl_listloading = findViewById(R.id.rl_listloading);
        rl_listloading.setVisibility(View.GONE); // 默认隐藏

        // 展示GridView
        gv_view = findViewById(R.id.gv_view);

    }

    /**
     * 初始化适配器
     */
    private void InitAdapter()
    {

        // The adapter is created only after the first successful reply, so its scroll listener,
        // and with it paging, starts only then.
        if (listdapter == null)
        {

            // 第一次进入，创建适配器
            listdapter = new ListAdpart();
            // setAdapter lays out the grid, which reports a scroll position; if the last visible
            // cell is already within five of the loaded count, the next page is requested at once.
            gv_view.setAdapter(listdapter);
        }
        else
        {
            // 如果不是第一次进入，则刷新列表
            listdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化数据
     */
    private void InitData()
    {

        // A request is sent only when KPhoneTools reports true; otherwise m_bIsLoading stays false
        // and no banner appears.
        if (KPhoneTools.GetInstance().IsBreakNetWork(mContext))
        {
            // Set before the request so onScroll does not start a second one meanwhile; KSetGetData
            // clears it when the reply or its failure arrives.
            m_bIsLoading = true;
            m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);

            // The offset sent is the number of bags already held, so with 20 bags in the group the
            // next request asks from "20".
            String pagenum = String.valueOf(GetPicBagGroup().PicBagListSize());
            String reqhttp = ReqHttpData.GetInstance().ReqSearchListData(mContext, m_sTitleTxt, pagenum);
            KInitData(reqhttp, 1);
        }
    }

    // ---------------------------------------------------------------------------
    /**
     * 联网获取的数据
     */
    @Override
    public void KSetGetData(String httpcallback)
    {

        // 如果获取失败
        if (httpcallback.equals(KHttp.IOERR) || httpcallback.equals(KHttp.SEVERERR))
        {
            // On an IO or server error nothing is parsed; the loading ends, so scrolling can ask
            // again.
            m_bIsLoading = false;
            // The grid is not refreshed: a refresh lays it out, which at its end would ask again at once.
            m_oLoadHandler.post(HideLoadIngR);
            super.KGetDataCallBack();
            return;
        }

        // The parser returns the total as text; Integer.valueOf throws if that text is not a
        // number.
        m_nAllPageNum = Integer.valueOf(CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(httpcallback,
                ShowPicBagListData.SAERCH));
        // Read after parsing, so it reflects whatever the parser stored in the group for this
        // reply.
        m_nLoadedPageNum = GetPicBagGroup().PicBagListSize();
        m_bIsLoading = false;
        // 通知加载完毕
        super.KSetGetData(httpcallback);
    }

    /**
     * Runs after a successful reply only; the failure path in KSetGetData calls the base version
     * directly and skips this.
     */
    @Override
    public void KGetDataCallBack()
    {

        super.KGetDataCallBack();

        // 设置适配器
        InitAdapter();

        // The banner stays up for 800 ms after the grid is refreshed.
        m_oLoadHandler.postDelayed(HideLoadIngR, 800);

    }

    // ----------------------------------------------------------------
    Runnable ShowLoadIngR = new Runnable()
    {

        @Override
        public void run()
        {

            if (rl_listloading != null)
            {

                TextView tv_textloading = rl_listloading.findViewById(R.id.tv_textloading);
                // The loading and finished messages share this text view, so the text is set again
                // every time the banner is shown.
                tv_textloading.setText(getResources().getString(R.string.adding));
                rl_listloading.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The activity's hider is used after a reply or a failure; the adapter keeps its own copy for
     * the finished message.
     */
    Runnable HideLoadIngR = new Runnable()
    {

        @Override
        public void run()
        {

            if (rl_listloading != null)
            {
                rl_listloading.setVisibility(View.GONE);
            }
        }
    };

    // ----------------------------------------------------------------
    public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener
    {
        /**
         * The side of each square cell in pixels, half the screen width: 540 on a screen 1080
         * pixels wide.
         */
        private int imgWH = 0;

        public ListAdpart()
        {
            // The adapter registers itself as the grid's scroll listener when it is built.
            gv_view.setOnScrollListener(this); 
            imgWH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 2f);
        }

        @Override
        public int getCount()
        {

            // Counted live from the shared group, so notifyDataSetChanged is enough to show newly
            // parsed bags.
            return GetPicBagGroup().PicBagListSize();
        }

        @Override
        public Object getItem(int position)
        {

            // Returns the position itself, boxed, not the bag; the bag is looked up from the group
            // where needed.
            return position;
        }

        @Override
        public long getItemId(int position)
        {

            return position;
        }

        @SuppressWarnings("unused")
        @Override
        public View getView(int pos, View convertView, ViewGroup parent)
        {
            PicBagData data = GetPicBagGroup().GetPicDataForItemPos(pos);

            ViewHolder holder = null;
            View view = convertView;
            if (convertView == null)
            {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                holder = new ViewHolder();
                // The holder travels on the view's tag, so a recycled view brings its holder back
                // in the else branch.
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }

            // 当前实体类参数设置
            holder.data = data;

            // 图片
            holder.iv_img = view.findViewById(R.id.iv_img);
            // Each cell, new or recycled, is sized to the same imgWH square.
            PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);

            // 文字
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_name.setText(data.GetName());

            // 加载图片
            KImageTools.GetInstance(mContext).disPlayImage(data.GetPicUrl(), holder.iv_img,
                    PhoneAttribute.GetInstance().GetListFile(), R.drawable.appicon_pg,
                            PhoneAttribute.GetInstance().GetCaCheSize(), null, 1);

            // 点击事件
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The bag is read from the tag when the cell is clicked, so a recycled cell
                    // opens the bag it shows now, not the one it was first built for.
                    ViewHolder vh = (ViewHolder) view.getTag();
                    Intent intent = new Intent(mContext, ImgListActivity.class);
                    // Only the bag id and the SAERCH type go into the intent, not the bag itself.
                    intent.putExtra("picbagid", vh.data.GetID());
                    intent.putExtra("picbagtype", ShowPicBagListData.SAERCH);
                    startActivity(intent);

                }
            });

            return view;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
        }

        /**
         * Asks for the next page once the last visible cell is within five of the loaded count.
         * With 40 loaded, the first visible cell at 28 and 8 cells visible, 36 >= 35 triggers it.
         * While m_nLoadedPageNum is still 0, the test always passes.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {

            // Checked first, so the many scroll callbacks during one request cannot send another.
            if (m_bIsLoading)
            {
                return;
            }

            // 判断是否滚动到底部
            if (firstVisibleItem + visibleItemCount >= m_nLoadedPageNum - 5)
            {
                // 如果当前数量小于总数
                if (m_nLoadedPageNum < m_nAllPageNum && !m_bIsLoadingOver)
                {
                    // 取出下一页的图片
                    InitData();
                }
                else
                {

                    // Reached near the bottom when every reported bag is loaded or the end is
                    // already marked; the flag makes the finished message appear at most once.
                    if (!m_bIsLoadingOver)
                    {
                        m_bIsLoadingOver = true;
                        m_oLoadHandler.post(ShowLoadIngOverR);
                    }
                }
            }
        }

        // 图片加载完毕
        Runnable ShowLoadIngOverR = new Runnable()
        {

            @Override
            public void run()
            {

                if (rl_listloading != null)
                {

                    TextView tv_textloading = rl_listloading.findViewById(R.id.tv_textloading);
                    tv_textloading.setText(getResources().getString(R.string.load_finished));
                    rl_listloading.setVisibility(View.VISIBLE);

                    // Inside the adapter this name means the adapter's own HideLoadIngR, which
                    // clears the finished message 5 seconds later.
                    m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
                }
            }
        };

        // 隐藏加载提示
        Runnable HideLoadIngR = new Runnable()
        {

            @Override
            public void run()
            {

                if (rl_listloading != null)
                {
                    rl_listloading.setVisibility(View.GONE);
                }
            }
        };

        // ----------------------------------------------------------------
        class ViewHolder
        {
            ImageView iv_img;

            /**
             * The bag this cell shows; it is replaced on every bind and read back by the click
             * handler.
             */
            PicBagData data;

            TextView tv_name;

        }

    }; // 适配器结束

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // The back button closes the activity; other ids are ignored.
            case R.id.relative_back:
                finish();
                break;

            default:
                break;
        }
    }

};
