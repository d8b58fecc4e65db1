/*
 * Shows one category of picture packs in a paged grid, keeping a cached copy of the first page for
 * instant display. KInit resets the total, reads the cache into the shared list
 * (PicBagShowListManage, keyed by type), then requests the first page; each reply is parsed into
 * that same list and the adapter is refreshed. Scrolling near the end asks for the next page with
 * the current item count as offset until that count reaches the parsed total. m_bIsLoading,
 * m_bIsFirstLoading and m_bIsLoadingOver keep the requests in order and stop overlapping or
 * endless loads.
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
import com.weltara.wallpaper.data.PicBagData;
import com.weltara.wallpaper.data.ShowPicBagListData;
import com.weltara.wallpaper.http.CBackHttpData;
import com.weltara.wallpaper.http.ReqHttpData;
import com.weltara.wallpaper.manage.PicBagShowListManage;
import com.weltara.wallpaper.uitools.MyActivity;
import com.weltara.wallpaper.uitools.PhoneAttribute;
import com.weltara.wallpaper.user.UserCenter;

import kingwin.tools.basicphone.KHttp;
import kingwin.tools.basicphone.KPhoneTools;
import kingwin.tools.file.KFileTools;
import com.weltara.wallpaper.other.KImageTools;

/**
 * 按类型分页显示图包的网格界面
 */
public class EveryimgActivity extends MyActivity{
	private Context mContext=this;
	private ShowPicBagListData  m_oType;//界面显示类型
	
	private GridView	gv_view=null;
	private RelativeLayout  rl_listloading=null;				//列表正在加载中
	private Boolean  m_bIsLoading=false;        				//是否加载中
	/**
	 * Parsed total from each reply; onScroll compares it with the number of items loaded, not with
	 * a page count.
	 */
	private int 	 m_nAllPageNum=0;			            	
	private ListAdpart listdapter=null;							//adapter
	private Boolean   m_bIsLoadingOver=false;					//是否加载结束
	
	private Handler m_oLoadHandler=new Handler();			//发中心进度条提示句柄
	/**
	 * Zero, so the progress bar is posted to show at once.
	 */
	private final int LOADINGDELYTIME=0;					//中心进度条延时
	
	private Boolean   m_bIsFirstLoading=true;				//是否是初次加载
	
	//显示进度条
	Runnable ShowLoadIngR = new Runnable() {
	    @Override
	    public void run() {    	
	        if(rl_listloading!=null){
	        	TextView tv_textloading=rl_listloading.findViewById(R.id.tv_textloading);
	        	tv_textloading.setText(getResources().getString(R.string.adding));
	        	rl_listloading.setVisibility(View.VISIBLE);
	        }
	    }
	};
	//隐藏进度条
	Runnable HideLoadIngR = new Runnable() {
	    @Override
	    public void run() {    	
	        if(rl_listloading!=null){
	        	rl_listloading.setVisibility(View.GONE);
	        }
	    }
	};
	
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_everyimg);
		// The "type" extra must be a ShowPicBagListData; if it is absent, the idx reads below
		// throw.
		m_oType=(ShowPicBagListData)this.getIntent().getSerializableExtra("type");
		gv_view=findViewById(R.id.gv_view);
		// GOOD passes 3 and the rest pass 2 to the base creation step; only FAN also forces three
		// grid columns, so GOOD keeps the layout's column count.
		if(m_oType.idx==ShowPicBagListData.GOOD.idx){
			super.KCreate(savedInstanceState, 3);
		}else{
			if(m_oType.idx==ShowPicBagListData.FAN.idx){
				gv_view.setNumColumns(3);
			}
			super.KCreate(savedInstanceState, 2);
		}
	}
	
	@Override
	public void MyResume(Context c) {
		
		super.MyResume(c);
	}

	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}
	
	private void InitView(){
		rl_listloading=findViewById(R.id.rl_listloading);
		rl_listloading.setVisibility(View.GONE);
	}
	
	//初始化listview显示数据
	private void InitAdapter(){
		if(listdapter==null){
			listdapter=new ListAdpart();
			gv_view.setAdapter(listdapter);
		}else{
			listdapter.notifyDataSetChanged();
		}
	}

	
	@Override
	public void KInit() {
		m_nAllPageNum=0;						//重置数据
		InitView();
		InitDB();
		InitData();
		super.KInit();
	}
	
	//从本地中读取
	private void InitDB(){
		// A non-empty cache for this type is parsed into the shared list before any request, so
		// old content shows while the first page loads.
		String oldmantxt=KFileTools.GetInstance().ReadTxtForFile(PhoneAttribute.GetInstance().GetCacheFile(), PhoneAttribute.GetInstance().GetMainTxt(m_oType.idx));
		if(!oldmantxt.equals("")){
			m_nAllPageNum=CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(oldmantxt,m_oType);
			InitAdapter();
		}
	}
	
	private void InitData(){
		//获得用户id，用户种类，用户请求第几页
		if(KPhoneTools.GetInstance().IsBreakNetWork(mContext)){
			// Set before the request so onScroll starts no second load; KSetGetData clears it when
			// the reply or its failure arrives.
			m_bIsLoading=true;
			m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
			String pagenum="";
			if(m_bIsFirstLoading){	
				pagenum="0";
			}else{
				// Later pages send the current item count as the offset, e.g. 20 packs loaded
				// gives "20"; the string is turned back into an int for the request.
				pagenum=String.valueOf(PicBagShowListManage.GetInstance().GetPicListData(m_oType).PicBagListSize());
			}
			String reqhttp=ReqHttpData.GetInstance().ReqMainData(mContext, String.valueOf(m_oType.idx), UserCenter.GetInstance(mContext).GetUserData().GetID(),Integer.valueOf(pagenum));
			KInitData(reqhttp,1);
		}
	}
	
	@Override
	public void KSetGetData(String httpcallback) {
		if(httpcallback.equals(KHttp.IOERR)||httpcallback.equals(KHttp.SEVERERR)){//请求失败时只刷新界面
			m_bIsLoading=false;
			// The grid is not refreshed: a refresh lays it out, which at its end would ask again at once.
			m_oLoadHandler.post(HideLoadIngR);
			super.KGetDataCallBack();
		}else{
			// The first successful reply replaces whatever the cache put in the list and becomes
			// the new cache; later replies are only appended by the parser.
			if(m_bIsFirstLoading){//判断第几次加载，决定是否清除以前的数据，重新显示Adapter
				PicBagShowListManage.GetInstance().GetPicListData(m_oType).Clear();
				m_nAllPageNum=CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(httpcallback,m_oType);
				KFileTools.GetInstance().SaveTxtForFile(PhoneAttribute.GetInstance().GetCacheFile(), PhoneAttribute.GetInstance().GetMainTxt(m_oType.idx),httpcallback);
				m_bIsFirstLoading=false;
			}else{
				m_nAllPageNum=CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(httpcallback,m_oType);
			}
			m_bIsLoading=false;
			super.KSetGetData(httpcallback);
		}
	}
	
	@Override
	public void KGetDataCallBack() {
		super.KGetDataCallBack();
		InitAdapter();
		// Hides the bar 800 ms after the refresh, so it stays visible briefly even on a fast
		// reply.
		m_oLoadHandler.postDelayed(HideLoadIngR, 800);
	}
	
	public void onBackPressed()
	{
		 // Back is handled only by the double-press exit helper.
		 KPhoneTools.GetInstance().exitBy2Click(mContext);
	}
	
	//创建list适配器类
	public class ListAdpart extends BaseAdapter implements AbsListView.OnScrollListener{
		/**
		 * Side of each square cell: screen width / 3 for FAN to match its three columns, / 2
		 * otherwise.
		 */
		private int imgWH=0;//图片尺寸
		public ListAdpart(){
			gv_view.setOnScrollListener(this);
			if(EveryimgActivity.this.m_oType.idx==ShowPicBagListData.FAN.idx){
				imgWH=(int) (PhoneAttribute.GetInstance().GetScWidth(EveryimgActivity.this.mContext)/3f);
			}else{
				imgWH=(int) (PhoneAttribute.GetInstance().GetScWidth(EveryimgActivity.this.mContext)/2f);
			}
		}
		@Override
		public int getCount() {
			return PicBagShowListManage.GetInstance().GetPicListData(m_oType).PicBagListSize();
		}
		@Override
		public Object getItem(int position) {
			
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			PicBagData data=PicBagShowListManage.GetInstance().GetPicListData(m_oType).GetPicDataForItemPos(pos);
			if(convertView==null){
				convertView=LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
				holder=new ViewHolder();
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			// Child views are looked up on every call, even when the holder is reused.
			holder.iv_img=convertView.findViewById(R.id.iv_img);
			PhoneAttribute.GetInstance().SetViewWH(holder.iv_img, imgWH, imgWH);
			holder.tv_name=convertView.findViewById(R.id.tv_name);
			holder.tv_name.setText(data.GetName());
			
			KImageTools.GetInstance(mContext).disPlayImage(data.GetPicUrl(),holder.iv_img,PhoneAttribute.GetInstance().GetListFile(),R.drawable.appicon_pg,PhoneAttribute.GetInstance().GetCaCheSize(),null,1);
			holder.data=data;
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(KPhoneTools.GetInstance().IsBreakNetWork(mContext)){
						// Reads the holder from the clicked view's tag, so a recycled cell opens
						// the pack it currently shows, not the one it was first built for.
						ViewHolder vh=(ViewHolder)v.getTag();
						Intent intent = new Intent();
						intent.setClass(mContext, ImgListActivity.class);
						intent.putExtra("picbagid", vh.data.GetID());//传值用
						intent.putExtra("picbagtype", m_oType);//传值用
						startActivity(intent); 
					}else{
						KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getResources().getString(R.string.isnetwork));
					}
				}			
			});
			return convertView;
		}
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) { 
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) { 
			// Fires when the last visible position reaches the item before the end, e.g. 20 items,
			// first 14, 6 visible: 20 >= 19. With an empty list the test is always true.
			if(!m_bIsLoading&&(firstVisibleItem+visibleItemCount)>=getCount()-1){//到最后一个
				// More packs exist: loads the next page. Once the count reaches the total, the
				// finished message shows only once, because m_bIsLoadingOver stays set.
				if(getCount()<m_nAllPageNum&&!m_bIsLoadingOver){//没有全部加载完，进行加载
					InitData();
			    }else if(!m_bIsLoadingOver){//当加载到最后一个时，显示加载结束，并且不在进行加载
			    	m_bIsLoadingOver=true;
				    m_oLoadHandler.post(ShowLoadIngOverR);
			    }
			}
		}
		//加载结束，显示提示语句，然后消失
		Runnable ShowLoadIngOverR = new Runnable() {
		    @Override
		    public void run() {    	
		        if(rl_listloading!=null){
		        	TextView tv_textloading=rl_listloading.findViewById(R.id.tv_textloading);
		        	tv_textloading.setText(getResources().getString(R.string.load_finished));
		        	rl_listloading.setVisibility(View.VISIBLE);
		        	// The finished message stays up for 5 seconds, then this adapter's own
		        	// HideLoadIngR, which shadows the activity's one, hides it.
		        	m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
		        }
		    }
		};
		//隐藏进度条
		Runnable HideLoadIngR = new Runnable() {
		    @Override
		    public void run() {    	
		        if(rl_listloading!=null){
		        	rl_listloading.setVisibility(View.GONE);
		        }
		    }
		};
		
		class ViewHolder{
			ImageView iv_img;
			TextView tv_name;
			PicBagData data;
		}
	}
}
