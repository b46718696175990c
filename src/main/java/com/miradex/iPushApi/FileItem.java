/*
 * Holds one file's display data: name, path, size, description, thumbnail, a type that starts as
 * unknown, and a count. Name and description start empty, path starts null and size starts at 0.
 * The count starts at 1 and rises only through incrementCount; the class offers no getter for
 * count or type.
 */
package com.miradex.iPushApi;

import android.graphics.Bitmap;

public final class FileItem {
	private Bitmap thumbnail;
	private FileType type;
	private long size;
	private String name;
	private String path;
	private String description;
	private int count;
	
	public FileItem() {
		name = "";
		description = "";
		count = 1;
		thumbnail = null;
		type = FileType.FileTypeUnknown;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getPath() {
		return path;
	}
	
	public final void setPath(String path) {
		this.path = path;
	}
	
	public final long getSize() {
		return size;
	}
	
	public final void setSize(long size) {
		this.size = size;
	}
	
	public final String getDescription() {
		return description;
	}
	
	public final void setDescription(String description) {
		this.description = description;
	}
	
	public final void incrementCount() {
		this.count ++;
	}

	public final void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public final Bitmap getThumbnail() {
		return thumbnail;
	}		
}
