/*
 * Shows the shared folders kept in the local data store as a list, titled with the device name
 * passed in the launching intent. Each cursor row becomes a map in itemList, which a SimpleAdapter
 * binds to the row layout; loadItems refills that list and refreshList tells the adapter to redraw
 * it. Clicking a row opens its path in LocalDirList and reloads on RESULT_OK, while the context
 * menu removes a share from both the store and the channel server's device channel. The action
 * button opens ImgGallery.
 */
package com.miradex.iPushUi;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.stats.agent.ActivityStats;
import com.miradex.iPushApi.ChannelServiceConnector;
import com.miradex.iPushApi.LocalDataStore;
import com.miradex.iPushServer.ChannelServer;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalDevInfo extends ListActivity 
{
	private String devName;
	
	private SimpleAdapter adapter;
	/**
	 * Holds one map per share row; the adapter keeps this same list, so it is refilled in place
	 * rather than replaced.
	 */
	private ArrayList itemList;
	
	/**
	 * Static, so it outlives any one activity; it is set only after a non-empty query, so an empty
	 * store leaves later calls still able to register folders.
	 */
	static boolean sharedFoldersSynced = false;
	
	private ChannelServiceConnector serverConnector;
	ChannelServer channelServer;
	
	LocalDataStore folderDb;

	
	/**
	 * Reloads rows from the store, then notifies the list's adapter, which is the one built in
	 * onCreate over itemList.
	 */
	private void refreshList()
	{
		loadItems();
		
		SimpleAdapter listAdapter = (SimpleAdapter) this.getListView().getAdapter();
		listAdapter.notifyDataSetChanged();
	}
	
	// registers the stored shared folders with the channel server, only once per process
	static void syncSharedFolders(LocalDataStore folderDb, ChannelServer channelServer)
	{
		folderDb.open();
		Cursor c = folderDb.queryShareFiles();
		if(c != null && c.getCount() > 0){
			c.moveToFirst();
			
			while(!c.isAfterLast()){
				// The flag is checked per row, so a call after it is set still walks every row but
				// registers none.
				if(!sharedFoldersSynced){
					channelServer.getDevChannel().addSharedFolder(c.getString(2), c.getString(1), 100);
				}
				c.moveToNext();
			}
			sharedFoldersSynced = true;
		}
		folderDb.close();
	}
	
	private void openImageGallery()
	{
		this.startActivity(new Intent(this, ImgGallery.class));
	}
	
	private void loadItems()
	{
		// Cleared first so repeated loads replace rows instead of appending duplicates; a null or
		// empty cursor leaves the list empty.
		itemList.clear();
		
		folderDb.open();
		Cursor c = folderDb.queryShareFiles();
		if(c != null && c.getCount() > 0){
			c.moveToFirst();
			
			while(!c.isAfterLast()){
	        	HashMap<String, Object> item=new HashMap<String, Object>();
	        	
	        	item.put("ItemImage",R.drawable.folder);
	        	// Column 1 is the name shown; column 2 is the path later passed to
	        	// cancelSharedFolder and what a click opens as DirEnter; column 0 is the row id.
	        	item.put("ItemId", c.getInt(0));
	        	item.put("ItemTitle", c.getString(1));
	        	item.put("ItemText", c.getString(2));
	        	itemList.add(item);
	        	
	        	c.moveToNext();	
			}
		}
		folderDb.close();
		
	} 
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Only the result code is checked, so RESULT_OK from any started activity, such as
    	// LocalDirList with request 1, reloads the list.
    	switch(resultCode)
    	{
    	case RESULT_OK:
    		refreshList();
    		break;
    	case RESULT_CANCELED:
    		break;
    	}
    }	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) 
		{
		//"delete share"
		case 0:
			{
        	   // The menu info id is used as the list index; SimpleAdapter reports each row's
        	   // position as its id, so a long press on the third row reads index 2.
        	   HashMap<String, Object> row = (HashMap<String, Object>) itemList.get((int)info.id);
        	   String targetPath = (String) row.get("ItemText");
        	   
        	    folderDb.open();
        	    // The store row is removed by its id, then the server stops sharing by path, then
        	    // the list reloads so the row disappears.
        	    folderDb.deleteShareFile((Integer) row.get("ItemId"));
        		folderDb.close();
        		
        		channelServer.getDevChannel().cancelSharedFolder(targetPath);
        		
        		refreshList();
			}
			break;
		default:
			break;
		}
		// Returns true for every item, marking the selection as handled.
		return true;
	}



    class DevInfoActionClickListener implements Button.OnClickListener
    {
        public void onClick(View v) 
        {
        	openImageGallery();
        }
    }
    
    class DevInfoContextMenuListener implements OnCreateContextMenuListener
    {
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) 
        {
        	menu.setHeaderTitle("共享目录管理");
        	// Item id 0 is the case onContextItemSelected acts on.
        	menu.add(0, 0, 0, "删除共享").setIcon(android.R.drawable.ic_menu_delete);
        }    	
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localdevinfo);

        ActivityStats.trackCreate(this);
        folderDb = new LocalDataStore(this);
        
        Bundle extras = this.getIntent().getExtras();
        // The launching intent must carry extras, since they are read without a null check.
        devName = extras.getString("DevName");
        
        TextView winTitle = (TextView) this.findViewById(R.id.winName);
        winTitle.setText(devName);
        
        //setup channel server
        serverConnector = new ChannelServiceConnector(this);
        DevInfoServerListener listener = new DevInfoServerListener(this, (byte)0);
        serverConnector.setListener(listener);
        
        //setup the file list
        itemList =new ArrayList();

        loadItems();
        
        // Binds the image, title and text keys to the row views; ItemId stays in each map only for
        // deletion.
        adapter=new SimpleAdapter(this,itemList, 
				R.layout.dirlist_item, 
				new String[]{"ItemImage","ItemTitle", "ItemText"}, 
				new int[]{R.id.ItemImage,R.id.ItemTitle, R.id.ItemText}
				); 
        
        //add cancel button listener
        RelativeLayout cancelLayout = (RelativeLayout)this.findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(new DevInfoCloseListener(this));
        
        Button actionButton = (Button)this.findViewById(R.id.action);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new DevInfoActionClickListener());
        setListAdapter(adapter);
        
        // register the context menu
        this.getListView().setOnCreateContextMenuListener(new DevInfoContextMenuListener());
        
        
    }
    
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// Unbinds through the connector created in onCreate.
		serverConnector.unbindChannelService();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
    	
		HashMap<String,Object> item=(HashMap<String, Object>) itemList.get(position);
		String itemText=(String) item.get("ItemText");

        Intent intent = new Intent(this, LocalDirList.class);
        Bundle bundle = new Bundle();
        bundle.putString("PushDevID", null);
        // The row's stored path becomes DirEnter; PushDevID is passed as null.
        bundle.putString("DirEnter", itemText.toString());
        bundle.putString("WinName", "共享目录");
        intent.putExtras(bundle);

        this.startActivityForResult(intent, 1);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// Pairs with trackCreate and trackResume so each lifecycle step is reported.
		ActivityStats.trackPause(this);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		ActivityStats.trackResume(this);
	}
}
