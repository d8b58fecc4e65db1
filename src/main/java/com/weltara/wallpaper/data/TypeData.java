/*
 * Holds a type's ID and display name as strings, both empty until set.
 */
package com.weltara.wallpaper.data;

public class TypeData {
	private String m_sTypeID = "";
	private String m_sTypeName = "";
	
	public void SetID(String value) {
		m_sTypeID = value;
	}
	
	public String GetID() {
		return m_sTypeID;
	}
	
	public void SetName(String value) {
		m_sTypeName = value;
	}
	
	public String GetName() {
		return m_sTypeName;
	}
}
