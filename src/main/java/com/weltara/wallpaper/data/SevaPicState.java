/*
 * Process-wide singleton, created on the first GetInstance call, that holds the last non-empty
 * picture bag ID given to SetPicBagID; an empty string leaves the stored ID unchanged.
 */
package com.weltara.wallpaper.data;

public class SevaPicState {
	private static SevaPicState m_Instance = null;

	public static SevaPicState GetInstance() {
		if (m_Instance == null) {
			m_Instance = new SevaPicState();
		}

		return m_Instance;
	}
	
	private String PicBagID = "";
	
	public void SetPicBagID(String s){
		if(!s.equals(""))
			PicBagID = s;
	}
	
	public String GetPicBagID(){
		return PicBagID;
	}
}
