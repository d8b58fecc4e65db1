/*
 * Holds app-wide settings and phone helpers behind one shared instance: a cached screen size with
 * fallbacks, layout and keyboard helpers, input validators, media-scan broadcasts for saved
 * images, and fixed folder and text-file names. The reading-mode and image-save flags live in
 * memory and are mirrored to text files in the setup folder through KFileTools. The Init methods
 * load the flags, the Set methods change both copies, and the Get methods read only the in-memory
 * copy. The folder and file getters read fixed arrays by index, so the array order decides what
 * each getter returns.
 */
package com.weltara.wallpaper.uitools;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kingwin.tools.basicphone.KPhoneTools;
import kingwin.tools.file.KFileTools;

public class PhoneAttribute {

	/**
	 * Created eagerly at class load; GetInstance only builds a new one if this field has been set
	 * to null.
	 */
	public static PhoneAttribute m_oInstance=new PhoneAttribute();
	
	/**
	 * Byte sizes: 1024*1024*30 is 31,457,280 bytes (30 MiB); the content cache below is 20 MiB and
	 * m_nAcgImage is 500 MiB.
	 */
	private int m_nCacheSize=1024*1024*30 ;
	private int m_nContentCacheSize=1024*1024*20 ; 
	private int m_nClearAllCache=0; 
	private int m_nAcgImage=1024*1024*500; 
	private boolean m_bISReadIngModeType=true;
	private boolean m_bISImgSaveState=true;
	
	/**
	 * Zero means not yet measured; GetScWidth and GetScHigth fill these on the first successful
	 * read and return the cached value after that.
	 */
	private int m_nScWidth=0;
	private int m_nScHigth=0;
	
	/**
	 * Read by position through the folder getters (0 main, 1 setup, 2 image folder, 3 list cache,
	 * up to 8 search); reordering changes what each getter returns.
	 */
	final String[] m_zFileList={"Main","Setup","壁咚壁纸","ListCache","Cache","ContentCache","User","UpDataVerion","Search"}; 
	/**
	 * Setup text files by index: 0 reading mode, 1 save state, 2 save route, 3 hit search.
	 */
	private final String[] m_zTxtList={"readingmode.txt","picsavestate.txt","picsaveroute.txt","hitSearch.txt"}; 
	/**
	 * Read by GetMainTxt with a 1-based type, so type 1 gives the first entry and type 4 the last.
	 */
	private final String[] m_zTxtMainList={"goodimg.txt","fan.txt","gallery.txt","subgather.txt"}; 
	public static String AboutUrl="";
	public final String AGREEMENTURL="http://news.example/article.php?m=Index&a=content2&aid=2946";
	public static String UserLoginAgreementUrl="";
	
	
	public static PhoneAttribute GetInstance(){
		if(m_oInstance==null){
			m_oInstance=new PhoneAttribute();
		}
		return m_oInstance;
	}
	
	/**
	 * Width in pixels is the x of the point KPhoneTools returns; on any exception it returns 720
	 * without caching, so a later call tries again.
	 */
	public int GetScWidth(Context c){
		try {
			if (m_nScWidth!=0){
				return m_nScWidth;
			}else{
				m_nScWidth= KPhoneTools.GetInstance().GetPhotoScreenWidth(c).x;
				return m_nScWidth;
			}
			
		} catch (Exception e) {
		}
		return 720;	
	}
	
	/**
	 * Height is the y of the same point; on an exception it falls back to 1280, also uncached.
	 */
	public int GetScHigth(Context c){
		try {
			if (m_nScHigth!=0){
				return m_nScHigth;
			}else{
				m_nScHigth= KPhoneTools.GetInstance().GetPhotoScreenWidth(c).y;
				return m_nScHigth;
			}
			
		} catch (Exception e) {
		}
		return 1280;	
	}

	/**
	 * Sets width and height on the view's existing layout params and applies them again; a null
	 * view is ignored, and a view with no params throws inside the try and is only logged.
	 */
	public void SetViewWH(View v, int w, int h){
		if(v!=null){

			try {

				ViewGroup.LayoutParams para = v.getLayoutParams();

				para.width = w;

				para.height = h;

				v.setLayoutParams(para);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

    /**
     * Height is width divided by the ratio: width 720 with ratio 1.5 gives 480. Both values are
     * written into the view's current params object.
     */
    public void SetImgWH(View v,int m_Width,float Widthscr){

            ViewGroup.LayoutParams para = v.getLayoutParams();
            float newh= m_Width/Widthscr;
            para.height=(int)newh;
            para.width=m_Width;
    }


	/**
	 * Looks up the resource id of status_bar_height in the internal android R$dimen class by
	 * reflection and converts it to pixels; returns 0 if any step fails.
	 */
	public int getStatusBarHeight(Context context){
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }
	
	/**
	 * Walks the tree depth first and refreshes each file whose name contains ".jpg" anywhere in
	 * it; a path that is not a directory does nothing.
	 */
	public void folderScan(String path,Context context) {
	     File file = new File(path);
	     if(file.isDirectory()) {
	         File[] array = file.listFiles();
	         for(int i= 0; i < array.length; i++) {
	             File f = array[i];
	             if(f.isFile()) {
	            	 if(f.getName().contains(".jpg")){
	            		 Refresh(context,f.getAbsolutePath());
	            	 }
	             }
	             else {
	            	 folderScan(f.getAbsolutePath(),context);
	             }
	         }
	         return;
	     }
	}
	
	/**
	 * On KitKat and later, asks MediaScannerConnection to scan the file and broadcasts the
	 * resulting content uri under three actions once the scan finishes; scanPhotos runs right away
	 * without waiting. Older versions send the same three actions with a file uri. Each broadcast
	 * has its own try, so one failure does not stop the rest.
	 */
	public void Refresh(Context context,String file){
		File mfile=new File(file);
		if(hasKitkat()){
			 MediaScannerConnection.scanFile(context, new String[]{file}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener(){ 
		            @Override
		            public void onScanCompleted(String path, Uri uri) { 
		            	try {
		            		context.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE",uri));
						} catch (Exception e) {
						}
		            	try {
		            		context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE",uri));
						} catch (Exception e) {
						}
		            	try {
		            		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));  				
						} catch (Exception e) {
						}
		            }
		        }); 
			scanPhotos(file,context);
		}else{
			Uri uri = Uri.fromFile(mfile);  
			try {
				context.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE",uri));
			} catch (Exception e2) {
			}
			try {
				context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE",uri));
			} catch (Exception e1) {
			}
			try {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			} catch (Exception e) {
			}
		}
		
	}
	
	public static void scanPhotos(String filePath, Context context) {
        Uri uri=Uri.parse("content://"+filePath);
        try {
            context.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE",uri));
		} catch (Exception e) {
		}
        try {
            context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE",uri));
		} catch (Exception e) {
		}
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
		} catch (Exception e) {
		}
        
    }
	public static boolean hasKitkat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
	
	/**
	 * Removes every plain space; tabs and other whitespace stay.
	 */
	public String GetInputCommentmsg(String txt){
		return txt.replace(" ", "");
	}
	
	/**
	 * Makes the view focusable and gives it focus before asking for the keyboard, since
	 * showSoftInput acts on the focused view.
	 */
	public void InputBoxShow(View view){
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext()  
	            .getSystemService(Context.INPUT_METHOD_SERVICE);
		  imm.showSoftInput(view, 0);
		   
	}
	
	public void closeInputBox(View v, Context context) {

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides only when the input method manager reports itself active; HIDE_NOT_ALWAYS leaves
		// alone a keyboard that was shown with SHOW_FORCED.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public boolean isEmail(String email){
		String rule = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(rule);
		Matcher m = p.matcher(email);
		
		return m.matches();
	}
	
	/**
	 * True only for an 11-character string that starts with 1 and has 3, 4, 5 or 8 second:
	 * 13800000000 passes and 12800000000 fails. The other characters are not checked to be digits.
	 */
	public Boolean isMobile(String photonum){
		String mobliefirstnum=String.valueOf(photonum.charAt(0));
		ArrayList<String> phototwonum=new ArrayList<String>(); 
		phototwonum.add("3");
		phototwonum.add("4");
		phototwonum.add("5");
		phototwonum.add("8");
		
		if(photonum.length()!=11){
			return false;
		}else{
			String mobliefirstnum2;
			if(mobliefirstnum.equals("1")){
				Boolean phototwonumfound=false;
				mobliefirstnum2=String.valueOf(photonum.charAt(1));
				for(int i=0;i<phototwonum.size();i++){
					if(phototwonum.get(i).equals(mobliefirstnum2)){
						phototwonumfound=true;
					}
				}
				if(phototwonumfound==false){
					return false;
				}else{
					return true;
				}
			}else{
				return false;
			}
		}
	}
	
	public Boolean IsAccount(String account){
		// The whole string must be 2 to 20 characters taken from letters, digits, _!@.*% and CJK
		// ideographs U+4E00 to U+9FA5.
		String regEx="^[a-zA-Z0-9_!@.*%\u4E00-\u9FA5]{2,20}";
		 Pattern pattern = Pattern.compile(regEx);
		 Matcher matcher = pattern.matcher(account);
		 return matcher.matches();
	}
	
	public int GetUserSize(){
		return Integer.MAX_VALUE;
	} 
	
	public int GetCaCheSize(){
		return m_nCacheSize;
	} 
	
	public int GetClearAllCache(){
		return m_nClearAllCache;
	}
	
	
	public int GetAcgImage(){
		return m_nAcgImage;
	} 
	
	public int GetContentCaCheSize(){
		return m_nContentCacheSize;
	} 
	
	public String[] GetFileList(){
		return m_zFileList;
	}
	public String GetMainFile(){
		return m_zFileList[0];
	}
	
	public String GetSetUpFile(){
		return m_zFileList[1];
	}
	
	public String GetAcgImageFile(){
		return m_zFileList[2];
	}
	
	public String GetListFile(){
		return m_zFileList[3];
	}
	
	public String GetCacheFile(){
		return m_zFileList[4];
	}
	
	public String GetContentCacheFile(){
		return m_zFileList[5];
	}
	
	public String GetUserHeadCacheFile(){
		return m_zFileList[6];
	}
	
	public String GetUpDataVersionFile(){
		return m_zFileList[7];
	}
	
	public String GetSearchFile(){
		return m_zFileList[8];
	}

	/**
	 * type is 1-based; 0 or any value above 4 throws ArrayIndexOutOfBoundsException.
	 */
	public String GetMainTxt(int type){
		return m_zTxtMainList[type-1];
	}
	
	public String GetIsFullScreenTxt(){
		return m_zTxtList[0];
	}
	public String GetImgSaveStateTxt(){
		return m_zTxtList[1];
	}
	public String GetImgSaveRouteTxt(){
		return m_zTxtList[2];
	}
	
	public String GetHitSearchTxt(){
		return m_zTxtList[3];
	}
	
	/**
	 * Stores true as "2" and false as "1"; InitReadIngMode reads any value other than "1" as true.
	 */
	public void SetReadIngMode(Boolean type){
		if(type){
			m_bISReadIngModeType=true;
			KFileTools.GetInstance().SaveTxtForFile(GetSetUpFile(), PhoneAttribute.GetInstance().GetIsFullScreenTxt(), "2"); 
		}else{
			m_bISReadIngModeType=false;
			KFileTools.GetInstance().SaveTxtForFile(GetSetUpFile(), PhoneAttribute.GetInstance().GetIsFullScreenTxt(), "1"); 
		}
	}
	public void InitReadIngMode(){
		String readingmode=KFileTools.GetInstance().ReadTxtForFile(GetSetUpFile(), GetIsFullScreenTxt());
		if(readingmode.equals("1")){
			m_bISReadIngModeType=false;
		}else{
			m_bISReadIngModeType=true;
		}
	}
	public Boolean GetReadIngMode(){
		return m_bISReadIngModeType;
	}
	/**
	 * Uses the opposite coding to reading mode: true is saved as "1" and false as "2";
	 * InitImgSaveState treats anything but "2" as true.
	 */
	public void SetImgSaveState(Boolean type){
		if(type){
			m_bISImgSaveState=true;
			KFileTools.GetInstance().SaveTxtForFile(GetSetUpFile(), PhoneAttribute.GetInstance().GetImgSaveStateTxt(), "1"); 
		}else{
			m_bISImgSaveState=false;
			KFileTools.GetInstance().SaveTxtForFile(GetSetUpFile(), PhoneAttribute.GetInstance().GetImgSaveStateTxt(), "2"); 
		}
	}
	public void InitImgSaveState(){
		String savestate=KFileTools.GetInstance().ReadTxtForFile(GetSetUpFile(), GetImgSaveStateTxt());
		if(savestate.equals("2")){
			m_bISImgSaveState=false;
		}else{
			m_bISImgSaveState=true;
		}
	}
	
	/**
	 * Returns the raw stored value, read from the file on each call, unlike GetImgSaveState, which
	 * returns the in-memory flag.
	 */
	public String GetOneImgSaveState(){
		return KFileTools.GetInstance().ReadTxtForFile(GetSetUpFile(), GetImgSaveStateTxt());
	}
	public Boolean GetImgSaveState(){
		return m_bISImgSaveState;
	}

	/**
	 * Read from the setup file on each call; nothing is cached in memory.
	 */
	public String GetPicSavaRoute(){
		return KFileTools.GetInstance().ReadTxtForFile(GetSetUpFile(), GetImgSaveRouteTxt());
	}
	
	public void SetPicSavaRoute(String path){
		KFileTools.GetInstance().SaveTxtForFile(GetSetUpFile(), PhoneAttribute.GetInstance().GetImgSaveRouteTxt(), path); 
	}
}
