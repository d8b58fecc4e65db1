/*
 * Shows a grid of single pictures found for a search title, and loads more when the user scrolls
 * or when an EventManage event asks. KCreate empties the shared SAERCHPIC list and reads the
 * title. KInit then builds the views, sends the first request and registers a listener, which
 * KDestroy removes. KSetGetData passes each reply and the list to the parser and keeps the
 * reported total. KGetDataCallBack then raises the "-1" finished event, shows the empty tip if the
 * total is below 1, and creates or refreshes the adapter. onScroll and the listener share the page
 * rule and the m_bIsLoading and m_bIsLoadingOver flags.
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
import com.weltara.wallpaper.data.PicItemData;
import com.weltara.wallpaper.data.PicListData;
import com.weltara.wallpaper.data.ShowListType;
import com.weltara.wallpaper.event.EventManage;
import com.weltara.wallpaper.event.LoadNewDataList;
import com.weltara.wallpaper.http.CBackHttpData;
import com.weltara.wallpaper.http.ReqHttpData;
import com.weltara.wallpaper.mainui.bigPicModeContentActivity;
import com.weltara.wallpaper.manage.PicShowListManage;
import com.weltara.wallpaper.other.KImageTools;
import com.weltara.wallpaper.uitools.MyActivity;
import com.weltara.wallpaper.uitools.PhoneAttribute;

import kingwin.tools.basicphone.KHttp;
import kingwin.tools.basicphone.KPhoneTools;

public class SaerchPicListActivity extends MyActivity implements View.OnClickListener
{
    private Context mContext = this;

    private GridView gv_view = null;

    private RelativeLayout rl_listloading = null;

    /**
     * Set when a request is sent and cleared in KSetGetData; onScroll and the event listener both
     * return early while it is true.
     */
    private Boolean m_bIsLoading = false;

    /**
     * The total reported by the last successful reply; paging stops once getCount reaches it, and
     * NoData shows the tip while it is below 1.
     */
    private int m_nAllPageNum = 0;

    private ListAdpart listdapter = null;
    /**
     * Kept so that KDestroy can give this same listener instance back to EventManage for removal.
     */
    private LoadNewDataList m_oLoadNewDataList = null;

    /**
     * Set the first time either path reaches the end, so the finished message is posted once;
     * nothing here clears it.
     */
    private Boolean m_bIsLoadingOver = false;

    private Handler m_oLoadHandler = new Handler();

    private final int LOADINGDELYTIME = 0;

    private String m_sTitleTxt = "";

    /**
     * The empty-result tip; only NoData changes it, and once shown it is never hidden again.
     */
    private TextView tv_tips = null;

    // ---------------------------------------------------------------------------
    @Override
    protected void KCreate(Bundle savedInstanceState)
    {

        setContentView(R.layout.activity_saerch_pic);
        // 搜索图片时，清空图片列表数据
        PicShowListManage.GetInstance().GetPicListData(ShowListType.SAERCHPIC).Clean();
  
        m_sTitleTxt = getIntent().getStringExtra("titletxt");
        super.KCreate(savedInstanceState, 3);
    }

    // ---------------------------------------------------------------------------

    /**
     * 得到显示图片的数据
     * 
     * @return
     */
    public PicListData GetPicListData()
    {
        // The request offset, getCount and getView all read this one shared list, and a click
        // sends only a position into it plus the SAERCHPIC type.
        return PicShowListManage.GetInstance().GetPicListData(ShowListType.SAERCHPIC);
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

        InitView();
        InitData();
        // The listener is registered after the first request is sent, but it ignores page requests
        // until the adapter exists.
        InitEvent();
        super.KInit();
    }

    /**
     * 初始化控件
     */
    private void InitView()
    {

        // 列表加载
        rl_listloading = findViewById(R.id.rl_listloading);
        rl_listloading.setVisibility(View.GONE); // 默认隐藏

        // 展示GridView
        gv_view = findViewById(R.id.gv_view);
        tv_tips = findViewById(R.id.tv_tips);

    }

    /**
     * 初始化适配器
     */
    private void InitAdapter()
    {

        // The adapter is created after the first successful reply, so before that neither onScroll
        // nor the event listener can ask for more.
        if (listdapter == null)
        {

            // 第一次进入，创建适配器
            listdapter = new ListAdpart();
            // setAdapter lays out the grid, which reports a scroll position; if the last visible
            // cell is already within five of the count, the next page is requested at once.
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

        // Nothing is sent unless KPhoneTools reports true; in that case m_bIsLoading stays false
        // and no banner appears.
        if (KPhoneTools.GetInstance().IsBreakNetWork(mContext))
        {
            // Blocks overlapping requests from onScroll and from the event; KSetGetData clears it
            // when the reply or its failure arrives.
            m_bIsLoading = true;
            m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);

            // The offset is the number of pictures already held: "0" for the first request after
            // KCreate empties the list, "30" once 30 are held.
            String pagenum = String.valueOf(GetPicListData().DataListSize());
            String reqhttp = ReqHttpData.GetInstance().SearchPicData(mContext, m_sTitleTxt, pagenum);
            KInitData(reqhttp, 1);
        }
    }

    /**
     * 以后别的地方要加载图片列表数据 可以直接使用加图LoadNewDataList方法就好了
     */
    public void InitEvent()
    {
        // The new listener is stored in m_oLoadNewDataList in the same expression that registers
        // it.
        EventManage.GetInstance().SetLoadNewDataListEvent(m_oLoadNewDataList = new LoadNewDataList()
        {
            // 加载图片后
            @Override
            public void OnLoadNewDataListOK(String picbagid)
            {
                // Only the "-1" id is handled here; any other id is left alone.
                if (picbagid.equals("-1"))
                {
                    // Refreshes the grid, or creates the adapter if no reply has created it yet.
                    InitAdapter();
                }
            }

            // 加载图片前
            @Override
            public void OnLoadNewDataList(String picbagid)
            {

                if (!picbagid.equals("-1"))
                {
                    return;
                }

                // Page requests are ignored until the adapter exists, because both the count and
                // the finished runnable belong to it.
                if (listdapter == null)
                {
                    return;
                }

                // 正在加载时不处理
                if (m_bIsLoading)
                {
                    return;
                }

                // 如果列表展示的数量小于总数
                if (listdapter.getCount() < m_nAllPageNum && !m_bIsLoadingOver)
                {
                    // The same rule as onScroll but with no visible-range test: each "-1" request
                    // fetches the next page while fewer than the total are held.
                    InitData();
                }
                else
                {
                    // 如果已经全部加载完毕，则
                    if (!m_bIsLoadingOver)
                    {
                        m_bIsLoadingOver = true;
                        // Posts the adapter's runnable, which shows the finished message and hides
                        // it 5 seconds later.
                        m_oLoadHandler.post(listdapter.ShowLoadIngOverR);
                    }
                }
            }
        });

    }

    // ---------------------------------------------------------------------------
    /**
     * 联网获取的数据
     */
    @Override
    public void KSetGetData(String httpcallback)
    {

        if (httpcallback.equals(KHttp.IOERR) || httpcallback.equals(KHttp.SEVERERR))
        {
            // On failure the loading ends, so scrolling or the event can request again.
            m_bIsLoading = false;
            // The grid is not refreshed: a refresh lays it out, which at its end would ask again at once.
            m_oLoadHandler.post(HideLoadIngR);
            // Calls the base callback directly, so this class's KGetDataCallBack and its NoData
            // check do not run; after a failed first request the tip stays hidden.
            super.KGetDataCallBack();
            return;
        }

        // The list is handed to the parser together with the reply, and the int it returns becomes
        // the total tested by paging and NoData.
        m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalSaerchPicListCallBack(httpcallback, GetPicListData());
        m_bIsLoading = false;

        super.KSetGetData(httpcallback);
    }

    @Override
    public void KDestroy()
    {
        // Gives back the exact instance registered in InitEvent, matching that registration.
        EventManage.GetInstance().RemoveLoadNewDataListEvent(m_oLoadNewDataList);
        super.KDestroy();
    }

    /**
     * Runs after a successful reply only; the failure path in KSetGetData calls the base version
     * directly.
     */
    @Override
    public void KGetDataCallBack()
    {

        super.KGetDataCallBack();
        // 刷下
        EventManage.GetInstance().GetLoadNewDataListOKEvent("-1");

        // 没有数据时显示提示
        NoData();

        // 设置适配器
        InitAdapter();

        // The loading banner is hidden 800 ms after the refresh.
        m_oLoadHandler.postDelayed(HideLoadIngR, 800);

    }

    private void NoData()
    {

        // A reply that reports a total of 0, or any negative total, shows the tip.
        if (m_nAllPageNum < 1)
        {
            tv_tips.setVisibility(View.VISIBLE);
        }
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
                // The finished message uses the same text view, so the text is set again every
                // time the banner is shown.
                tv_textloading.setText(getResources().getString(R.string.adding));
                rl_listloading.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Hides the banner after a reply or a failure; the adapter has its own identical HideLoadIngR
     * for the finished message.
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
        private int imgWH = 0;

        public ListAdpart()
        {
            gv_view.setOnScrollListener(this); 
            // Half the screen width in pixels, used for both sides so each cell is square; a width
            // of 720 gives 360.
            imgWH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 2f);
        }

        @Override
        public int getCount()
        {

            // Read live from the shared list, so notifyDataSetChanged shows newly added pictures.
            return GetPicListData().DataListSize();
        }

        @Override
        public Object getItem(int position)
        {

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
            PicItemData data = GetPicListData().DataForItemPos(pos);

            ViewHolder holder = null;
            View view = convertView;
            if (convertView == null)
            {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                holder = new ViewHolder();
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }

            // 当前实体类参数设置
            holder.pos = pos;

            // 图片
            holder.iv_img = view.findViewById(R.id.iv_img);
            PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);

            // 文字
            holder.tv_name = view.findViewById(R.id.tv_name);
            // The shared item layout has a name label, which picture cells hide.
            holder.tv_name.setVisibility(View.GONE);

            // 加载图片
            KImageTools.GetInstance(mContext).disPlayImage(data.GetSPicUrl() , holder.iv_img,
                    PhoneAttribute.GetInstance().GetListFile(), R.drawable.appicon_pg,
                            PhoneAttribute.GetInstance().GetCaCheSize(), null, 1);

            // 点击事件
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The position comes from the tag when the cell is clicked, so a recycled cell
                    // opens the picture it shows now.
                    ViewHolder vh = (ViewHolder) view.getTag();
                    Intent intent = new Intent(mContext, bigPicModeContentActivity.class);
                    intent.putExtra("pos", vh.pos);
                    intent.putExtra("pictype", ShowListType.SAERCHPIC);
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
         * The threshold uses getCount, the live list size. With 30 held, the first visible cell at
         * 20 and 6 cells visible, 26 >= 25 asks for more. With an empty list, the test always
         * passes.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {

            // Checked first, so repeated scroll callbacks during one request send nothing more.
            if (m_bIsLoading)
            {
                return;
            }

            // 判断是否滚动到底部
            if (firstVisibleItem + visibleItemCount >= getCount() - 5)
            {
                // 如果当前数量小于总数
                if (getCount() < m_nAllPageNum && !m_bIsLoadingOver)
                {
                    // 取出下一页的图片
                    InitData();
                }
                else
                {
                    // Reached near the bottom when every reported picture is held or the end is
                    // already marked; the flag shows the message only once.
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
                    // hides the same banner.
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
             * The item's position in the shared list; it is reset on every bind and sent with the
             * click intent.
             */
            int pos;

            TextView tv_name;
        }

    }; // 适配器结束

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {


            default:
                break;
        }
    }

};
