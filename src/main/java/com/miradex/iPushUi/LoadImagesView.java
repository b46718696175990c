/*
 * Lists the image files of one folder in a grid. onCreate reads the folder from the extras and
 * keeps each entry whose path ends with a suffix from the fileSuffixImage array. It stores each
 * kept entry's name and path in a map and hands the list to an ImageListAdapter. getItemPath maps
 * a grid position back to a file path for the click listener built over this activity.
 */
package com.miradex.iPushUi;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows a grid of the image files in the "DirEnter" folder. Item paths are built from rootDir,
 * which is that folder.
 */
public class LoadImagesView extends ListActivity
{
	private String dirPath = "";
	int thumbSize;
	GridView gridView;
	ArrayList items;
	private int fileType;
	private ImageListAdapter adapter;
	File rootDir = new File("/");
	
	/**
	 * Returns null for a position at or past the end; otherwise joins rootDir and the stored name,
	 * so "/sdcard/pics" and "a.jpg" give "/sdcard/pics/a.jpg".
	 */
	String getItemPath(int position)
	{
		String path;
		
		if(position >= items.size())
		{
			path = null;
		}
		else
		{
			String title = (String) ((HashMap) items.get(position)).get("ItemTitle");
			path = rootDir.getAbsolutePath() + "/" + title;
		}
		
		return path;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadimagesview);
		com.analytics.agent.ActivityStats.onActivityCreate(this);

		thumbSize = 80;
		
		gridView = (GridView) findViewById(R.id.gridview);
		
		Bundle extras = getIntent().getExtras();
		dirPath = extras.getString("DirEnter");
		rootDir = new File(dirPath);
		items = new ArrayList();
		// listFiles returns null for a missing or unreadable folder, which leaves the grid empty.
		File[] files = rootDir.listFiles();
		if (files != null)
		{
			for (File file : files)
			{
				if (com.miradex.iPushApi.FileUtils.endsWithAny(file.getPath(), getResources().getStringArray(R.array.fileSuffixImage)))
				{
					HashMap map = new HashMap();
					map.put("ItemTitle", file.getName());
					map.put("ItemText", file.getPath());
					items.add(map);
				}
			}
		}
		extras.getString("WinName");
		fileType = extras.getInt("FileType");

		adapter = new ImageListAdapter
		(
			this,
			this,
			items,
			new String[]{"ItemImageBg", "ItemImage", "ItemVideo", "ItemCheckbox"},
			new int[]{R.id.ImageButton_ItemImageBg_ID, R.id.ImageButton_ItemImage_ID, R.id.ImageView_ItemVideo_ID, R.id.ImageView_ItemCheckbox_ID}

		);

		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new LoadImagesItemClickListener(this));
	}
}
