/*
 * Robolectric tests of SelDirActivity browsing folders under external storage. setUp makes Music
 * with sub-folders b and A; open starts the picker at Music, naming SelDirActivity as
 * result_class_name and, when a name is given, passing it as default_name.
 */
package com.cyvelor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelor.common.customdialog.IdRes;
import com.cyvelor.common.customdialog.SelDirActivity;
import com.cyvelor.common.customdialog.StringRes;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelDirActivityTest {
	File music;

	@Before
	public void setUp() {
		music = new File(Environment.getExternalStorageDirectory(), "Music");
		// mkdirs also creates Music itself when it is missing; the two folder names differ in case
		// so the row order can be checked.
		new File(music, "b").mkdirs();
		new File(music, "A").mkdirs();
	}

	private Activity open(String name) {
		Intent intent = new Intent().putExtra("default_folder", music.getPath())
				.putExtra("result_class_name", SelDirActivity.class.getName());
		if (name != null) {
			intent.putExtra("default_name", name);
		}
		return Robolectric.buildActivity(SelDirActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void browseAndReturnFolderWithName() {
		Activity activity = open("a.zip");
		ListView list = activity.findViewById(IdRes.dir_lst);
		assertEquals(music.getPath(), text(activity, IdRes.resulted_text));
		// Rows are "..", then the folders by name ignoring case: A, b.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("..", list.getAdapter().getItem(0));
		assertEquals("A", list.getAdapter().getItem(1));

		// Tapping position 2 enters b, whose list again starts with ".."; tapping ".." returns to
		// Music.
		list.performItemClick(null, 2, 2);
		assertEquals(new File(music, "b").getPath(), text(activity, IdRes.resulted_text));
		assertEquals("..", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		assertEquals(music.getPath(), text(activity, IdRes.resulted_text));

		activity.findViewById(IdRes.sure_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The result path joins the current folder and the name with a slash.
		assertEquals(music.getPath() + "/a.zip", shadowOf(activity).getResultIntent().getStringExtra("path"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyOrDotNameIsRefused() {
		Activity activity = open("a.zip");
		// An empty name and one starting with a dot are both refused with the INVALID_ARC_NAME
		// toast, and the picker stays open.
		for (String name : new String[] { "", ".cfg" }) {
			((EditText) activity.findViewById(IdRes.resulted_name)).setText(name);
			activity.findViewById(IdRes.sure_btn).performClick();
			assertEquals(activity.getString(StringRes.INVALID_ARC_NAME), ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void folderOnlyModeCancelAndMissingFolder() {
		// Music/new does not exist yet, so opening the picker there must create it.
		music = new File(music, "new");
		Activity activity = open(null);
		assertTrue("a missing default folder is made", music.isDirectory());
		// Without default_name the name field is hidden and the result is the folder path alone.
		assertEquals(View.GONE, activity.findViewById(IdRes.resulted_name).getVisibility());
		activity.findViewById(IdRes.sure_btn).performClick();
		assertEquals(music.getPath(), shadowOf(activity).getResultIntent().getStringExtra("path"));

		activity = open(null);
		// Cancel finishes with RESULT_CANCELED.
		activity.findViewById(IdRes.cancel_btn).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
