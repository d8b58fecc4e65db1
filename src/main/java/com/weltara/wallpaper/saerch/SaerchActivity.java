/*
 * Lets the user type a search term and keeps up to ten recent terms as a history list. The history
 * is read once at creation from a comma-separated text file into m_zHisArr, and the whole file is
 * rewritten after each search or clear; the list view's adapter reads the same list. A search must
 * pass a network check and a non-empty-term check, then moves the term to the front of the history
 * and opens SaerchViewPageActivity with the term as "titletxt". Tapping a history row opens that
 * screen for the row's term, and the extra last row wipes the history.
 */
package com.weltara.wallpaper.saerch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.weltara.wallpaper.R;
import com.weltara.wallpaper.uitools.CustomProgressDialog;
import com.weltara.wallpaper.uitools.MyActivity;
import com.weltara.wallpaper.uitools.PhoneAttribute;

import java.util.ArrayList;

import kingwin.tools.basicphone.KHttp;
import kingwin.tools.basicphone.KPhoneTools;
import kingwin.tools.file.KFileTools;

public class SaerchActivity extends MyActivity implements View.OnClickListener{
	private Context mContext = this;
	private TxtAdapter txtadapter = null;
	private EditText et_search = null;
	private Button btn_searcha = null;
	private ImageView iv_deleteal = null;
	private String m_sSaerchTxt = "";
	private String m_zHisSearchName[] = new String[0];
	/**
	 * Ordered newest first; TxtAdapter reads it directly, so any change must be followed by
	 * InitAdapter to refresh the list.
	 */
	private ArrayList<String> m_zHisArr =  new ArrayList<String>();
	private String m_sHisSearchName = "";
	private ListView list_view = null;
	private RelativeLayout relative_back = null;
	private CustomProgressDialog progressDialog = null;
	
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_saerch);
		// The layout must be set before InitView looks up views, and InitView must run before
		// InitHitData, because InitAdapter needs list_view.
		InitView();
		InitHitData();
		super.KCreate(savedInstanceState);
	}

	private void InitView(){
		et_search = findViewById(R.id.et_search);
		btn_searcha = findViewById(R.id.btn_searcha);
		btn_searcha.setOnClickListener(this);
		
		iv_deleteal = findViewById(R.id.iv_deleteal);
		iv_deleteal.setOnClickListener(this);

		list_view = findViewById(R.id.list_view);
		
		relative_back = findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
	}
	
	private void InitAdapter(){
		// The adapter is created and attached once; later calls only refresh it.
		if(txtadapter == null){
			txtadapter = new TxtAdapter();
			list_view.setAdapter(txtadapter);
		}
		txtadapter.notifyDataSetChanged();
	}
	
	private void  InitHitData(){
		m_sHisSearchName = KFileTools.GetInstance().ReadTxtForFile(
				PhoneAttribute.GetInstance().GetSearchFile(),
				PhoneAttribute.GetInstance().GetHitSearchTxt());
		// An empty file leaves the history empty and creates no adapter until the first search or
		// clear.
		if(!m_sHisSearchName.equals("")){
			// The saved text ends with a comma, and split drops trailing empty strings, so
			// "cats,dogs," gives two entries.
			m_zHisSearchName = m_sHisSearchName.split(",");
			for(int i = 0 ; i <m_zHisSearchName.length ; i++ ){
				m_zHisArr.add(m_zHisSearchName[i]);
			}
			InitAdapter();
		} 
	}
	
	/**
	 * Moves or inserts a term at the front of the history, caps it at ten entries and rewrites the
	 * file.
	 */
	private void AddSearch(String searchname){
		int num = 0;
		// Empty terms are ignored, so nothing is saved or refreshed.
		if(searchname.length() >= 1){
			if(m_zHisArr.size() > 0){
				for(num = 0 ; num < m_zHisArr.size() ; num ++){
					// Removing an earlier copy first keeps each term in the list once.
					if(searchname.equals(m_zHisArr.get(num))){
						m_zHisArr.remove(num);
						break;
					}
				}
				m_zHisArr.add(0,searchname);
			}
			
			if(m_zHisArr.size() > 0){
				
				// One removal is enough, because at most one entry was added: ten entries plus a
				// new term gives eleven, and dropping the oldest leaves ten. A repeated term
				// leaves the size unchanged.
				if(m_zHisArr.size() > 10){
					m_zHisArr.remove(m_zHisArr.size() - 1);
				}
				
				// Each entry is followed by a comma, so ["b","a"] is saved as "b,a,", which
				// InitHitData reads back.
				StringBuilder sb = new StringBuilder();
	            for (num = 0; num < m_zHisArr.size(); num++) {
	            	sb.append(m_zHisArr.get(num) + ",");
	            }
	            KFileTools.GetInstance()
						.SaveTxtForFile(
								PhoneAttribute.GetInstance().GetSearchFile(),
								PhoneAttribute.GetInstance().GetHitSearchTxt(), sb.toString());
			}else{
				// Reached only when the history was empty, so the term becomes the single entry.
				m_zHisArr.add(searchname);
				KFileTools.GetInstance()
				.SaveTxtForFile(
						PhoneAttribute.GetInstance().GetSearchFile(),
						PhoneAttribute.GetInstance().GetHitSearchTxt(), searchname + ",");
			}
			InitAdapter();
		}
	} 
	
	public void CleanHitData(){
		// Writing empty text means InitHitData finds no history the next time the screen opens.
		KFileTools.GetInstance()
		.SaveTxtForFile(
				PhoneAttribute.GetInstance().GetSearchFile(),
				PhoneAttribute.GetInstance().GetHitSearchTxt(), "");
		m_zHisArr.clear();
		InitAdapter();
	}
	
	@Override
	public void MyResume(Context mContext) {
		super.MyResume(mContext);
	}

	@Override
	public void MyPause(Context mContext) {
		super.MyPause(mContext);
	}
	
	public void startProgressDialog() {
        // The dialog is created on first use and reused until stopProgressDialog drops it.
        if (progressDialog == null) {
                progressDialog = CustomProgressDialog
                                .createDialog(mContext,0);
        }
        progressDialog.show();
    }
    
    public void stopProgressDialog() {
        if (progressDialog != null) {
                progressDialog.dismiss();
                // Clearing the reference makes the next start create a new dialog.
                progressDialog = null;
        }
    }

	/**
	 * Returns true only when KPhoneTools reports a network and the term is not empty; otherwise it
	 * shows a toast and returns false.
	 */
	private boolean InputTxtState(){
		boolean state = false;
	 	if(!KPhoneTools.GetInstance().IsBreakNetWork(mContext)){
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getResources().getString(R.string.isnetwork));
		}else if(m_sSaerchTxt.equals("")){
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "输入不能为空");
		}else{
			state = true;
		}
		return state;
	}
	
	/**
	 * True means str is NOT in the history yet.
	 */
	public Boolean IsNewSearch(String str){
		Boolean state = true;
		// Uses exact, case-sensitive string equality.
		for(String strs:m_zHisArr){
			if(strs.equals(str)){
				state = false;
				break;
			}
		}
		return state;
	}
	
	@Override
	public void KSetGetData(String str) {
		// Error replies are not passed to the parent.
		if(str.equals(KHttp.IOERR) || str.equals(KHttp.SEVERERR)){
			
		}else{
			super.KSetGetData(str);
		}
	}

	@Override
	public void KGetDataCallBack() {
		super.KGetDataCallBack();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_back:
			this.finish();
			break;
		case R.id.btn_searcha:
			if(!KPhoneTools.GetInstance().IsBreakNetWork(mContext)){
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getResources().getString(R.string.isnetwork));
			}else{
				// The stored term is the result of GetInputCommentmsg on the raw field text, and
				// InputTxtState checks that result.
				m_sSaerchTxt = PhoneAttribute.GetInstance().GetInputCommentmsg(et_search.getText().toString());
				if(InputTxtState()){
					// The term is saved to the history before the result screen opens.
					AddSearch(m_sSaerchTxt);
					StatService.onEvent(mContext, "topic_search_click", m_sSaerchTxt);
					Intent startintent = new Intent(mContext,SaerchViewPageActivity.class);
					startintent.putExtra("titletxt", m_sSaerchTxt);
					startActivity(startintent);
				}
			}
			break;
		case R.id.iv_deleteal:
			et_search.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows one row per history term, plus a last row that clears the history.
	 */
	class TxtAdapter extends BaseAdapter {
		
		// one extra row at the end for "clear history"
		@Override
		public int getCount() {
			// An empty history gives zero rows, so the clear row is hidden too.
			int num = 0;
			if(m_zHisArr.size() > 0){
				num = m_zHisArr.size() + 1;
			}
			return num;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.saerch_his,
						null);
				holder = new ViewHolder();
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			holder.tv_his = view.findViewById(R.id.tv_his);
			// The row position is stored as a string tag, so the click listener can read it back
			// from the view it is given.
			holder.tv_his.setTag(String.valueOf(position));
			// With three terms, positions 0 to 2 show the terms and position 3 is the clear row.
			if(position == m_zHisArr.size()){
				holder.tv_his.setText("清除历史记录");
			}else{
				holder.tv_his.setText(m_zHisArr.get(position));
			}
			holder.tv_his.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int num = Integer.valueOf((String)v.getTag());
					// The position is compared with the current history size, so the last row
					// always clears the history.
					if(num == m_zHisArr.size()){
						CleanHitData();
					}else{
						if(!KPhoneTools.GetInstance().IsBreakNetWork(mContext)){
							KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getResources().getString(R.string.isnetwork));
						}else{
							Intent intent = new Intent(mContext,SaerchViewPageActivity.class);
							intent.putExtra("titletxt", m_zHisArr.get(num));
							startActivity(intent);
						}
					}
				}
			});
			return view;
		}

		class ViewHolder {
			TextView tv_his;
		}
	}
}
