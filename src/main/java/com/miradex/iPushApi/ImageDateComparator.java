/*
 * Orders FileItem entries by their size value, largest first. LoadImagesTask stores each folder's
 * last-modified time in that field, so newest folders sort first and equal times compare as 0.
 */
package com.miradex.iPushApi;

import java.util.Comparator;

/**
 * @brief 按照时间顺序排列图片
 */
public final class ImageDateComparator implements Comparator<Object>
{
	public ImageDateComparator(LocalImageLoader host)
	{
		this.host = host;
	}
	
	/*
	 * 降序操作
	 */
	public int compare(Object first, Object second)
	{
		int result = 0;
		FileItem item1 = (FileItem)first;
		FileItem item2 = (FileItem)second;

		if (item1.getSize() < item2.getSize())
		{
			result = 1;
		}
		else if (item1.getSize() > item2.getSize())
		{
			result = -1;
		}
		return result;
	}
	
	final LocalImageLoader host;
}
