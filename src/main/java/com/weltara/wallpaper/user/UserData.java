/*
 * Holds one user's profile and session fields, which are set and read through plain accessors. A
 * few setters interpret their input: the VIP level is parsed from text, the picture URL is
 * normalized, and setting the URL starts a background thread that downloads the avatar into the
 * shared bitmap field. GetPic returns the earlier bitmap, or null, until that download finishes.
 */
package com.weltara.wallpaper.user;

import android.graphics.Bitmap;

import com.weltara.wallpaper.manage.BasicsAttribute;

import kingwin.tools.basicphone.KBitmap;

public class UserData {
    /**
     * Starts as "0", not empty, before any ID is set.
     */
    private String m_sID = "0";
    private String m_sName = "";
    private String m_sPicUrl = "";
    private Bitmap m_oPic = null;
    private String m_sDesc = "";
    private String m_sSession = "";
    private String m_sToken = "";
    private String m_sTarget = "";
    private Boolean m_bIsLogin = false; 
    private String m_sWeibo = "" ; // 微博名称
    private String m_sWeiXin = "" ; // 微信名称
    private String m_sQQ = "" ; // QQ名称
    private String m_sCity = "" ; // 城市
    private int m_nVip = 0 ; // VIP级别
    private String m_sPhoneNum = "" ; // 手机号
    private String m_sEmail = "" ; // 邮箱
    
    public void SetWeibo(String value){
    	m_sWeibo = value;
    }
    
    public String GetWeibo(){
    	return m_sWeibo;
    }
    public void SetPhoneNum(String value){
    	m_sPhoneNum = value;
    }
    
    public String GetPhoneNum(){
    	return m_sPhoneNum;
    }
    
    public void SetEmail(String value){
    	m_sEmail = value;
    }
    
    public String GetEmail(){
    	return m_sEmail;
    }
    
    public void SetWeiXin(String value){
    	m_sWeiXin = value;
    }
    
    public String GetWeiXin(){
    	return m_sWeiXin;
    }
    
    public void SetQQ(String value){
    	m_sQQ = value;
    }
    
    public String GetQQ(){
    	return m_sQQ;
    }
    
    public void SetCity(String value){
    	m_sCity = value;
    }
    
    public String GetCity(){
    	return m_sCity;
    }
    
    /**
     * An empty string gives 0; other text is parsed, so "12" gives 12, and non-numeric text throws
     * NumberFormatException.
     */
    public void SetVip(String value){
    	if(value.equals("")){
    		m_nVip = 0 ;
    	}else{
    		m_nVip = Integer.valueOf(value) ;
    	}
    }

    public int GetVip(){
    	return m_nVip ;
    } 
    
    public void SetTarget(String value){
    	m_sTarget = value;
    }
    public String GetTargetName(){
    	return m_sTarget;
    }
    /**
     * Returns true for every target except "qq" and "weixin", including the initial empty value.
     */
    public Boolean GetTarget(){
    	if(!m_sTarget.equals("qq") && !m_sTarget.equals("weixin")){
    		return true;
    	}
    	return false;
    }

    public void SetID(String value) {
        m_sID = value;
    }

    public String GetID() {
        return m_sID;
    }

    public void SetName(String value) {
        m_sName = value;
    }

    public String GetName() {
        return m_sName;
    }


    /**
     * URLs shorter than 5 characters clear the URL but leave any current picture. A URL that
     * starts with "http" (which also matches "https") is kept as it is; otherwise it is appended
     * to BasicsAttribute.HTTPUSERHEAD, so "/a.png" becomes HTTPUSERHEAD + "/a.png".
     */
    public void SetPicUrl(String url) {
    	if(url.length() <5){
    		m_sPicUrl = "" ;
    	} else{
	        if (url.substring(0,4).equals("http")){
	            m_sPicUrl = url ;
	        }else{
	            m_sPicUrl = BasicsAttribute.HTTPUSERHEAD + url;
	        }
	        // The download runs off the calling thread, and its result replaces m_oPic whenever it
	        // finishes, even if SetPic ran in the meantime.
	        new Thread(){
	            public void run() {
	                m_oPic = KBitmap.DownLoadBitmap(m_sPicUrl);
	            }
	        }.start();
        }
    }

    public Bitmap GetPic() {
        return m_oPic;
    }

    public void SetPic(Bitmap bitmap){
        m_oPic = bitmap;
    }

    public String GetPicUrl(){
        return m_sPicUrl;
    }

    public void SetDesc(String value){
        m_sDesc = value;
    }

    public String GetDesc(){
        return m_sDesc;
    }

    public void SetSession(String value){
        m_sSession = value;
    }

    public String GetSession(){
        return m_sSession;
    }

    public void SetToken(String value){
        m_sToken = value;
    }

    public String GetToken(){
        return m_sToken;
    }

    public void SetIsLoGin(Boolean isLogin) {
        m_bIsLogin =isLogin;
    }
    public Boolean IsLoGin(){
        return m_bIsLogin;
    }
}
