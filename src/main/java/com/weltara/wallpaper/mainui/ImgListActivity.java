/*
 * Shows the pictures of one picture bag in a grid of square cells and loads them page by page into
 * a shared list. KCreate takes the bag ID, list type and user ID from saved state or the launching
 * intent, and clears the shared lists. KInit builds the views, sends the first request and
 * registers a LoadNewDataList listener. KSetGetData parses each reply into the list chosen by
 * GetShowListType. Scrolling near the end, or a load event for this bag, asks for the next page
 * until the item count reaches m_nAllPageNum, guarded by m_bIsLoading and m_bIsLoadingOver.
 * Vertical drags over the grid hide or show the title bar.
 */
package com.weltara.wallpaper.mainui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltara.wallpaper.R;
import com.weltara.wallpaper.data.PicBagData;
import com.weltara.wallpaper.data.PicItemData;
import com.weltara.wallpaper.data.PicListData;
import com.weltara.wallpaper.data.SevaPicState;
import com.weltara.wallpaper.data.ShowListType;
import com.weltara.wallpaper.data.ShowPicBagListData;
import com.weltara.wallpaper.event.EventManage;
import com.weltara.wallpaper.event.LoadNewDataList;
import com.weltara.wallpaper.http.CBackHttpData;
import com.weltara.wallpaper.http.ReqHttpData;
import com.weltara.wallpaper.manage.PicBagHotManage;
import com.weltara.wallpaper.manage.PicBagShowListManage;
import com.weltara.wallpaper.manage.PicShowListManage;
import com.weltara.wallpaper.mydialog.BasicsAnimation;
import com.weltara.wallpaper.uitools.MyActivity;
import com.weltara.wallpaper.uitools.PhoneAttribute;
import com.weltara.wallpaper.user.UserCenter;

import kingwin.listtools.stickygridheaders.StickyGridHeadersGridView;
import kingwin.tools.basicphone.KHttp;
import kingwin.tools.basicphone.KPhoneTools;
import com.weltara.wallpaper.other.KImageTools;

public class ImgListActivity extends MyActivity implements View.OnClickListener,
		View.OnTouchListener {

	private Context mContext = this;

	private StickyGridHeadersGridView gv_imglist = null;
	private RelativeLayout rl_listloading = null;
	/**
	 * A zero delay still posts the hint, so it appears on the next pass of the main thread's loop
	 * rather than inside the caller.
	 */
	private final int LOADINGDELYTIME = 0;
	/**
	 * Total reported by the last parsed reply and compared with the adapter's item count. While it
	 * is 0, getCount() < m_nAllPageNum is false, so a scroll check with no request pending marks
	 * loading as finished.
	 */
	private int m_nAllPageNum = 0;
	private ImgListAdpart imglistadpart = null;
	private TextView tv_titlename;
	private RelativeLayout relative_back;

	private RelativeLayout relative_title = null;
	private ImageButton ib_back_top = null;

	private Handler m_oLoadHandler = new Handler();
	/**
	 * Only ever set to true here, so once set, neither scrolling nor load events send more
	 * requests for this activity.
	 */
	private Boolean m_bIsLoadingOver = false;
	/**
	 * Set only when a request is actually sent, and cleared on both parsed and error replies.
	 */
	private Boolean m_bIsLoading = false;
	private String m_sUserID = "0";
	private String m_sPicBagID = "";
	private PicBagData m_oPicBagData = null;
	private ShowPicBagListData m_oShowPicBagType;
	/**
	 * Kept so KDestroy can unregister the same listener instance it registered.
	 */
	private LoadNewDataList m_oLoadNewDataList = null;

	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_img_list);
		// On recreation the user ID is the saved one, not re-read from UserCenter as on a fresh
		// start.
		if (savedInstanceState != null) {
			m_sPicBagID = savedInstanceState.getString("m_sPicBagID");
			m_sUserID = savedInstanceState.getString("m_sUserID");
			m_oShowPicBagType = (ShowPicBagListData) savedInstanceState
					.getSerializable("picbagtype");
		} else {
			Intent intent = getIntent();
			m_sPicBagID = intent.getStringExtra("picbagid");
			m_oShowPicBagType = (ShowPicBagListData) intent
					.getSerializableExtra("picbagtype");
			m_sUserID = UserCenter.GetInstance(mContext).GetUserData().GetID();
		}
		// Runs after the bag ID and list type are set, because the lookup needs both.
		SetPicBagData();
		// Clears the normal list and the hot list; the list this grid actually uses is cleared
		// again in KInit.
		PicShowListManage.GetInstance().GetPicListData(ShowListType.NOMAL)
				.Clean();
		PicBagHotManage.GetInstance().Clear();
		SevaPicState.GetInstance().SetPicBagID(m_sPicBagID);
		super.KCreate(savedInstanceState, 3);
	}

	@Override
	public void MyResume(Context context) {
		super.MyResume(context);
	}

	@Override
	public void MyPause(Context context) {
		super.MyPause(context);
	}

	/**
	 * 获取图包资料
	 */
	public void SetPicBagData() {
		// Gives null when the list for this type has no item with this ID; GetPicBagData retries
		// the lookup later.
		m_oPicBagData = PicBagShowListManage.GetInstance()
				.GetPicListData(m_oShowPicBagType)
				.GetPicDataForItemID(m_sPicBagID);
	}

	/**
	 * Repeats the lookup while the cached value is still null, so a bag missing at creation can
	 * still be found later. Until then a bag holding only the ID stands in for it.
	 */
	public PicBagData GetPicBagData() {
		if (m_oPicBagData == null) {
			m_oPicBagData = PicBagShowListManage.GetInstance()
					.GetPicListData(m_oShowPicBagType)
					.GetPicDataForItemID(m_sPicBagID);
		}
		if (m_oPicBagData == null) {
			PicBagData bag = new PicBagData();
			bag.SetID(m_sPicBagID);
			return bag;
		}
		return m_oPicBagData;
	}

	/**
	 * 获取图包资料列表
	 * 
	 * @return
	 */
	public PicListData GetPicListData() {
		// Fetched anew on each call, so the adapter, the request offset and the reply parser all
		// work on the same shared list.
		return PicShowListManage.GetInstance().GetPicListData(GetShowListType());
	}

	// The viewer is handed this type, so it reads the same list as this grid.
	private ShowListType GetShowListType() {
		if (m_oShowPicBagType == ShowPicBagListData.MYSUB
				|| m_oShowPicBagType == ShowPicBagListData.MYUSERPICBAG) {
			return ShowListType.MYUSER;
		}
		if (m_oShowPicBagType == ShowPicBagListData.OTHERSUB
				|| m_oShowPicBagType == ShowPicBagListData.OTHERUSERPICBAG) {
			return ShowListType.OTHERUSER;
		}
		return ShowListType.NOMAL;
	}

	@Override
	public void KInit() {
		// Clearing first makes the first request ask from offset 0, since InitData sends the
		// current list size.
		GetPicListData().Clean();
		m_nAllPageNum = 0;
		// InitView must run first: the adapter created by InitAdapter attaches to gv_imglist.
		InitView();
		InitData();
		InitEvent();
		super.KInit();
	}

	/**
	 * 添加事件处理
	 */
	public void InitEvent() {
		EventManage.GetInstance().SetLoadNewDataListEvent(
				m_oLoadNewDataList = new LoadNewDataList() {

					@Override
					public void OnLoadNewDataListOK(String sPicBagID) {
						// equals is called on sPicBagID, so events must carry a non-null ID;
						// events for other bags are ignored.
						if (sPicBagID.equals(m_sPicBagID)) {
							InitAdapter();
						}
					}

					@Override
					public void OnLoadNewDataList(String sPicBagID) {
						// With no adapter yet there is no first page on screen, so the event does
						// nothing; otherwise it applies the same rule as onScroll.
						if (sPicBagID.equals(m_sPicBagID)
								&& imglistadpart != null && m_bIsLoading == false) {
							if (imglistadpart.getCount() < m_nAllPageNum
									&& m_bIsLoadingOver == false) {
								InitData();
							} else if (m_bIsLoadingOver == false) {
								m_bIsLoadingOver = true;
								m_oLoadHandler.post(ShowLoadIngOverR);
							}
						}
					}
				});
	}

	/**
	 * 初始化适配器
	 */
	private void InitAdapter() {
		// The first successful load creates the adapter, whose constructor installs it as the
		// grid's scroll listener; later loads only refresh the grid.
		if (imglistadpart == null) {
			imglistadpart = new ImgListAdpart();
			gv_imglist.setAdapter(imglistadpart);
		} else {
			try {
				imglistadpart.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 初始化组件
	 */
	private void InitView() {
		gv_imglist = findViewById(R.id.gv_imglist);
		gv_imglist.setAreHeadersSticky(false);
		relative_back = findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		tv_titlename = findViewById(R.id.tv_titlename);
		// A bag missing from the list gives the name of the ID-only placeholder from
		// GetPicBagData.
		tv_titlename.setText(GetPicBagData().GetName());
		rl_listloading = findViewById(R.id.rl_listloading);
		rl_listloading.setVisibility(View.GONE);

		ib_back_top = findViewById(R.id.ib_back_top);
		ib_back_top.setOnClickListener(this);
		ib_back_top.setVisibility(View.VISIBLE);
		relative_title = findViewById(R.id.relative_title);

		// onTouch always returns false, so the grid still receives the events for scrolling and
		// item clicks.
		gv_imglist.setOnTouchListener(this);
		gv_imglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the position stored in the row's holder, which getView rewrites on every
				// bind.
				ImgListAdpart.ViewHolder vh = (ImgListAdpart.ViewHolder) view.getTag();
				Intent intent = new Intent(mContext,
						bigPicModeContentActivity.class);
				intent.putExtra("pos", vh.pos);
				// The viewer gets the same list type and a position into it, so both screens index
				// the same shared list.
				intent.putExtra("pictype", GetShowListType());
				startActivity(intent);
			}

		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones KCreate reads back.
		outState.putString("m_sUserID", m_sUserID);
		outState.putString("m_sPicBagID", m_sPicBagID);
		outState.putSerializable("picbagtype", m_oShowPicBagType);
	}

	/**
	 * 获取图片列表数据
	 */
	private void InitData() {
		// The hint shows before the network check; without a request it is hidden again after 800
		// ms.
		m_oLoadHandler.postDelayed(ShowLoadIngR, LOADINGDELYTIME);
		if (KPhoneTools.GetInstance().IsBreakNetWork(mContext)) {
			m_bIsLoading = true;
			String req = ReqHttpData.GetInstance().ReqPicListData(mContext,
					m_sPicBagID, m_sUserID, GetPicListData().DataListSize());
			KInitData(req, 1);
		} else {
			m_oLoadHandler.postDelayed(HideLoadIngR, 800);
		}
	}

	@Override
	public void KSetGetData(String httpcallback) {
		// IOERR and SEVERERR replies keep the list and m_nAllPageNum; they only end the loading,
		// so a later scroll can ask again.
		if (!httpcallback.equals(KHttp.IOERR) && !httpcallback.equals(KHttp.SEVERERR)) {
			// Parses the reply into the bag and the list, and keeps the returned total for the
			// next end-of-list check.
			m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalPicListCallBack2(httpcallback,
					GetPicBagData(), GetPicListData());
			m_bIsLoading = false;
			super.KSetGetData(httpcallback);
		} else {
			m_bIsLoading = false;
			// The grid is not refreshed: a refresh lays it out, which at its end would ask again at once.
			m_oLoadHandler.post(HideLoadIngR);
			super.KGetDataCallBack();
		}
	}

	@Override
	public void KDestroy() {
		// Unregisters the exact instance from InitEvent so the manager stops calling into this
		// finished activity.
		EventManage.GetInstance().RemoveLoadNewDataListEvent(m_oLoadNewDataList);
		super.KDestroy();
	}

	@Override
	public void KGetDataCallBack() {
		EventManage.GetInstance().GetLoadNewDataListOKEvent(m_sPicBagID);
		// Same 800 ms delay that InitData uses when it sends no request.
		m_oLoadHandler.postDelayed(HideLoadIngR, 800);
		super.KGetDataCallBack();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_back:
			finish();
			break;
		case R.id.ib_back_top:
			// Jumps back to position 1; the button stays hidden until OpenTitle shows the bar
			// again.
			gv_imglist.setSelection(1);
			ib_back_top.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	Runnable HideLoadIngR = new Runnable() {

		@Override
		public void run() {
			// rl_listloading is null until InitView runs, and posted runnables may run before or
			// after it.
			if (rl_listloading != null) {
				rl_listloading.setVisibility(View.GONE);
			}
		}
	};
	Runnable ShowLoadIngR = new Runnable() {

		@Override
		public void run() {
			if (rl_listloading != null) {
				TextView tv_textloading = rl_listloading
						.findViewById(R.id.tv_textloading);
				tv_textloading
						.setText(getResources().getString(R.string.adding));
				rl_listloading.setVisibility(View.VISIBLE);
			}
		}
	};
	Runnable ShowLoadIngOverR = new Runnable() {

		@Override
		public void run() {
			if (rl_listloading != null) {
				TextView tv_textloading = rl_listloading
						.findViewById(R.id.tv_textloading);
				tv_textloading.setText(getResources().getString(
						R.string.load_finished));
				rl_listloading.setVisibility(View.VISIBLE);
				// The finished hint stays for 5 seconds, then HideLoadIngR hides it.
				m_oLoadHandler.postDelayed(HideLoadIngR, 5000);
			}
		}
	};

	/**
	 * Reads everything through GetPicListData, so its count is the shared list's size.
	 */
	public class ImgListAdpart extends BaseAdapter implements
			AbsListView.OnScrollListener, View.OnClickListener {
		private int imgWH = 0;

		public ImgListAdpart() {
			gv_imglist.setOnScrollListener(this);
			// Cells are half the screen width, e.g. 1080 px gives 540 px squares.
			imgWH = (int) (PhoneAttribute.GetInstance().GetScWidth(mContext) / 2.0f);
		}

		@Override
		public int getCount() {
			return GetPicListData().DataListSize();
		}

		@Override
		public Object getItem(int position) {
			// Callers read items through DataForItemPos instead, so this returns null.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			View v = null;
			ViewHolder vh = null;
			final PicItemData oData = GetPicListData().DataForItemPos(pos);
			if (convertView == null) {
				v = LayoutInflater.from(mContext).inflate(R.layout.item_img,
						null);
				vh = new ViewHolder();
				v.setTag(vh);
			} else {
				v = convertView;
				vh = (ViewHolder) v.getTag();
			}
			// Position and views are set on every bind because recycled rows still hold values
			// from their previous position.
			vh.pos = pos;
			vh.iv_img = v.findViewById(R.id.iv_img);
			PhoneAttribute.GetInstance().SetViewWH(vh.iv_img, imgWH, imgWH);
			vh.tv_name = v.findViewById(R.id.tv_name);
			vh.tv_name.setVisibility(View.GONE);
			// Loads the small picture URL into the cell, showing appicon_pg until it arrives.
			KImageTools.GetInstance(mContext).disPlayImage(
					oData.GetSPicUrl(),
					vh.iv_img,
					PhoneAttribute.GetInstance().GetListFile(),
					R.drawable.appicon_pg,
					PhoneAttribute.GetInstance().GetAcgImage(), null, 1);
			return v;
		}

		class ViewHolder {
			ImageView iv_img;
			TextView tv_name;
			/**
			 * Read by the grid's item click listener to open the viewer at this index.
			 */
			int pos;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Near the end of the list: load the next page, or show the finished hint once
			if (m_bIsLoading == false
					&& firstVisibleItem + visibleItemCount >= getCount() - 1) {
				// More remain while the item count is below the reported total.
				if (getCount() < m_nAllPageNum && m_bIsLoadingOver == false) {
					InitData();
				} else if (m_bIsLoadingOver == false) {
					m_bIsLoadingOver = true;
					m_oLoadHandler.post(ShowLoadIngOverR);
				}
			}
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Point of the last ACTION_DOWN; only the Y values are used.
	 */
	private float mPosX;
	private float mPosY;

	/**
	 * Latest ACTION_MOVE point, compared with the down point.
	 */
	private float mCurrentPosX;
	private float mCurrentPosY;

	/**
	 * IsTitleShown is true while the title bar is shown. After the first toggle, titleHidden is always
	 * its opposite.
	 */
	boolean titleHidden = true;
	boolean IsTitleShown = true;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.gv_imglist:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.mPosX = event.getX();
				this.mPosY = event.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				mCurrentPosX = event.getX();
				mCurrentPosY = event.getY();
				// Both run on every move but at most one acts, since one needs a downward and the
				// other an upward drag. The distance is measured from the down point, so once it
				// passes 5 px each later move in the drag passes too, and the flags stop repeated
				// toggles.
				OpenTitle();
				CloseTitle();
				break;
			}
			break;
		}

		return false;
	}

	private void OpenTitle() {
		// Both flags start true, so this can act only after CloseTitle has hidden the bar once.
		if (mCurrentPosY - mPosY > 5 && titleHidden && !IsTitleShown) {
			ib_back_top.setVisibility(View.VISIBLE);
			BasicsAnimation
					.setTranslateReadyAnimation(relative_title, 100, 0, 0, 0,
							-300, 0, false);
			relative_title.setVisibility(View.VISIBLE);
			// Pads the grid by the 48 dp bar height so the first row is not hidden under the bar.
			gv_imglist.setPadding(0, KPhoneTools.GetInstance().dip2px(mContext,
					48), 0, 0);
			titleHidden = false;
			IsTitleShown = true;
		}
	}

	private void CloseTitle() {
		// An upward drag of more than 5 px hides the bar with a slide to -300 and removes the
		// padding.
		if (mPosY - mCurrentPosY > 5 && IsTitleShown) {
			ib_back_top.setVisibility(View.GONE);
			BasicsAnimation
					.setTranslateReadyAnimation(relative_title, 100, 0, 0, 0,
							0, -300, false);
			relative_title.setVisibility(View.GONE);
			gv_imglist.setPadding(0, 0, 0, 0);
			titleHidden = true;
			IsTitleShown = false;
		}
	}

}
