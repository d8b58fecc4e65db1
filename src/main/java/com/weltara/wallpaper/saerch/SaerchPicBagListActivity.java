/*
 * Shows a grid of picture bags that match the search term passed as "titletxt", fetched page by
 * page. Results live in the shared SAERCH group of PicBagShowListManage, which is emptied at
 * creation, and every count and row comes from that group. InitData sends a request starting at
 * the group's current size. KSetGetData passes the reply to CBackHttpData, whose result gives the
 * total count, and KGetDataCallBack refreshes the grid. Scrolling near the end of the loaded rows
 * asks for more until the loaded count reaches the total; then a "finished" bar shows once.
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

public class SaerchPicBagListActivity extends MyActivity implements View.OnClickListener{
	private Context mContext = this;
	private GridView gv_view = null;
	private RelativeLayout rl_listloading = null;
	private Boolean m_bIsLoading = false;
	/**
	 * Total number of results reported by the server; NoData and onScroll compare against it.
	 */
	private int m_nAllPageNum = 0;
	private ListAdpart listdapter = null;
	/**
	 * Set once everything is loaded, so the finished bar is not shown again.
	 */
	private Boolean m_bIsLoadingOver = false;
	private Handler m_oLoadHandler = new Handler(); 
	/**
	 * A delay of zero still posts the show step to run on a later turn of the main loop.
	 */
	private final int LOADINGDELYTIME = 0;
	/**
	 * Number of bags held after the last successful reply.
	 */
	private int m_nLoadedPageNum = 0;
	private String m_sTitleTxt = "";
	private TextView tv_tips = null;
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_saerch_picbag);
		// The group is shared, so clearing it first keeps results of an earlier search from
		// appearing.
		PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.SAERCH).Clear();
		m_sTitleTxt = getIntent().getStringExtra("titletxt");
		super.KCreate(savedInstanceState,2);
	}
	
	public BasePicGroup GetPicBagGroup(){
		return PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.SAERCH);
	}
	
	@Override
	public void MyResume(Context mContext) {
		super.MyResume(mContext);
	}

	@Override
	public void MyPause(Context mContext) {
		super.MyPause(mContext);
	}
	
	@Override
	public void KInit() {
		// The group was just cleared, so this is 0 until the first reply.
		m_nAllPageNum = GetPicBagGroup().PicBagListSize();
		InitView();
		InitData();
		super.KInit();
	}
	
	private void InitView(){
		rl_listloading = findViewById(R.id.rl_listloading);
		rl_listloading.setVisibility(View.GONE);
		gv_view = findViewById(R.id.gv_view);
		tv_tips = findViewById(R.id.tv_tips);
	}
	
	private void InitAdapter(){
		if(listdapter == null){
			listdapter = new ListAdpart();
			gv_view.setAdapter(listdapter);
		}else{
			listdapter.notifyDataSetChanged();
		}
	}
	
	private void InitData(){
		// Without a network no request is sent and the loading bar stays hidden.
		if(KPhoneTools.GetInstance().IsBreakNetWork(mContext)){
			// This stays true until KSetGetData gets a reply or its failure, which stops onScroll
			// from sending overlapping requests.
			m_bIsLoading = true;
			m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
			// The offset is the number of bags already held, for example "20" after a first page
			// of twenty.
			String pagenum = String.valueOf(GetPicBagGroup().PicBagListSize());
			String reqhttp = ReqHttpData.GetInstance().ReqSearchListData(mContext,m_sTitleTxt,pagenum);
			KInitData(reqhttp,1);
		}
	}
	
	@Override
	public void KSetGetData(String str) {
		if(str.equals(KHttp.IOERR) || str.equals(KHttp.SEVERERR)){
			m_bIsLoading = false;
			// The grid is not refreshed: a refresh lays it out, which at its end would ask again at once.
			m_oLoadHandler.post(HideLoadIngR);
			super.KGetDataCallBack();
		}else{
			// Integer.valueOf throws NumberFormatException if the parsed result is not a number.
			m_nAllPageNum = Integer.valueOf(CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(str,ShowPicBagListData.SAERCH));
			m_nLoadedPageNum = GetPicBagGroup().PicBagListSize();
			m_bIsLoading = false;
			super.KSetGetData(str);
		}
	}

	@Override
	public void KGetDataCallBack() {
		super.KGetDataCallBack();
		// NoData only ever shows the tip; it never hides it again.
		NoData();
		InitAdapter();
		// The bar stays visible for 800 ms after the refresh.
		m_oLoadHandler.postDelayed(HideLoadIngR, 800);
	}
	
	
	private void NoData(){
		// A total below 1 means the search found nothing.
		if(m_nAllPageNum < 1){
			tv_tips.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_listloading:
			
		default:
			break;
		}
	}
	
	Runnable ShowLoadIngR = new Runnable() {
		@Override
		public void run() {
			if(rl_listloading != null){
				TextView tv_textloading = rl_listloading.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(R.string.adding));
				rl_listloading.setVisibility(View.VISIBLE);
			}
		}
	};
	
	Runnable HideLoadIngR = new Runnable() {
		@Override
		public void run() {
			if(rl_listloading != null){
				rl_listloading.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * The constructor registers the adapter as the grid's scroll listener, so paging starts only
	 * after the first reply creates the adapter.
	 */
	public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener {
		private int imgWH = 0;
		public ListAdpart(){
			gv_view.setOnScrollListener(this);
			// Each tile is half the screen width, for example 540 on a 1080-pixel screen.
			imgWH = (int)(PhoneAttribute.GetInstance().GetScWidth(mContext)/2.0F);
		}

		@Override
		public int getCount() {
			return GetPicBagGroup().PicBagListSize();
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
		public View getView(final int pos, View convertView, ViewGroup parent) {
			PicBagData data = GetPicBagGroup().GetPicDataForItemPos(pos);
			View view;
			ViewHolder holder;
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.item_img, null);
				holder = new ViewHolder();
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			// The holder is rebound on every call, so a reused view opens the bag it currently
			// shows.
			holder.data = data;
			
			holder.iv_img = view.findViewById(R.id.iv_img);
			PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);
			holder.tv_name = view.findViewById(R.id.tv_name);
			holder.tv_name.setText(data.GetName());
			
			KImageTools.GetInstance(mContext).disPlayImage(data.GetPicUrl(), holder.iv_img, 
					PhoneAttribute.GetInstance().GetListFile(), R.drawable.appicon_pg,
					PhoneAttribute.GetInstance().GetCaCheSize(), null,1);
			
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewHolder holder = (ViewHolder) v.getTag();
					Intent intent = new Intent(mContext,ImgListActivity.class);
					intent.putExtra("picbagid", holder.data.GetID());
					intent.putExtra("picbagtype", ShowPicBagListData.SAERCH);
					startActivity(intent);
				}
			});

			return view;
		}
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			if(!m_bIsLoading){
				// With 20 loaded, rows 10 to 15 visible give 10 + 6 = 16, which is at least 15, so
				// the next page is requested if fewer than the total are loaded.
				if((firstVisibleItem + visibleItemCount) >= (m_nLoadedPageNum - 5)){
					if(m_nLoadedPageNum < m_nAllPageNum && !m_bIsLoadingOver){
						//加载更多
						InitData();
					}else{
						// When the loaded count has reached the total, the finished bar is posted
						// once.
						if(!m_bIsLoadingOver){
							m_bIsLoadingOver = true;
							m_oLoadHandler.post(ShowLoadIngOverR);
						}
					}
				}
			}
		}
		
		Runnable ShowLoadIngOverR = new Runnable() {
			@Override
			public void run() {
				if(rl_listloading != null){
					TextView tv_textloading = rl_listloading.findViewById(R.id.tv_textloading);
					tv_textloading.setText(getResources().getString(R.string.load_finished));
					rl_listloading.setVisibility(View.VISIBLE);
					// The finished bar hides itself after five seconds.
					m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
				}
			}
		};
		
		/**
		 * This copy shadows the activity's HideLoadIngR inside the adapter and does the same
		 * thing.
		 */
		Runnable HideLoadIngR = new Runnable() {
			@Override
			public void run() {
				if(rl_listloading != null){
					rl_listloading.setVisibility(View.GONE);
				}
			}
		};
		

		class ViewHolder {
			ImageView iv_img;
			TextView tv_name;
			PicBagData data;
		}
	}
}
