/*
 * Lists local media and shared folders by category and opens a chosen folder in LocalDirList.
 * onCreate picks the title and row layout from the WhichItem extra, shows a wait dialog and starts
 * a background task. loadCategory fills itemList, the adapter's rows, and points currentList at
 * the matching AppState list, so row i of itemList describes item i of currentList; in picture
 * mode the camera-image rows come first and shift that index by pictureCount. Click handlers read
 * both lists by position, and results from LocalDirList return to onActivityResult to refresh one
 * row's count or rebuild the folder list.
 */
package com.miradex.iPushUi;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.miradex.iPushApi.AppState;
import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushApi.ChannelServiceConnector;
import com.miradex.iPushApi.FileItem;
import com.miradex.iPushApi.FileType;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.LocalDataStore;
import com.miradex.iPushApi.LocalImageLoader;
import com.miradex.iPushServer.ChannelServer;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The bound ChannelServer arrives through ChannelReadyListener.onConnected; until then
 * channelServer is null.
 */
public class FileClassification extends ListActivity implements ChannelReadyListener {
	private TextView titleView;
	/**
	 * Number of camera-image rows at the top of itemList in picture mode; rows at or past this
	 * index map to currentList at index minus pictureCount.
	 */
	private int pictureCount;
	/**
	 * Row maps backing the SimpleAdapter, each with ItemImage, ItemTitle, ItemText and ItemBind
	 * keys; it is cleared and refilled in place, so the adapter keeps the same list object.
	 */
	ArrayList itemList;
	SimpleAdapter adapter;
	
	ProgressDialog progressDialog;
    /**
     * Created with the Looper of the constructing thread, so tasks posted by postListUpdate run on
     * that thread, which for an activity is the UI thread.
     */
    Handler handler = new Handler();
	public Handler updateHandler;
	/**
	 * Points at one of the AppState lists, not a copy, so clearing or removing through it changes
	 * AppState too; it is null until a category has been loaded, which onListItemClick checks.
	 */
	List currentList = null;
    
	RelativeLayout picturePanel;
	RelativeLayout folderPanel;
    private ImageButton rescanButton;
	
    String pushDevId;
    LocalImageLoader pictureScanner;
    LocalDataStore db;
    ChannelServer channelServer;
    private ChannelServiceConnector serverConnector;
    String listType;
    /**
     * FileType code that picks the suffix array countFiles matches and is passed on to
     * LocalDirList.
     */
    int fileType;
    
    public FileClassification(){
    	// Built in the constructor so updateHandler exists before onCreate runs.
    	updateHandler = new ClassifyHandler(this);
    }
    
    /**
     * Counts the direct entries of directory whose path ends with a suffix from the resource array
     * for type; FileTypeUnknown accepts every entry, subdirectories included, and a type matching
     * no branch counts nothing. A plain file or an unreadable directory gives a null listing and a
     * count of 0. With FileTypeUnknown, a folder holding a.mp3, .nomedia and one subfolder gives
     * 2.
     */
    private int countFiles(int type,File directory){
    	int count = 0;
		File[] files = directory.listFiles();
		if(files != null){
			for(File file : files){
				boolean isOK = false;
				if(type == FileType.FileTypeUnknown.getCode()){
					isOK = true;
				}
				else if(type == FileType.FileTypeFilePicture.getCode()){
				    String[] suffixes = getResources().getStringArray(R.array.picture_prefix);
					// The suffix test runs on the full path, and the array is read again for each
					// entry.
					isOK = FileUtils.endsWithAny(file.getPath(),suffixes);
				}
				else if(type == FileType.FileTypeFileMusic.getCode()){
					String[] suffixes = getResources().getStringArray(R.array.music_prefix);
					isOK = FileUtils.endsWithAny(file.getPath(), suffixes);
				}
				else if(type == FileType.FileTypeFileVideo.getCode()){
					String[] suffixes = getResources().getStringArray(R.array.video_prefix);
					isOK = FileUtils.endsWithAny(file.getPath(), suffixes);
				}
				else if(type == FileType.FileTypeFileText.getCode()){
					String[] suffixes = getResources().getStringArray(R.array.text_prefix);
					isOK = FileUtils.endsWithAny(file.getPath(), suffixes);
				}

				// hidden files are not counted
				if(isOK && file.getName().indexOf(".") != 0){
					count += 1;
				}
			}
		}
		
		return count;
    }

    final void showProgress(){
    	// Indeterminate and not cancelable, so the dialog stays up until code holding
    	// progressDialog dismisses it.
    	progressDialog = ProgressDialog.show(FileClassification.this,
        		getResources().getString(R.string.progress_wait),
        		getResources().getString(R.string.progress_text),
        		true, //indeterminate style
        		false);
    }

	/**
	 * Acts only in file-list mode; in other modes a long press does nothing here. Row 0 is the
	 * root folder added by loadFolders, and every other row is a shared folder from the database,
	 * for which a two-choice menu is shown with DeleteChoiceListener bound to the pressed
	 * position.
	 */
	static void showFolderOptions(FileClassification classification, int position){
		if(classification.getResources().getString(R.string.string_classification_filelist).equals(classification.listType)){
			// the root folder entry cannot be changed
			if(position == 0){
				FileUtils.showToast(classification, classification.getResources().getString(R.string.WarningMyDownload));
			}
			else{
				DeleteChoiceListener optionListener = new DeleteChoiceListener(classification, position);
				String[] options = {classification.getResources().getString(R.string.DelectCollection),
						classification.getResources().getString(R.string.quit_menu)};
				new AlertDialog.Builder(classification).setTitle(classification.getResources().getString(R.string.OperatingMenu))
						.setItems(options, optionListener).show();
			}
		}
	}

	/**
	 * Clears the rows and rebuilds them for category, which is matched against four resource
	 * strings; any other value leaves the list empty and currentList unchanged.
	 */
	static void loadCategory(FileClassification classification, String category){
		classification.itemList.clear();
		if(classification.getResources().getString(R.string.string_classification_local_documents).equals(category)){
			Cursor cursor = classification.getContentResolver()
					.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
			// Audio files are grouped by parent directory: /sdcard/Music/a.mp3 and
			// /sdcard/Music/b.mp3 give one item named /sdcard/Music, whose count isPathAbsent
			// raises once for the second file.
			AppState.musicFolders.clear();
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					String curPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
					String curName = curPath.substring(0, curPath.lastIndexOf("/"));
					if(isPathAbsent(AppState.musicFolders, curName)){
						FileItem fileItem = new FileItem();
						fileItem.setName(curName);
						AppState.musicFolders.add(fileItem);
					}
					cursor.moveToNext();
				}
			}
			if(cursor != null)
				cursor.close();
			// Set before the loop so countFiles matches music suffixes; each row text is the count
			// in parentheses followed by the folder's modification date in the yyyy-mm-dd form of
			// java.sql.Date.
			classification.fileType = FileType.FileTypeFileMusic.getCode();
			classification.currentList = AppState.musicFolders;
			for(Object item : classification.currentList){
				FileItem fileItem = (FileItem)item;
				HashMap hashMap = new HashMap();
				// The title is the last path segment, so /sdcard/Music shows as Music.
				String title = fileItem.getName().substring(fileItem.getName().lastIndexOf("/") + 1);
				hashMap.put("ItemImage", Integer.valueOf(R.drawable.f_music));
				hashMap.put("ItemTitle", title);
				File file = new File(fileItem.getName());
				Date date = new Date(file.lastModified());
				hashMap.put("ItemText", "(" + classification.countFiles(classification.fileType, file) + ") " + date.toString());
				hashMap.put("ItemBind", " ");
				classification.itemList.add(hashMap);
			}
			// Returns early; the other branches fall through to the end of the method.
			return;
		}
		if(classification.getResources().getString(R.string.string_classification_local_pictures).equals(category)){
			classification.picturePanel.setVisibility(View.VISIBLE);
			// A new loader is created on each call, and waitForLoaded is called before
			// loadPictures reads the camera images.
			classification.pictureScanner = new LocalImageLoader(classification);
			LocalImageLoader.waitForLoaded();
			classification.fileType = FileType.FileTypeFilePicture.getCode();
			classification.loadPictures();
		}
		else if(classification.getResources().getString(R.string.string_classification_title_sendfile).equals(category)){
			classification.loadVideos();
			classification.fileType = FileType.FileTypeFileVideo.getCode();
			// loadVideos has just filled videoFolders, so this list holds one item per video
			// folder.
			classification.currentList = AppState.videoFolders;
			for(Object item : classification.currentList){
				FileItem fileItem = (FileItem)item;
				HashMap hashMap = new HashMap();
				Bitmap bitmap = fileItem.getThumbnail();
				if(bitmap == null)
					hashMap.put("ItemImage", Integer.valueOf(R.drawable.f_video));
				else{
					// Thumbnails are scaled to half the width of item_ask_bg and 0.8 of that as
					// height, so a 200-pixel background gives 100 by 80; the background is decoded
					// again for each row.
					int width = BitmapFactory.decodeResource(classification.getResources(), R.drawable.item_ask_bg).getWidth() / 2;
					hashMap.put("ItemImage", FileUtils.scaleBitmap(bitmap, width, (int)((float)width * 0.8)));
				}
				hashMap.put("ItemTitle", fileItem.getName().substring(fileItem.getName().lastIndexOf("/") + 1));
				File file = new File(fileItem.getName());
				Date date = new Date(file.lastModified());
				hashMap.put("ItemText", "(" + classification.countFiles(classification.fileType, file) + ") " + date.toString());
				hashMap.put("ItemBind", " ");
				classification.itemList.add(hashMap);
			}
		}
		else if(classification.getResources().getString(R.string.string_classification_filelist).equals(category)){
			// currentList and AppState.sharedFolders are the same object here, so clearing one clears
			// both.
			classification.currentList = AppState.sharedFolders;
			classification.currentList.clear();
			// The folder-mode panel is shown, then loadFolders fills the rows and currentList
			// together.
			classification.folderPanel.setVisibility(View.VISIBLE);
			classification.loadFolders();
		}
	}
    
	// returns false and bumps the count of the entry if the path is already listed
	private static boolean isPathAbsent(List items, String path){
        // Linear scan by exact name that stops at the first match, so a folder path is added at
        // most once when callers add only on true.
        boolean absent = true;
        FileItem fileItem;
        for(Iterator iterator = items.iterator(); iterator.hasNext();){
            fileItem = (FileItem)iterator.next();
            if(fileItem.getName().equals(path)){
                fileItem.incrementCount();
                absent = false;
                break;
            }
        }
        return absent;
    }
	
	/**
	 * Assumes the list view's adapter has already been set to a SimpleAdapter; it is called after
	 * itemList has been changed in place.
	 */
	final void notifyAdapterChanged(){
		SimpleAdapter simpleAdapter = (SimpleAdapter)getListView().getAdapter();
		simpleAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens LocalDirList at the external storage root with FileType unknown so every entry shows,
	 * under request code 1; when no storage path is found only a toast is shown.
	 */
	static void browseStorage(FileClassification classification){
		Intent intent = new Intent(classification, LocalDirList.class);
		Bundle bundle = new Bundle();
		String storagePath = FileUtils.getExternalStorageDir();
		if(storagePath == null){
			FileUtils.showToast(classification, classification.getResources().getString(R.string.ErrSD));
		}
		else{
			bundle.putString("PushDevID", classification.pushDevId);
			bundle.putString("DirEnter", storagePath);
			bundle.putString("WinName", classification.getResources().getString(R.string.addFolder));
			bundle.putInt("FileType", FileType.FileTypeUnknown.getCode());
			intent.putExtras(bundle);
			classification.startActivityForResult(intent, 1);
		}
	}

	static void removeShareFolder(FileClassification classification, int position){
		// ItemBind must hold a share record id as text, which only rows from loadDbRecords carry;
		// the root row at position 0 holds a blank, and showFolderOptions keeps it out of the
		// menu.
		String bindId = (String)((HashMap)classification.itemList.get(position)).get("ItemBind");
		// The record is deleted first, then the device channel drops the folder by path, and only
		// then are both lists trimmed at the same index so rows and folders stay aligned;
		// channelServer must already have arrived through onConnected.
		classification.db.open();
		classification.db.deleteShareFile(Integer.parseInt(bindId));
		classification.db.close();
		classification.channelServer.getDevChannel().cancelSharedFolder(((FileItem)classification.currentList.get(position)).getName());
		classification.itemList.remove(position);
		classification.currentList.remove(position);
		classification.notifyAdapterChanged();
	}
	
	/**
	 * Collects one item per video folder into AppState.videoFolders. The folder's thumbnail and
	 * description come from the first video met in that folder.
	 */
	final void loadVideos(){
    	ContentResolver cr = this.getContentResolver();
    	Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
    	AppState.videoFolders.clear();
    	if (cursor != null && cursor.getCount() > 0){
    		cursor.moveToFirst();
	    	while(cursor.isAfterLast() == false){
	    		// The id is read from the first column and used to look up the micro thumbnail.
	    		long curId = cursor.getLong(0);
	    		String curPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
	    		String curName = curPath.substring(0, curPath.lastIndexOf("/"));
	    		if(isPathAbsent(AppState.videoFolders, curName)){
	    			// Only the first video of each folder fetches a thumbnail; later videos in
	    			// that folder only raise its count.
	    			Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(cr, curId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
		    		FileItem folderItem = new FileItem();
		    		folderItem.setDescription(curPath);
		    		folderItem.setName(curName);
		    		folderItem.setThumbnail(thumb);
		    		AppState.videoFolders.add(folderItem);
	    		}
	    		cursor.moveToNext();
	    	}
    	}
    	if (cursor != null)
    		cursor.close();
    }

	static void rescanPictures(FileClassification classification){
		// Starts a reload, shows the wait dialog, then runs ClassifyDoneTask on a new thread so
		// the UI thread is not held.
		classification.pictureScanner.load();
		classification.showProgress();
		new Thread(new ClassifyDoneTask(classification)).start();
	}
	
	final void loadPictures(){
		// Rows come in two runs: first every camera image, then every entry of
		// AppState.pictureFolders. With 5 camera images, row 7 is pictureFolders item 2.
		itemList.clear();
		// Reset here and counted per camera image, so it always marks the split between the two
		// runs.
		pictureCount = 0;
		List cameraImages = LocalImageLoader.getCameraImages();
		Iterator iterator = cameraImages.iterator();
		
		FileItem fileItem;
		HashMap hashMap;
		
		while (iterator.hasNext()) {
	        fileItem = (FileItem)iterator.next();
	        hashMap = new HashMap();
	        Bitmap bitmap = fileItem.getThumbnail();
	        
	        if(bitmap == null)
	            hashMap.put("ItemImage", Integer.valueOf(R.drawable.icon_file_picture));
	        else{
	            int width = BitmapFactory.decodeResource(getResources(), R.drawable.item_ask_bg).getWidth() / 2;
	            int height = (int)((float)width * 0.8);
	            bitmap = FileUtils.scaleBitmap(bitmap, width, height);
	            hashMap.put("ItemImage", bitmap);
	        }
	        
	        hashMap.put("ItemTitle", fileItem.getName().substring(1 + fileItem.getName().lastIndexOf("/")));
	        // Picture rows show the item's path as detail and carry an empty ItemBind.
	        hashMap.put("ItemText", fileItem.getPath());
	        hashMap.put("ItemBind", "");
	        itemList.add(hashMap);
	        ++pictureCount;
	    }
		
		// currentList covers only the folder run, not the camera images.
		currentList = AppState.pictureFolders;
		iterator = currentList.iterator();
		
		while (iterator.hasNext())
	    {
	        FileItem selectedItem = (FileItem)iterator.next();
	        HashMap selectedMap = new HashMap();
	        Bitmap selectedThumb = selectedItem.getThumbnail();
	        
	        if(selectedThumb == null)
	            selectedMap.put("ItemImage", Integer.valueOf(R.drawable.icon_file_picture));
	        else{
	            int width = BitmapFactory.decodeResource(getResources(), R.drawable.item_ask_bg).getWidth() / 2;
	            int height = (int)((float)width * 0.8);
	            selectedThumb = FileUtils.scaleBitmap(selectedThumb, width, height);
	            selectedMap.put("ItemImage", selectedThumb);
	        }
	        
	        selectedMap.put("ItemTitle", selectedItem.getName().substring(1 + selectedItem.getName().lastIndexOf("/")));
	        selectedMap.put("ItemText", selectedItem.getPath());
	        selectedMap.put("ItemBind", "");
	        itemList.add(selectedMap);
	    }
	}
	
	final void loadFolders(){
		// Row 0 and currentList item 0 are the root folder at the path from
		// AppState.getShareState().getTime(); loadDbRecords appends the shared folders after it,
		// keeping the two lists index-aligned.
		itemList.clear();
		currentList.clear();
		HashMap hashMap = new HashMap();
        hashMap.put("ItemImage", Integer.valueOf(R.drawable.icon_file_directory));
        String rootPath = AppState.getShareState().getTime();
        hashMap.put("ItemTitle", getResources().getString(R.string.string_rootfolder));
        File file = new File(rootPath);
        Date date = new Date(file.lastModified());
        
        File[] files = file.listFiles();
        if(files != null){
            // This count is every entry of the folder, hidden ones included, unlike countFiles; an
            // unreadable root shows (0).
            hashMap.put("ItemText", "(" + file.listFiles().length + ") " + date.toString());
        }else{
            hashMap.put("ItemText", "(0) " + date.toString());
        }
        
        hashMap.put("ItemBind", " ");
        itemList.add(hashMap);
        FileItem fileItem = new FileItem();
        fileItem.setName(rootPath);
        currentList.add(fileItem);
        loadDbRecords();
	}
	
	/**
	 * Reads each record as id, display name, path and a flag, and lists only records whose flag is
	 * 0; their id goes into ItemBind for removeShareFolder, and a folder that cannot be listed
	 * shows only its date.
	 */
	private void loadDbRecords() {
        db.open();
        Cursor cursor = db.queryShareFiles();
        if(cursor != null && cursor.getCount() > 0){
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
                int shareId = cursor.getInt(0);
                String shareName = cursor.getString(1);
                String sharePath = cursor.getString(2);
                
                if(cursor.getInt(3) == 0){
                	HashMap hashMap = new HashMap();
                    hashMap.put("ItemImage", Integer.valueOf(R.drawable.icon_file_folder));
                    hashMap.put("ItemTitle", shareName);
                    File file = new File(sharePath);
                    Date date = new Date(file.lastModified());
                    File[] files = file.listFiles();
                    if(files != null)
                        hashMap.put("ItemText", "(" + file.listFiles().length + ") " + date.toString());
                    else
                        hashMap.put("ItemText", date.toString());
                    hashMap.put("ItemBind", String.valueOf(shareId));
                    itemList.add(hashMap);
                    FileItem fileItem = new FileItem();
                    fileItem.setName(sharePath);
                    currentList.add(fileItem);
                }
            }
        }
        if(cursor != null)
            cursor.close();
        // The database is closed only after the cursor, and it is opened again on each call.
        db.close();
    }

	static void postListUpdate(FileClassification classification){
		// Posts SetAdapterTask to handler so it runs on the UI thread even when called from a
		// background task.
		classification.handler.post(new SetAdapterTask(classification));
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // Only RESULT_OK is handled; any other result leaves the list as it is. ListID is the
        // position sent by onListItemClick.
        switch(resultCode){
        case RESULT_OK:
        	Bundle bundle = data.getExtras();
        	String cmdType = bundle.getString("CMDType");
        	int listId = bundle.getInt("ListID");
        	int num = bundle.getInt("Num");
        	
        	// MediaDelNum refreshes only the clicked row's count, and a Num of 0 means nothing
        	// changed.
        	if (cmdType.equals("MediaDelNum")) {
                if (num == 0)
                    break;
                
                FileItem fileItem ;
                // In picture mode listId is mapped across the two row runs the same way as in
                // onListItemClick.
                if(getResources().getString(R.string.string_classification_local_pictures).equals(listType)){
                	if(listId < pictureCount)
                		fileItem = (FileItem)LocalImageLoader.getCameraImages().get(listId);
                	else
                		fileItem = (FileItem)currentList.get(listId - pictureCount);
                }
                else{
                	fileItem = (FileItem)currentList.get(listId);
                }
                
                if(fileItem != null){
                	HashMap fileMap;
                	File file = new File(fileItem.getName());
                    Date date = new Date(file.lastModified());
                    // The count is read again from disk with the current fileType, so the row
                    // reflects the files left after the child screen.
                    String fileNum =  "(" + countFiles(fileType, file) + ") " + date.toString();
                    fileMap = (HashMap)itemList.get(listId);
                    if(fileMap != null){
                    	fileMap.put("ItemText", fileNum);
                    	itemList.set(listId, fileMap);
                    	notifyAdapterChanged();
                    }
                }
                break;
            }
        	
            // Any other command rebuilds the folder rows and currentList from the database.
            loadFolders();
            notifyAdapterChanged();
            break;
        }
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_classification);

        com.analytics.tracker.ActivityStats.recordCreate(this);
        
        titleView = (TextView)findViewById(R.id.classification_title_image);
        folderPanel = (RelativeLayout)findViewById(R.id.classification_ray_btn1);
        picturePanel = (RelativeLayout)findViewById(R.id.classification_ray_btn2);
        rescanButton = (ImageButton)findViewById(R.id.classification_action);
        fileType = FileType.FileTypeUnknown.getCode();
        
    	Intent intent =  this.getIntent();
        Bundle bundle = intent.getExtras();
        // WhichItem selects the title and the row layout. Any value that is not pictures, videos
        // or music gets the document title and the music layout.
        listType = bundle.getString("WhichItem");
        pushDevId = bundle.getString("PushDevID");
         
        // The adapter is given itemList itself, so later clear and add calls change what it shows
        // once notifyDataSetChanged runs.
        itemList = new ArrayList();
        if(getResources().getString(R.string.string_classification_local_pictures).equals(listType)){
        	titleView.setText(getResources().getString(R.string.title_picture));
        	adapter = new SimpleAdapter(this, itemList, R.layout.file_item, new String[]{"ItemImage", "ItemTitle", "ItemText", "ItemBind"}, new int[]{R.id.file_item_image, R.id.file_item_name, R.id.file_item_detail, R.id.file_item_bind});
		}
        else if(getResources().getString(R.string.string_classification_title_sendfile).equals(listType)){
        	titleView.setText(getResources().getString(R.string.title_video));
        	adapter = new SimpleAdapter(this, itemList, R.layout.folder_video_item, new String[]{"ItemImage", "ItemTitle", "ItemText", "ItemBind"}, new int[]{R.id.file_item_image, R.id.file_item_name, R.id.file_item_detail, R.id.file_item_bind});
		}
        else if(getResources().getString(R.string.string_classification_local_documents).equals(listType)){
        	titleView.setText(getResources().getString(R.string.title_music));
        	adapter = new SimpleAdapter(this, itemList, R.layout.file_item_noripple, new String[]{"ItemImage", "ItemTitle", "ItemText", "ItemBind"}, new int[]{R.id.file_item_image, R.id.file_item_name, R.id.file_item_detail, R.id.file_item_bind});
        }
        else{
        	titleView.setText(getResources().getString(R.string.title_document));
        	adapter = new SimpleAdapter(this, itemList, R.layout.file_item_noripple, new String[]{"ItemImage", "ItemTitle", "ItemText", "ItemBind"}, new int[]{R.id.file_item_image, R.id.file_item_name, R.id.file_item_detail, R.id.file_item_bind});
        }
        
        // Rows may carry a Bitmap under ItemImage, which SimpleAdapter's default binding does not
        // display, so a binder is set for it.
        adapter.setViewBinder(new BitmapViewBinder(this));

        db = new LocalDataStore(this);
        // The channel service is bound through the connector; onConnected delivers the server
        // later, and onDestroy unbinds it.
        serverConnector = new ChannelServiceConnector(this);
        serverConnector.setListener(this);
        // The wait dialog is shown before the background task starts.
        showProgress();
        RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.classification_back);
        FinishClickListener finishClickListener = new FinishClickListener(this);
        btnBack.setOnClickListener(finishClickListener);
        folderPanel.setOnClickListener(new SortClickListener(this));
        picturePanel.setOnClickListener(new FilterClickListener(this));
        rescanButton.setOnClickListener(new ExpandClickListener(this));
        
        // Loading runs off the UI thread in ClassifyFinishTask.
        new Thread(new ClassifyFinishTask(this)).start();
        
        LongClickListener longClickListener = new LongClickListener(this);
        getListView().setOnItemLongClickListener(longClickListener);
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        serverConnector.unbindChannelService();
    } 

	@Override
	public void onConnected(ChannelServer server) {
		channelServer = server;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Clicks do nothing before a category has set currentList.
		if(currentList != null){
			String fileName;
			String showName;
			// In file-list mode the path comes from AppState.sharedFolders, which is the same list as
			// currentList there.
			if(getResources().getString(R.string.string_classification_filelist).equals(listType))
             {
                 fileName = ((FileItem)AppState.sharedFolders.get(position)).getName();
                 showName = (String)((HashMap)itemList.get(position)).get("ItemTitle");
             }else
            if(getResources().getString(R.string.string_classification_local_pictures).equals(listType))
             {
                // Positions below pictureCount are camera images; with 5 of them, position 6 opens
                // pictureFolders item 1.
                if(position < pictureCount)
                    fileName = ((FileItem)LocalImageLoader.getCameraImages().get(position)).getName();
                else
                    fileName = ((FileItem)currentList.get(position - pictureCount)).getName();
                showName = fileName.substring(1 + fileName.lastIndexOf("/"));
             }
             else
             {
                 fileName = ((FileItem)currentList.get(position)).getName();
                 showName = fileName.substring(1 + fileName.lastIndexOf("/"));
            }
			
			Intent intent = new Intent(this, LocalDirList.class);
			Bundle bundle = new Bundle();
            bundle.putString("PushDevID", pushDevId);
            bundle.putString("DirEnter", fileName);
            bundle.putString("WinName", showName);
            // ListID and request code 1 come back to onActivityResult, where they select the row
            // whose count is refreshed.
            bundle.putInt("ListID", position);
            bundle.putInt("FileType", fileType);
            intent.putExtras(bundle);
            startActivityForResult(intent,1);
		}
	}

	@Override
    protected void onPause() {
        super.onPause();
        com.analytics.tracker.ActivityStats.recordPause(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
        com.analytics.tracker.ActivityStats.recordResume(this);
	}
}
