/*
 * Holder for a success flag, a message, three float dimensions and a list of PayChannel entries.
 * Only items can be read back through this class; the other fields are set-only here.
 */
package com.bridenor.model;

import java.util.List;

public class ConfigInfo {
	
	private boolean success;

	public void setSuccess(boolean success)
	{
		this.success = success;
	}
	
	private String message;
	
	public void setMessage(String message)
	{
		this.message = message;
	}
	
	private float width;
	
	public void setWidth(float width)
	{
		this.width = width;
	}
	
	private float height;
	
	public void setHeight(float height)
	{
		this.height = height;
	}
	
	/**
	 * The list is stored and returned by reference, so changes made through getItems() affect this
	 * object.
	 */
	private List<PayChannel> items;
	public List<PayChannel> getItems()
	{
		return this.items;
	}
	
	public void setItems(List<PayChannel> items)
	{
		this.items = items;
	}
	
	private float depth;
	public void setDepth(float depth)
	{
		this.depth = depth;
	}
}
