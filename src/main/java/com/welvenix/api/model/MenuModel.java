/*
 * One menu entry: a string id, an int image value and a title, set together by the constructor.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuModel implements Serializable {
       @SerializedName(value = "menuID")
    public String menuID;
	/**
	 * An int, so a JSON value under "menuImg" must be a number.
	 */
	@SerializedName(value = "menuImg")
	public int menuImg;
       @SerializedName(value = "menuTitle")
    public String menuTitle;

    public MenuModel(String menuID, int menuImg, String menuTitle) {
        this.menuID = menuID;
        this.menuImg = menuImg;
        this.menuTitle = menuTitle;
    }
}
