/*
 * A plain holder for a child's ID, nickname and photo ID; all three are set in the constructor,
 * and each can be read or replaced through its getter, setter or the public field.
 */
package com.cydador.bean;

public class KidsBean {
	public String kidsID;
	public String nickName;
	public String photoID;

	public KidsBean(String kidsID, String nickName, String photoID) {
		super();
		this.kidsID = kidsID;
		this.nickName = nickName;
		this.photoID = photoID;
	}

	public String getKidsID() {
		return kidsID;
	}

	public void setKidsID(String kidsID) {
		this.kidsID = kidsID;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhotoID() {
		return photoID;
	}

	public void setPhotoID(String photoID) {
		this.photoID = photoID;
	}

}
