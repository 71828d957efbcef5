/*
 * Lists the sub-folders of one folder for a list view and lets a tapped row move into that folder
 * or up a level. setPath rebuilds the rows and notifies the list; selectItem resolves a row
 * against currentPath and goes back through setPath, so the rows are rebuilt on each move.
 */
package com.cyvelor.common.customdialog;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sub-folders of currentPath, sorted by name, after a ".." row that goes up when there is a
 * parent. Starts at the external storage folder.
 */
public class DirListAdapter extends BaseAdapter {
	private static final String PARENT_ROW = "..";

	public String currentPath;
	private final LayoutInflater mInflater;
	private final List<String> mRows = new ArrayList<String>();

	public DirListAdapter(Context context, SelDirActivity activity) {
		mInflater = LayoutInflater.from(context);
		setPath(Environment.getExternalStorageDirectory().getPath());
	}

	/** Shows the folders of path. */
	public void setPath(String path) {
		File folder = new File(path);
		currentPath = folder.getPath();
		mRows.clear();
		// The root has no parent, so it shows no ".." row and selectItem never passes a null
		// parent to setPath.
		if (folder.getParent() != null) {
			mRows.add(PARENT_ROW);
		}
		List<String> names = new ArrayList<String>();
		File[] files = folder.listFiles();
		// listFiles gives null for a path that is not a readable folder; the list then holds at
		// most the ".." row.
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					names.add(f.getName());
				}
			}
		}
		Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
		mRows.addAll(names);
		notifyDataSetChanged();
	}

	/** Enters the folder of the row, or goes up for "..". */
	public void selectItem(int pos) {
		String row = mRows.get(pos);
		File folder = new File(currentPath);
		// For example, currentPath /sdcard/Music and row "b" give /sdcard/Music/b, while ".."
		// gives /sdcard.
		setPath(PARENT_ROW.equals(row) ? folder.getParent() : new File(folder, row).getPath());
	}

	@Override
	public int getCount() {
		return mRows.size();
	}

	@Override
	public Object getItem(int pos) {
		return mRows.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(mRows.get(pos));
		return convertView;
	}
}
