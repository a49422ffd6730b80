/*
 * Describes one health check-up package with id, image path, name, description and price, all
 * strings.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HealthCheckUpModel implements Serializable {
       @SerializedName(value = "id")
    public String id;
       @SerializedName(value = "imgPath")
    public String imgPath;
       @SerializedName(value = "name")
    public String name;
       @SerializedName(value = "description")
    public String description;
	@SerializedName(value = "price")
	public String price;

    /**
     * Argument order is id, imgPath, name, description, price; swapping two strings still
     * compiles. There is no no-arg constructor.
     */
    public HealthCheckUpModel(String id, String imgPath, String name, String description, String price) {
        this.id = id;
        this.imgPath = imgPath;
        this.name = name;
        this.description = description;
        this.price=price;
    }
}
