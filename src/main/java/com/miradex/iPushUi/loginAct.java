/*
 * Login activity that names this device and picks its type before the main page opens. onCreate
 * builds a three-entry type spinner, preselects the second entry on extra-large screens and loads
 * any saved name, and a saved name sends it straight to the main page. Otherwise
 * LoginSubmitListener calls saveAccount and openMainPage, while onItemSelected keeps selectedType
 * in step with the spinner. The StartMode extra read at creation is passed on unchanged to the
 * main page.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

import com.appstats.agent.ActivityStats;
import com.miradex.iPushApi.AppSettings;
import com.miradex.iPushApi.FileUtils;

import java.lang.reflect.Method;

public class loginAct extends Activity implements AdapterView.OnItemSelectedListener{
    /**
	 * Checks if the current UI layout has extra large layout size or not.
	 * 
	 * This method tests the current layout configuration and returns the corresponding result.
	 * 
	 * @return true if the current layout is extra large, otherwise false.    
	 */
    private boolean isLargeScreen () {
        boolean result = false;
        
        // The reflective lookup is tried only from Honeycomb up; older platforms and any exception
        // from lookup or invoke yield false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            final Configuration config = this.getResources().getConfiguration();

            try{
                Method method = config.getClass().getMethod("isLayoutSizeAtLeast", int.class);
                result = (Boolean) method.invoke(config, Configuration.SCREENLAYOUT_SIZE_XLARGE); 
            }catch(Exception e){
                e.printStackTrace();
            }  
        }

        return result;
    }

    /**
     * Finishes the current login activity and opens the main activity.
     */
	final void openMainPage(){
		Intent intent = new Intent(loginAct.this,MainPage.class); 
		Bundle bundle = new Bundle(); 
		// StartMode is copied from the launching intent, so the main page sees the same mode.
		bundle.putInt("StartMode", startMode);
		intent.putExtras(bundle);
		loginAct.this.startActivity(intent);
		// Finishing removes the login screen, so Back from the main page does not return here.
		loginAct.this.finish();
	}
	
	static void saveAccount(final loginAct login, final String typeLabel) {
		// The label is turned into a numeric type code before storing, and the name and type are
		// saved together.
		final int deviceCode = FileUtils.getDeviceTypeCode(login, typeLabel);	
	    login.settings.setLocalDevName(login.accountName);
	    login.settings.setLocalDevType(deviceCode);
	}
	
	static void showLengthError(final loginAct login) {
		FileUtils.showErrorDialog(login, login.getResources().getString(R.string.account_length_error));	 	
	}
	
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login);  
        ActivityStats.onActivityCreate(this); 
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; without them getExtras returns null and this
        // line throws.
        startMode = extras.getInt("StartMode");
        deviceModel = Build.MODEL.toString();
        accountInput = (AutoCompleteTextView)findViewById(R.id.accountName);
        accountInput.setHint(deviceModel);
        
		options = new String[3];
		options[0] = this.getResources().getString(R.string.phone);
		options[1] = this.getResources().getString(R.string.pad);
		options[2] = this.getResources().getString(R.string.tv);

		loginButton = (Button) findViewById(R.id.login_button);
		Spinner spinner = (Spinner) findViewById(R.id.SpinnerInput);
		spinner.setOnItemSelectedListener(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		
        if (!isLargeScreen()) {
        	// Index 0 is the phone entry and index 1 the pad entry, following the order of
        	// options.
        	spinner.setSelection(0);
		} else {
        	spinner.setSelection(1);
		}	 
      
		settings = new AppSettings(this);
		accountName = settings.getLocalDevName();
		 // selectedType starts from the saved type, and onItemSelected overwrites it whenever the
		 // spinner reports a selection.
		 selectedType = FileUtils.getDeviceTypeLabel(this, settings.getLocalDevType());
		 
		// A non-null saved name skips straight to the main page; the button listener below is
		// still attached while the activity finishes.
		if (accountName != null) {
			openMainPage();
		}
		
        loginButton.setOnClickListener(new LoginSubmitListener(this));
    }
   
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int itemPosition, long  id) {
    	// itemPosition indexes options, which has exactly three entries in the spinner's order.
    	selectedType = options[itemPosition];
    }
   
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
    
    private int startMode;
    private Button loginButton;

    /**
     * Written by LoginSubmitListener, which also reads deviceModel, accountInput, settings and
     * selectedType.
     */
    String accountName;
    String deviceModel;
    private String[ ] options;
    AutoCompleteTextView accountInput;
    AppSettings settings;
    String selectedType; 
}
