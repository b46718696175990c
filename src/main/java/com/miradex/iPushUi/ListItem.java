package com.miradex.iPushUi;

import android.graphics.Bitmap;

/**
 * Holder for one list row's display data.
 */
public final class ListItem {
	
	private Bitmap icon; 
	private long time;
	private String title; 
	private String path; 
	private String size; 
	private String date;
	private String url;
	private String author;
	
	public final Bitmap getIcon() {
		return this.icon;
	}
	
	public final void setTime(long time) {
		this.time = time;
	}
	
	public final void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final String getTitle() {
		return this.title;
	}
	
	public final void setPath(String path) {
		this.path = path;
	}
	
	public final String getPath() {
		return this.path;
	}
	
	public final void setSize(String size) {
		this.size = size;
	}
	
	public final String getSize() {
		return this.size;
	}
	
	public final void setDate(String date) {
		this.date = date;
	}
	
	public final String getDate() {
		return this.date;
	}
	
	public final void setUrl(String url) {
		this.url = url;
	}
	
	public final String getUrl() {
		return this.url;
	}
	
	public final void setAuthor(String author) {
		this.author = author;
	}
	
	public final String getAuthor() {
		return this.author;
	}
	
	/**
	 * path, size and date start as empty strings so they can be shown without null checks; title,
	 * url and author stay null until set, and time stays 0.
	 */
	public ListItem() {
		this.icon = null;
		this.path = "";
		this.size = "";
		this.date = "";
	}
	
}
