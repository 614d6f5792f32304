/*
 * Checks the settings screen: FogPreferenceFragment writes each changed value to
 * FogSettingsDbService, and a reopened screen reads the values back. Folder buttons are gated by
 * the pro purchase before opening SimpleFileExplorerActivity. Also covers the bottom menu's event
 * and the explorer's folder navigation and selection. `dialogShows` is shared with AboutHelpTest,
 * and `rows` and `Received` come from ThreadsTest.
 */
package sk.telnonix.fog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.preference.DropDownPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import appstore.AppStoreBilling;
import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.ui.activity.SettingsActivity;
import sk.telnonix.fog.ui.activity.simplefileexplorer.SimpleFileExplorerActivity;
import sk.telnonix.fog.ui.fragments.settings.FogPreferenceFragment;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Clears the purchase flag so the next test starts unpaid.
     */
    @After
    public void unpaid() {
        AppStoreBilling.setPurchasedForTest("msgExportsPro", false);
    }

    /**
     * Searches the latest dialog's view tree for the text. getLatestDialog is null if no dialog
     * was shown, and the call then throws.
     */
    static boolean dialogShows(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Builds a new SettingsActivity each time. The fragment is hosted in android.R.id.content.
     */
    private static FogPreferenceFragment open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (FogPreferenceFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Optional.get throws if the setting was never stored.
     */
    private String stored(String name) {
        return FogSettingsDbService.getInstance(context).getByName(name).get().getValue();
    }

    @Test
    public void valuesGoToTheDatabaseAndShowOnReopening() {
        FogPreferenceFragment settings = open();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the screen writes neither key, so only values the user changes reach the
        // database.
        assertFalse(FogSettingsDbService.getInstance(context).getByName("pref_keep_space_time").isPresent());
        assertFalse(FogSettingsDbService.getInstance(context).getByName("items_on_page").isPresent());
        DropDownPreference keep = settings.findPreference("pref_keep_space_time");
        // callChangeListener runs the listener as a user choice would. The second value replaces
        // the first, so "30" is stored and the title reads "1 month".
        keep.callChangeListener("7");
        keep.callChangeListener("30");
        assertEquals("30", stored("pref_keep_space_time"));
        assertEquals(context.getString(R.string.keep_message_space_for) + ": 1 month", keep.getTitle().toString());
        DropDownPreference items = settings.findPreference("items_on_page");
        items.callChangeListener("20");
        assertEquals(context.getString(R.string.items_on_page) + ": 20", items.getTitle().toString());
        // The switch value is stored as the string "true".
        settings.findPreference("get_offline_app_url").callChangeListener("localhost:8089/uuid");
        settings.findPreference("get_offline_app_url_secure").callChangeListener(true);
        assertEquals("true", stored("get_offline_app_url_secure"));

        // A fresh screen shows the stored values in titles, the text field and the switch.
        FogPreferenceFragment reopened = open();
        assertEquals(keep.getTitle(), reopened.findPreference("pref_keep_space_time").getTitle());
        assertEquals(items.getTitle(), reopened.findPreference("items_on_page").getTitle());
        assertEquals("localhost:8089/uuid", ((EditTextPreference) reopened.findPreference("get_offline_app_url")).getText());
        assertTrue(((SwitchPreference) reopened.findPreference("get_offline_app_url_secure")).isChecked());
    }

    @Test
    public void folderButtonsNeedProThenStoreTheChosenFolder() {
        FogPreferenceFragment settings = open();
        Activity activity = settings.requireActivity();
        // Without pro the button shows a dialog and starts nothing.
        settings.findPreference("user_messages_export_dir_btn").performClick();
        assertTrue(dialogShows(context.getString(R.string.function_needs_pro_version)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppStoreBilling.setPurchasedForTest("msgExportsPro", true);
        settings.findPreference("user_messages_export_dir_btn").performClick();
        // The explorer opens in directory-select mode.
        Intent explorer = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleFileExplorerActivity.class.getName(), explorer.getComponent().getClassName());
        assertTrue(explorer.getBooleanExtra(SimpleFileExplorerActivity.ENABLE_DIRECTORY_SELECT_KEY, false));
        // receiveResult routes the result to the fragment. The path is stored and also shown as
        // the text preference's title.
        shadowOf(activity).receiveResult(explorer, Activity.RESULT_OK,
                new Intent().putExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY, "/sdcard/msgs"));
        assertEquals("/sdcard/msgs", stored("user_messages_export_dir_text"));
        assertEquals("/sdcard/msgs", settings.findPreference("user_messages_export_dir_text").getTitle().toString());

        // The database folder uses DB_DIR_EXPLORE_REQ_CODE, fed straight to onActivityResult.
        settings.onActivityResult(FogPreferenceFragment.DB_DIR_EXPLORE_REQ_CODE, Activity.RESULT_OK,
                new Intent().putExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY, "/sdcard/db"));
        assertEquals("/sdcard/db", stored("db_export_dir_text"));
        assertEquals("/sdcard/db", settings.findPreference("db_export_dir_text").getTitle().toString());
    }

    @Test
    public void bottomMenuThreadsPostsMenuThread() {
        FogPreferenceFragment settings = open();
        RecyclerView list = settings.getListView();
        // Scrolls to the last row and idles so its views are bound before the buttons are looked
        // up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = settings.requireActivity();
        assertTrue(activity.findViewById(R.id.bottom_menu_settings_btn).isActivated());
        assertFalse(activity.findViewById(R.id.bottom_menu_home_btn).isActivated());
        // Subscribes only around the click, so only the threads button's event is captured.
        ThreadsTest.Received received = new ThreadsTest.Received();
        EventBusFactorySingleton.getInstance().getBus().register(received);
        activity.findViewById(R.id.bottom_menu_threads_btn).performClick();
        EventBusFactorySingleton.getInstance().getBus().unregister(received);
        assertEquals(List.of("menu_thread@MainActivity"), received.messages);
    }

    @Test
    public void fileExplorerOpensFoldersAndReturnsTheLongPressedOne() throws Exception {
        // Creates docs/sub and an empty docs/a.txt in Robolectric's external storage.
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        assertTrue(new File(docs, "sub").mkdirs());
        assertTrue(new File(docs, "a.txt").createNewFile());
        Activity explorer = Robolectric.buildActivity(SimpleFileExplorerActivity.class,
                new Intent(context, SimpleFileExplorerActivity.class)
                        .putExtra(SimpleFileExplorerActivity.ENABLE_DIRECTORY_SELECT_KEY, true)).setup().get();
        assertTrue(ThreadsTest.rows(explorer, R.id.recycler_file_explorer).contains("docs|" + context.getString(R.string.folder)));
        RecyclerView list = explorer.findViewById(R.id.recycler_file_explorer);
        // The literal "docs|folder" only matches while R.string.folder reads "folder" in the
        // default locale.
        list.getChildAt(ThreadsTest.rows(explorer, R.id.recycler_file_explorer).indexOf("docs|folder")).performClick();
        // Opening docs lists the empty file with size "0 B" ahead of the folder.
        assertEquals(List.of("a.txt|0 B", "sub|folder"), ThreadsTest.rows(explorer, R.id.recycler_file_explorer));
        // A tap on a file does not finish the explorer, while a long press on a folder returns its
        // absolute path with RESULT_OK.
        list.getChildAt(0).performClick();
        assertFalse(explorer.isFinishing());
        list.getChildAt(1).performLongClick();
        assertEquals(Activity.RESULT_OK, shadowOf(explorer).getResultCode());
        assertEquals(new File(docs, "sub").getAbsolutePath(),
                shadowOf(explorer).getResultIntent().getStringExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY));
    }
}
