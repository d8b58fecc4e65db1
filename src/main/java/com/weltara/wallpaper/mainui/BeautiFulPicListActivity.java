/*
 * Shows the BEAUTIFULPIC picture list from a shared manager as a grid of square cells. The grid is
 * filled first from a cached text file, then page by page over the network. KInit builds the
 * views, starts an update check, loads the cache, requests the first page and registers a
 * load-more listener. Replies arrive in KSetGetData, which parses them into the shared list, and
 * KGetDataCallBack refreshes the grid. Scrolling near the end, or a LoadNewDataList event with id
 * "-1", asks for the next page. m_bIsLoading and m_bIsLoadingOver keep these requests from
 * overlapping or repeating.
 */
package com.weltara.wallpaper.mainui;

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
import com.weltara.wallpaper.manage.PicShowListManage;
import com.weltara.wallpaper.manage.UpVersionManage;
import com.weltara.wallpaper.mydialog.MyDiaLog;
import com.weltara.wallpaper.other.KImageTools;
import com.weltara.wallpaper.uitools.MyActivity;
import com.weltara.wallpaper.uitools.PhoneAttribute;

import kingwin.tools.basicphone.KHttp;
import kingwin.tools.basicphone.KPhoneTools;
import kingwin.tools.basicphone.KURLLoader;
import kingwin.tools.file.KFileTools;

public class BeautiFulPicListActivity extends MyActivity implements View.OnClickListener{

	//变量
	private Context mContext  = this;
	//控件
	private GridView gv_view = null;
	private RelativeLayout rl_listloading = null;
	//逻辑变量
	private Boolean m_bIsLoading = false;
	/**
	 * Set from each parse result and compared with the adapter's item count to decide whether more
	 * remains; below 1 it shows the no-data tip.
	 */
	private int m_nAllPageNum = 0;
	private ListAdpart listdapter = null;
	/**
	 * Once true it stays true, so no further page is requested and the finished banner is posted
	 * only once.
	 */
	private Boolean m_bIsLoadingOver = false;
	private Handler  m_oLoadHandler = new Handler();
	private final int LOADINGDELYTIME = 0;

	private TextView tv_tips = null;

	/**
	 * While true, a reply replaces the list and is written to the cache with offset "0";
	 * afterwards replies append, using the current list size as offset.
	 */
	private Boolean  m_bIsFirstLoading = true;
	private LoadNewDataList m_oLoadNewDataList = null;


	@Override
	protected void KCreate(Bundle savedInstanceState) {
		//初始化布局
		setContentView(R.layout.activity_saerch_pic);
		// The list lives in a shared manager, so it is emptied before setup; otherwise items left
		// from an earlier screen would appear in the grid and count toward paging.
		PicShowListManage.GetInstance().GetPicListData(ShowListType.BEAUTIFULPIC).Clean();
		super.KCreate(savedInstanceState, 3);
	}


	public PicListData GetPicListData()
	{
		return PicShowListManage.GetInstance().GetPicListData(ShowListType.BEAUTIFULPIC);
	}
	@Override
	public void MyResume(Context c) {
		super.MyResume(c);
	}

	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}

	/**
	 * InitView must run first because InitDB may call InitAdapter, which needs gv_view.
	 */
	@Override
	public void KInit() {
		//初始化View部分
		InitView();
		//拉取远程版本号
		CheckUpData();
		//初始化数据部分
		InitDB();
		//加载走网络
		InitData();

		//事件
		InitEvent();
		
		
		super.KInit();
	}
	/******************************
	 * 初始化View部分
	 */
	private void InitView()
	{
		rl_listloading = findViewById(R.id.rl_listloading);
		rl_listloading.setVisibility(View.GONE);
		gv_view = findViewById(R.id.gv_view);
		tv_tips = findViewById(R.id.tv_tips);
	}

	/***********************
	 * 初始化Adapter适配器
	 */
	private void InitAdapter()
	{
		if(listdapter == null)
		{
			listdapter = new ListAdpart();
			gv_view.setAdapter(listdapter);
		}
		else
		{
			listdapter.notifyDataSetChanged();
		}
	}
	/******************************
	 * 版本更新
	 */
	public void CheckUpData()
	{
		KURLLoader urlLoader = new KURLLoader();
		urlLoader.setOnHttpResultListener(new KURLLoader.OnHttpResultListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onProgress(int cur, int total) {

			}

			@Override
			public void onFault() {
			}

			@Override
			public void onComplete(Object result) {
				// The reply is parsed into the update manager; the dialog appears only when
				// CheckVersionUpData then returns true.
				CBackHttpData.GetInstance().AnalyticalUpDataCallBack(
						(String) result);
				if (UpVersionManage.GetInstance().CheckVersionUpData()) {
					MyDiaLog.GetInstance().ShowUpLoadAppDiaLog(mContext);
				}
			}
		});
		String reqhttp = ReqHttpData.GetInstance().RegisterUpData(mContext);

		urlLoader.load(reqhttp, KURLLoader.METHOD.GET, "");
	}
	/*****************************
	 * 初始化数据部分
	 */
	private void InitDB()
	{


		// Reads the raw reply that KSetGetData saved on an earlier first load; an empty result
		// means no cache, and the grid stays without an adapter until a reply arrives.
		String oldmantxt = KFileTools.GetInstance().ReadTxtForFile(PhoneAttribute.GetInstance().GetCacheFile(), PhoneAttribute.GetInstance().GetMainTxt(1));
		if(!oldmantxt.equals("")) {
			m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalSaerchPicListCallBack(oldmantxt, GetPicListData());
			InitAdapter();
		}
	}

	/******************************
	 * 初始化Http网络连接
	 */
	private  void InitData()
	{
		// When this check returns false, no request is sent and only the base class callback runs.
		if(!KPhoneTools.GetInstance().IsBreakNetWork(mContext))
		{
			super.KGetDataCallBack();
		}
		else{
			// Set before the request so that onScroll and the event listener skip new requests
			// while this one is pending.
			m_bIsLoading = true;
			m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
			String start = "";
			if(m_bIsFirstLoading){
				start = "0";
			}
			else {
				// Offset paging, for example with 20 items already listed the request asks from
				// "20".
				start = String.valueOf(GetPicListData().DataListSize());
			}

			String reqhttp = ReqHttpData.GetInstance().HomeBeautiFulPicData(mContext,  start);
			KInitData(reqhttp,1);
		}
	}
	/*****************
	 * 初始化事件
	 */
	public void InitEvent()
	{
		// The listener is kept in a field so KDestroy can remove it; only events with id "-1" are
		// handled.
		EventManage.GetInstance().SetLoadNewDataListEvent(
				m_oLoadNewDataList = new LoadNewDataList() {
					@Override
					public void OnLoadNewDataListOK(String picbagid) {

						if(picbagid.equals("-1"))
						{
							InitAdapter();
						}
					}
					@Override
					public void OnLoadNewDataList(String picbagid) {

						if(picbagid.equals("-1"))
						{
							if(listdapter != null)
							{
								if(!m_bIsLoading)
								{
									// The same end-of-list rule as onScroll: show the finished
									// banner once, or fetch the next page.
									if(listdapter.getCount() >= m_nAllPageNum || m_bIsLoadingOver ){
										if(!m_bIsLoadingOver)
										{
											m_bIsLoadingOver = true;
											m_oLoadHandler.post(listdapter.ShowLoadIngOverR);
										}

									}
									else {
										InitData();
									}
								}

							}
						}
					}
				});
	}
	@Override
	public void KSetGetData(String httpcallback) {
		// Error replies leave the list and m_nAllPageNum as they are; they only end the loading, so
		// a later scroll can ask again.
		if(!httpcallback.equals(KHttp.IOERR) && !httpcallback.equals(KHttp.SEVERERR))
		{
			// The first good reply replaces any cached items and is saved as the cache that InitDB
			// reads on the next start.
			if(m_bIsFirstLoading){
				GetPicListData().Clean();
				m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalSaerchPicListCallBack(httpcallback,GetPicListData());
				KFileTools.GetInstance().SaveTxtForFile(PhoneAttribute.GetInstance().GetCacheFile(),PhoneAttribute.GetInstance().GetMainTxt(1),httpcallback);
				m_bIsFirstLoading = false;
			}
			else {
				m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalSaerchPicListCallBack(httpcallback,GetPicListData());
			}
			// Cleared only after parsing, so the count compared in onScroll already includes the
			// new page.
			m_bIsLoading = false;
			super.KSetGetData(httpcallback);
		}
		else {
			m_bIsLoading = false;
			// The grid is not refreshed: a refresh lays it out, which at its end would ask again at once.
			m_oLoadHandler.post(HideLoadIngR);
			super.KGetDataCallBack();
		}
	}


	@Override
	public void KGetDataCallBack() {
		super.KGetDataCallBack();
		// Sends the "-1" ready event, which this screen's own listener answers by refreshing the
		// grid.
		EventManage.GetInstance().GetLoadNewDataListOKEvent("-1");
		NoData();
		InitAdapter();
		// The loading banner is hidden 800 ms after the refresh.
		m_oLoadHandler.postDelayed(HideLoadIngR, LOADINGDELYTIME + 800);
	}
	private void NoData()
	{
		// The tip is only shown here, never hidden again by this screen.
		if(m_nAllPageNum < 1 )
		{
			tv_tips.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void KDestroy() {
		EventManage.GetInstance().RemoveLoadNewDataListEvent(m_oLoadNewDataList);
		super.KDestroy();
	}
	@Override
	public void onBackPressed() {
		// Back goes through the double-press exit helper instead of closing directly.
		KPhoneTools.GetInstance().exitBy2Click(mContext); //调用双击退出函数
	}
	public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener
	{
		private int imgWH = 0;
		/**
		 * The constructor registers the adapter as the grid's scroll listener, so paging begins
		 * only once an adapter exists.
		 */
		public ListAdpart()
		{
			gv_view.setOnScrollListener(this);
			// Cells are half the screen width square, for example 1080 px gives 540 by 540.
			imgWH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 2.0F );
		}
		@Override
		public int getCount() {
			return GetPicListData().DataListSize();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View convertview, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			PicItemData data = GetPicListData().DataForItemPos(pos);
			if(convertview==null)
			{
				view = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
				holder = new ViewHolder();
				view.setTag(holder);
			}
			else {
				view = convertview;
				holder = (ViewHolder) view.getTag();
			}

			// Recycled views keep their holder, so pos is rewritten on every bind and the click
			// opens the item currently shown.
			holder.pos=pos;

			holder.iv_img = view.findViewById(R.id.iv_img);
			PhoneAttribute.GetInstance().SetViewWH(holder.iv_img,imgWH,imgWH);
			holder.tv_name = view.findViewById(R.id.tv_name);
			holder.tv_name.setVisibility(View.GONE);
			//显示缩略图
			KImageTools.GetInstance(mContext).disPlayImage(data.GetSPicUrl(),holder.iv_img, PhoneAttribute.GetInstance().GetListFile() , R.drawable.appicon_pg, PhoneAttribute.GetInstance().GetCaCheSize(),null,1);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Without network only a toast appears; otherwise the detail screen gets the
					// position and list type.
					if(!KPhoneTools.GetInstance().IsBreakNetWork(mContext))
					{
						KPhoneTools.GetInstance().ShowToastCENTER(mContext,mContext.getResources().getString(R.string.isnetwork));
					}
					else {
						try{
							ViewHolder holderclick = (ViewHolder) view.getTag();
							Intent intent = new Intent(mContext,bigPicModeContentActivity.class);
							intent.putExtra("pos", holderclick.pos);
							intent.putExtra("pictype",ShowListType.BEAUTIFULPIC);
							startActivity(intent);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			});
			return view;
		}
		class ViewHolder
		{
			ImageView iv_img;
			TextView tv_name;
			int  pos;
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
			if(!m_bIsLoading )
			{
				// Fires when the last visible index is within five of the end; for example with 30
				// items, first 20 and 6 visible, 26 >= 25 so a load is considered.
				if(firstVisibleItem + visibleItemCount  >= getCount() - 5 )
				{
					// Reaching m_nAllPageNum or a set finished flag ends paging instead of
					// requesting.
					if(getCount() >= m_nAllPageNum || m_bIsLoadingOver ){
						if(!m_bIsLoadingOver)
						{
							m_bIsLoadingOver = true;
							m_oLoadHandler.post(ShowLoadIngOverR);
						}
					}
					else {
						InitData();
					}
				}
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
		/**
		 * 加载完成ui
		 */
		Runnable ShowLoadIngOverR = new Runnable()
		{
			// Shows the finished text and hides the banner after five seconds using the adapter's
			// own hide runnable.
			public void run()
			{
				if(rl_listloading != null){
					TextView tv_textloading = rl_listloading.findViewById(R.id.tv_textloading);
					tv_textloading.setText(getResources().getString(R.string.load_finished));
					rl_listloading.setVisibility(View.VISIBLE);
					m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
				}
			}
		};
		Runnable HideLoadIngR = new Runnable()
		{
			public void run() {
				if(rl_listloading != null){
					rl_listloading.setVisibility(View.GONE);
				}
			}

		};


	}
	//隐藏加载的ui
	Runnable HideLoadIngR = new Runnable()
	{
		// Posted after refreshes and failed replies to hide the banner.
		public void run() {
			if(rl_listloading != null){
				rl_listloading.setVisibility(View.GONE);
			}
		}

	};
	//显示加载的ui
	Runnable ShowLoadIngR = new Runnable()
	{
		// Posted when a request starts, showing the adding text.
		public void run()
		{
			if(rl_listloading != null){
				TextView tv_textloading = rl_listloading.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(R.string.adding));
				rl_listloading.setVisibility(View.VISIBLE);
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
}
