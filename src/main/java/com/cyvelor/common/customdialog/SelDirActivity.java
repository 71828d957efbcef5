/*
 * Lets the user pick a directory, and optionally a file name, and returns the choice as a "path"
 * extra through setResult. onCreate reads "default_name", "default_folder" and "result_class_name"
 * from the launching intent. A missing or empty default_name switches to folder-only mode, which
 * hides the name field. DirListAdapter holds currentPath, which list clicks change through
 * selectItem and which pathView mirrors after each change. The confirm button returns currentPath
 * in folder-only mode, or currentPath plus "/" plus the typed name otherwise; a valid confirm and
 * a cancel both finish the activity.
 */
package com.cyvelor.common.customdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class SelDirActivity extends Activity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener
{
	String 		resultClassName;
	ListView 	dirList;
	DirListAdapter 	dirAdapter;
	TextView 	pathView;
	EditText 	nameEdit;
	boolean folderOnlyMode = false;

	/**
	 * Returns true if the path already exists (as a file or a directory) or if mkdirs created it,
	 * and false only when creation fails.
	 */
	public boolean ensureDirectory(String f)
	{
		File folder = new File(f);
		if (!folder.exists())
		{
			return folder.mkdirs();
		}
		return true;
	}

	// implements TextWatcher
	@Override
	public void afterTextChanged(Editable s)
	{
		// Runs after each edit of nameEdit, but only copies the adapter's currentPath into
		// pathView, so the typed name is not shown there.
		if (dirAdapter != null)
		{
			pathView.setText(dirAdapter.currentPath);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	// end of implements TextWatcher

	@Override
	public void onClick(View v)
	{
		int vid = v.getId();
		if (vid == IdRes.sure_btn)
		{
			if (folderOnlyMode)
			{
				try
				{					
					// The result Intent targets the class named by result_class_name; without that
					// extra, no result data is set before finish.
					if (resultClassName != null)
					{
	            		Class<?> c = Class.forName(resultClassName);
	            		Intent ropara = new Intent(this, c);
	            		ropara.putExtra("path", dirAdapter.currentPath);
	            		setResult(RESULT_OK, ropara);
					}
				}
				catch (Exception e)
				{
					Log.d("CustomDialog", e.toString());
				}
			}
			else if (nameEdit != null)
			{
				// An empty name or one that starts with a dot, e.g. ".zip", shows a toast and
				// returns early, so the activity stays open.
				if (nameEdit.getText() == null || nameEdit.getText().length() == 0
						|| nameEdit.getText().toString().startsWith("."))
				{
					Toast.makeText(this, StringRes.INVALID_ARC_NAME, Toast.LENGTH_SHORT).show();
					return;
				}
				try
				{
					if (resultClassName != null)
					{
	            		Class<?> c = Class.forName(resultClassName);
	            		Intent ropara = new Intent(this, c);
	            		// Example: currentPath /sdcard/Download with the name backup.zip gives
	            		// /sdcard/Download/backup.zip.
	            		ropara.putExtra("path", dirAdapter.currentPath + "/" + nameEdit.getText());
	            		setResult(RESULT_OK, ropara);
					}
				}
				catch (Exception e)
				{
					Log.d("CustomDialog", e.toString());
				}
			}
			// Called even when building the result threw, since those exceptions are only logged.
			finish();
		}
		else if (vid == IdRes.cancel_btn)
		{
			try
			{
				if (resultClassName != null)
				{
	        		Class<?> c = Class.forName(resultClassName);
	        		Intent ropara = new Intent(this, c);
	        		setResult(RESULT_CANCELED, ropara);
				}
			}
			catch (Exception e)
			{
				Log.d("CustomDialog", e.toString());
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		folderOnlyMode = false;
		
		this.setContentView(LayoutRes.sel_dir);
		
		Intent intent = this.getIntent();
		
		String defaultName = this.getIntent().getStringExtra("default_name");
		String defaultFolder = this.getIntent().getStringExtra("default_folder");

		if (defaultName == null || defaultName.length() == 0)
			folderOnlyMode = true;

		resultClassName = null;

		resultClassName = intent.getStringExtra("result_class_name");

		dirList = (ListView) findViewById(IdRes.dir_lst);

		pathView = (TextView) findViewById(IdRes.resulted_text);
		pathView.requestFocus();

		nameEdit = (EditText) findViewById(IdRes.resulted_name);
		if (!folderOnlyMode)
		{
			nameEdit.addTextChangedListener(this);
			// Setting the text fires afterTextChanged, but dirAdapter is still null on this first
			// pass, so its null check skips the refresh.
			nameEdit.setText(defaultName);
			nameEdit.clearFocus();
		}
		else
		{
			nameEdit.setVisibility(View.GONE);
		}
		
		findViewById(IdRes.sure_btn).setOnClickListener(this);
		findViewById(IdRes.cancel_btn).setOnClickListener(this);
		
		dirList.setOnItemClickListener(this);
		
		dirAdapter = new DirListAdapter(this, this);
		dirList.setAdapter(dirAdapter);
		
		// When default_folder is missing or cannot be created, the adapter keeps the start path it
		// chose on construction.
		if (defaultFolder != null && ensureDirectory(defaultFolder))
		{
			dirAdapter.setPath(defaultFolder);
		}
		pathView.setText(dirAdapter.currentPath);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// selectItem can change currentPath, so pathView is refreshed right after it.
		dirAdapter.selectItem(position);
		pathView.setText(dirAdapter.currentPath);
	}
}
