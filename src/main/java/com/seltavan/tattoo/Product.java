/*
 * Holds a shop entry's fields with plain getters and setters. The image is the one exception: it
 * is not passed in but decoded from a drawable resource id.
 */
package com.seltavan.tattoo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One in-app product of the shop, as BuyingActivity builds it from the store's details and
 * ProductListAdapter shows it.
 */
public class Product 
{
	private String id;
	private String name;
	private String description;
	/**
	 * Kept as the store's formatted text, such as "$0.99", not as a number.
	 */
	private String price;
	private Bitmap img;
	/**
	 * False until setBought(true) is called.
	 */
	private boolean bought;

	public String getId() 
	{
		return id;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getDescription() 
	{
		return description;
	}

	public void setDescription(String description) 
	{
		this.description = description;
	}

	public String getPrice() 
	{
		return price;
	}

	public void setPrice(String price) 
	{
		this.price = price;
	}

	public Bitmap getImg() 
	{
		return img;
	}

	/**
	 * Decodes the drawable idPicture once; getImg returns it.
	 */
	public void setPathImg(Context context, int idPicture) 
	{
		// Every call decodes again and replaces img.
		this.img = BitmapFactory.decodeResource(context.getResources(), idPicture);
	}

	public boolean isBought() 
	{
		return bought;
	}

	public void setBought(boolean bought) 
	{
		this.bought = bought;
	}
}
