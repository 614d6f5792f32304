/*
 * Builds the app's settings screen and mirrors each edited setting into a settings database
 * through FogSettingsDbService, so the stored rows, not only the preference store, hold the
 * values. When the screen is created, the XML screen is inflated, rows are read by key to fill
 * titles, text and switch state, and change listeners are attached that update a row if one exists
 * or add one if not. Two directory pickers launch SimpleFileExplorerActivity, and onActivityResult
 * matches the returned path to the right setting by request code, saving it and showing it as the
 * title. On Android 11 and newer the database export directory is fixed to the public Documents
 * folder and its picker is disabled. The bottom menu preference is marked active and given buttons
 * that lead back to MainActivity.
 */
package sk.telnonix.fog.ui.fragments.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.preference.DropDownPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.takisoft.preferencex.PreferenceFragmentCompat;

import java.io.File;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.activity.simplefileexplorer.SimpleFileExplorerActivity;
import sk.telnonix.fog.ui.component.BottomMenuPreference;
import sk.telnonix.fog.ui.component.IAfterPreferenceInitListener;
import sk.telnonix.fog.ui.component.ImageId;
import sk.telnonix.fog.utils.VersionUtils;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;
import sk.telnonix.fog.utils.ui.ViewUtils;

/**
 * Every handler here reads and writes rows by the same string keys as the preferences in the XML
 * screen, so a key renamed in one place must be renamed in both.
 */
public class FogPreferenceFragment extends PreferenceFragmentCompat {
    private static final String TAG = "FogPreferenceFragment";
    /**
     * Set from the "bottom_menu" preference by initBottomMenu; it stays null if the XML has no
     * such preference, and initBottomMenuCmp then does nothing.
     */
    protected BottomMenuPreference bottomMenuPreference;

    /**
     * Request codes sent with startActivityForResult; onActivityResult compares against these two
     * values to decide which setting a returned directory belongs to, so they must stay distinct.
     */
    public static final int FILE_EXPLORE_REQ_CODE = 112;
    public static final int DB_DIR_EXPLORE_REQ_CODE = 113;
    private static final int REQUEST = 112;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Caps the fragment's view at 80% of the screen height, truncated to an int, e.g. a 2000
        // px screen gives 1600 px; this needs layout params already set on the view.
        view.getLayoutParams().height = (int) (ViewUtils.getScreenHeight(getActivity()) * 0.8F);
    }

    /**
     * Called by the preferencex base class to build the screen; each block below looks up its row
     * by key, then finds its preference and attaches listeners, so every listener is in place
     * before the user can touch the screen.
     */
    public void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey) {
        // Load the Preferences from the XML file
        setPreferencesFromResource(R.xml.preference_screen, rootKey);

        Optional<FogSettingsPersistenceModel> pset = FogSettingsDbService
                .getInstance(getActivity())
                .getByName("pref_keep_space_time");

        // Fallback title suffix used when no row exists; it is non-empty, so the title still gets
        // a suffix in that case.
        String keepSpaceTimeKeys = "nic";

        if (pset.isPresent()) {
            // Turns the stored value into its display label. If the value matches no entry, the
            // label is empty and the title below keeps its XML text.
            keepSpaceTimeKeys = getKeyNameFromValue(R.array.keep_message_space_for_strings,
                    R.array.keep_message_space_for_strings_val,
                    pset.get().getValue());
        }

        DropDownPreference prefKeepSpaceTimeDropDown = findPreference("pref_keep_space_time");
        if (prefKeepSpaceTimeDropDown != null) {
            // With one argument isNoneEmpty is true only for a non-null, non-empty string, so an
            // empty label leaves the title untouched.
            if (StringUtils.isNoneEmpty(keepSpaceTimeKeys)) {
                prefKeepSpaceTimeDropDown.setTitle(getActivity().getText(R.string.keep_message_space_for) + ": " + keepSpaceTimeKeys);
            }

            prefKeepSpaceTimeDropDown.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG, "prefKeepSpaceTimeDropDown.onPreferenceChange, newValue: " + newValue);
                    // The row is read again on each change instead of reusing pset, so a row added
                    // by an earlier change in the same session is found and updated rather than
                    // added twice.
                    Optional<FogSettingsPersistenceModel> opt = FogSettingsDbService.
                            getInstance(getActivity())
                            .getByName("pref_keep_space_time");

                    // the value is kept in the settings database, outside the preference
                    if (opt.isPresent()) {
                        opt.get().setValue(String.valueOf(newValue));
                        FogSettingsDbService.
                                getInstance(getActivity())
                                .updateSetting(opt.get());
                    } else {
                        FogSettingsDbService.
                                getInstance(getActivity())
                                .addNewSetting(new FogSettingsPersistenceModel("pref_keep_space_time", String.valueOf(newValue)));
                    }

                    // Sets the dropdown's selected value to match the new one; returning true
                    // below also lets the preference accept the change itself.
                    prefKeepSpaceTimeDropDown.setValue(String.valueOf(newValue));

                    String keepSpaceTimeNewKeys = String.valueOf(newValue);
                    if (StringUtils.isNoneEmpty(keepSpaceTimeNewKeys)) {
                        // The title shows the label, not the raw value: the new value is looked up
                        // in the values array and the entry at the same index in the labels array
                        // is used.
                        prefKeepSpaceTimeDropDown.setTitle(getActivity().getText(R.string.keep_message_space_for)
                                + ": " + getKeyNameFromValue(R.array.keep_message_space_for_strings,
                                R.array.keep_message_space_for_strings_val,
                                String.valueOf(newValue)
                        ));
                    }
                    return true;
                }
            });
        }

        Optional<FogSettingsPersistenceModel> optItemsOnPage = FogSettingsDbService.
                getInstance(getActivity())
                .getByName("items_on_page");

        // Unlike the dropdown above, the stored value is shown as-is in the title, without label
        // lookup.
        String itemsOnPage = "nic";

        if (optItemsOnPage.isPresent()) {
            itemsOnPage = optItemsOnPage.get().getValue();
        }

        DropDownPreference itemsOnPageDropDown = findPreference("items_on_page");
        if (itemsOnPageDropDown != null) {
            if (StringUtils.isNoneEmpty(itemsOnPage)) {
                itemsOnPageDropDown.setTitle(getActivity().getText(R.string.items_on_page) + ": " + itemsOnPage);
            }

            itemsOnPageDropDown.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG, "itemsOnPageDropDown.onPreferenceChange, newValue: " + newValue);
                    Optional<FogSettingsPersistenceModel> opt = FogSettingsDbService.
                            getInstance(getActivity())
                            .getByName("items_on_page");
                    // the value is kept in the settings database, outside the preference
                    if (opt.isPresent()) {
                        opt.get().setValue(String.valueOf(newValue));
                        FogSettingsDbService.
                                getInstance(getActivity())
                                .updateSetting(opt.get());
                    } else {
                        FogSettingsDbService.
                                getInstance(getActivity())
                                .addNewSetting(new FogSettingsPersistenceModel("items_on_page", String.valueOf(newValue)));
                    }

                    itemsOnPageDropDown.setValue(String.valueOf(newValue));

                    String newItemsOnPage = String.valueOf(newValue);
                    if (StringUtils.isNoneEmpty(newItemsOnPage)) {
                        // The raw new value is appended, e.g. choosing "20" gives "<items on page
                        // text>: 20".
                        itemsOnPageDropDown.setTitle(getActivity().getText(R.string.items_on_page) + ": " + newValue);
                    }
                    return true;
                }
            });
        }


        Optional<FogSettingsPersistenceModel> optUserMessagesExportDir = FogSettingsDbService.
                getInstance(getActivity())
                .getByName("user_messages_export_dir_text");

        String userMessagesExportDir;

        if (optUserMessagesExportDir.isPresent()) {
            userMessagesExportDir = optUserMessagesExportDir.get().getValue();

            // The stored export path replaces the title only when the msgExportsPro version check
            // passes; otherwise the XML title stays even if a row exists.
            if (VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                // findPreference result is used without a null check, so this key must exist in
                // the XML screen.
                Preference editTextPref = findPreference("user_messages_export_dir_text");
                editTextPref.setTitle(userMessagesExportDir);
            }

        }

        Preference userMessagesExportDirBtn = findPreference("user_messages_export_dir_btn");

        Log.d(TAG, "userMessagesExportDirBtn: " + userMessagesExportDirBtn);
        // Also used without a null check; the button needs the "user_messages_export_dir_btn" key
        // in the XML.
        userMessagesExportDirBtn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Log.i(TAG, "userMessagesExportDirBtn.onPreferenceClick, entered");

                // Below the required version the click only shows the upgrade dialog and still
                // returns true, so the click counts as handled and no picker opens.
                if (!VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "userMessagesExportDirBtn.onPreferenceClick - insufficient version");

                    VersionUtils.createNeedVersionDialog(getActivity(),
                            VersionUtils.VersionType.msgExportsPro).show();
                    return true;
                }

                Log.d(TAG, "userMessagesExportDirBtn.onPreferenceClick, select file");

                Intent i = new Intent(getActivity(), SimpleFileExplorerActivity.class);
                // Puts the explorer in directory-selection mode; the chosen path returns in
                // onActivityResult under FILE_EXPLORE_REQ_CODE.
                i.putExtra(SimpleFileExplorerActivity.ENABLE_DIRECTORY_SELECT_KEY, true);
                startActivityForResult(i, FILE_EXPLORE_REQ_CODE);

                return true;
            }
        });


        Preference dbExportDirTextPref = findPreference("db_export_dir_text");

        // API level R is Android 11. On those versions the title and stored row are overwritten on
        // every screen build with the public Documents directory, whatever was stored before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File defaultFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            dbExportDirTextPref.setTitle(defaultFile.getAbsolutePath());

            //in case of Android 11 or newer, force write to database
            Optional<FogSettingsPersistenceModel> opt = FogSettingsDbService.
                    getInstance(getActivity())
                    .getByName("db_export_dir_text");

            if (opt.isPresent()) {
                // The update passes a new model built from key and path instead of the fetched
                // row, unlike the other updates in this class.
                FogSettingsDbService.
                        getInstance(getActivity())
                        .updateSetting(
                                new FogSettingsPersistenceModel("db_export_dir_text",
                                        defaultFile.getAbsolutePath()
                                )
                        );
            } else {
                FogSettingsDbService.
                        getInstance(getActivity())
                        .addNewSetting(
                                new FogSettingsPersistenceModel("db_export_dir_text",
                                        defaultFile.getAbsolutePath()
                                )
                        );
            }

        } else {
            Optional<FogSettingsPersistenceModel> optDbExportDirTxt = FogSettingsDbService.
                    getInstance(getActivity())
                    .getByName("db_export_dir_text");

            String dbExportDirText;

            // Before Android 11 the title shows the stored path if there is one; with no row the
            // XML title stays.
            if (optDbExportDirTxt.isPresent()) {
                dbExportDirText = optDbExportDirTxt.get().getValue();
                dbExportDirTextPref.setTitle(dbExportDirText);
            }
        }


        Preference dbExportDirBtn = findPreference("db_export_dir_btn");
        //in case of Android 11 or newer, always disable this option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dbExportDirBtn.setTitle(getString(R.string.default_secure_document_file_can_not_be_changed_in_this_android_version));
            dbExportDirBtn.setEnabled(false);
        } else {
            dbExportDirBtn.setEnabled(true);
        }

        Log.d(TAG, "dbExportDirBtn: " + dbExportDirBtn);
        dbExportDirBtn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Log.i(TAG, "dbExportDirBtn.onPreferenceClick, entered");
                Intent i = new Intent(getActivity(), SimpleFileExplorerActivity.class);
                i.putExtra(SimpleFileExplorerActivity.ENABLE_DIRECTORY_SELECT_KEY, true);
                // Results arrive under DB_DIR_EXPLORE_REQ_CODE and are saved to the
                // "db_export_dir_text" row.
                startActivityForResult(i, DB_DIR_EXPLORE_REQ_CODE);
                return true;
            }
        });

        Optional<FogSettingsPersistenceModel> optOfflineAppUrl = FogSettingsDbService.
                getInstance(getActivity())
                .getByName("get_offline_app_url");

        // Empty default: with no row the isNoneEmpty check below skips setText and the preference
        // keeps its own stored text.
        String offlineAppUrl = "";

        if (optOfflineAppUrl.isPresent()) {
            offlineAppUrl = optOfflineAppUrl.get().getValue();
        }

        EditTextPreference getOfflineAppUrl = findPreference("get_offline_app_url");
        if (getOfflineAppUrl != null) {
            if (StringUtils.isNoneEmpty(offlineAppUrl)) {
                getOfflineAppUrl.setText(offlineAppUrl);
            }

            getOfflineAppUrl.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
                @Override
                public void onBindEditText(EditText editText) {
                    // Runs each time the edit dialog binds its field, so the text colour is set on
                    // every open, not once.
                    editText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            });

            getOfflineAppUrl.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG, "itemsOnPageDropDown.onPreferenceChange, newValue: " + newValue);
                    Optional<FogSettingsPersistenceModel> opt = FogSettingsDbService.
                            getInstance(getActivity())
                            .getByName("get_offline_app_url");
                    // the value is kept in the settings database, outside the preference
                    if (opt.isPresent()) {
                        opt.get().setValue(String.valueOf(newValue));
                        FogSettingsDbService.
                                getInstance(getActivity())
                                .updateSetting(opt.get());
                    } else {
                        FogSettingsDbService.
                                getInstance(getActivity())
                                .addNewSetting(new FogSettingsPersistenceModel("get_offline_app_url", String.valueOf(newValue)));
                    }

                    // Copies the new value into the preference text so the field shows it the next
                    // time the dialog opens.
                    getOfflineAppUrl.setText(String.valueOf(newValue));
                    return true;
                }
            });
        }

        Optional<FogSettingsPersistenceModel> optOfflineAppUrlSecure = FogSettingsDbService.
                getInstance(getActivity())
                .getByName("get_offline_app_url_secure");

        // Empty default means no row leaves the switch in its own stored state.
        String offlineAppUrlSecure = "";
        if (optOfflineAppUrlSecure.isPresent()) {
            offlineAppUrlSecure = optOfflineAppUrlSecure.get().getValue();
        }

        SwitchPreference getOfflineAppUrlSecure = findPreference("get_offline_app_url_secure");
        if (getOfflineAppUrlSecure != null) {
            if (StringUtils.isNoneEmpty(offlineAppUrlSecure)) {
                // Boolean.valueOf yields true only for "true" in any letter case; any other stored
                // text unchecks the switch.
                getOfflineAppUrlSecure.setChecked(Boolean.valueOf(offlineAppUrlSecure));
            }

            getOfflineAppUrlSecure.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG, "itemsOnPageDropDown.onPreferenceChange, newValue: " + newValue);
                    Optional<FogSettingsPersistenceModel> opt = FogSettingsDbService.
                            getInstance(getActivity())
                            .getByName("get_offline_app_url_secure");
                    // the value is kept in the settings database, outside the preference
                    if (opt.isPresent()) {
                        // newValue is the switch's Boolean, so the row stores the text "true" or
                        // "false", which the read above parses back.
                        opt.get().setValue(String.valueOf(newValue));
                        FogSettingsDbService.
                                getInstance(getActivity())
                                .updateSetting(opt.get());
                    } else {
                        FogSettingsDbService.
                                getInstance(getActivity())
                                .addNewSetting(new FogSettingsPersistenceModel("get_offline_app_url_secure", String.valueOf(newValue)));
                    }
                    // No explicit setChecked here; returning true lets the SwitchPreference apply
                    // the new state itself.
                    return true;
                }
            });
        }

        // Order matters: initBottomMenu sets the field that initBottomMenuCmp checks for null, so
        // it must run first.
        initBottomMenu();
        initBottomMenuCmp(bottomMenuPreference);
    }

    private void initBottomMenu() {
        bottomMenuPreference = findPreference("bottom_menu");
        if (bottomMenuPreference != null) {
            Log.d(TAG, "onCreatePreferencesFix.bottomMenuPreference.setActive");
            // Marks the settings button as the active one in the bottom menu.
            bottomMenuPreference.preSetActive(ImageId.setting_Btn);
        }
    }

    private void initBottomMenuCmp(final BottomMenuPreference bottomMenuPrf) {
        Log.i(TAG, "initBottomMenuCmp entered");
        // Checks the field while the rest uses the parameter; both hold the same object when
        // called from onCreatePreferencesFix.
        if (bottomMenuPreference == null) return;

        // Button listeners are attached only when the preference calls back through
        // afterPreferenceInit, not at once.
        bottomMenuPrf.setAfterPreferenceInitListener(new IAfterPreferenceInitListener() {
            @Override
            public void afterPreferenceInit() {
                bottomMenuPrf.setThreadsBtnOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Posts a "menu_thread" event addressed to MainActivity on the shared
                        // event bus before leaving, so MainActivity can react once it is back on
                        // screen.
                        EventBusFactorySingleton.getInstance().getBus().post(
                                new MessageEvent("menu_thread", MainActivity.class)
                        );

                        Log.d(TAG, "initBottomMenuCmp event posted");
                        // navigateUpTo returns to MainActivity in the task, finishing this
                        // activity; the home button below does the same without posting an event.
                        getActivity().navigateUpTo(new Intent(getActivity().getBaseContext(), MainActivity.class));
                    }
                });

                bottomMenuPrf.setHomeBtnOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().navigateUpTo(new Intent(getActivity().getBaseContext(), MainActivity.class));
                    }
                });
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Results are handled only when a data intent came back; the request code then picks which
        // setting gets the returned path.
        if (resultData != null) {
            if (requestCode == FILE_EXPLORE_REQ_CODE) {
                // The selected path is read under the explorer's result key; if that extra is
                // missing, the title is set to null and String.valueOf stores the text "null".
                String userMessagesExportDirSelected = resultData.getStringExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY);
                Preference editTextPref = findPreference("user_messages_export_dir_text");
                // Used without a null check, so the "user_messages_export_dir_text" preference
                // must exist in the XML.
                editTextPref.setTitle(userMessagesExportDirSelected);

                Optional<FogSettingsPersistenceModel> optUserMessagesExportDir = FogSettingsDbService.
                        getInstance(getActivity())
                        .getByName("user_messages_export_dir_text");

                // Same update-or-add pattern as the change listeners: an existing row gets the new
                // value, otherwise a new row is created with this key.
                if (optUserMessagesExportDir.isPresent()) {
                    optUserMessagesExportDir.get().setValue(String.valueOf(userMessagesExportDirSelected));
                    FogSettingsDbService.
                            getInstance(getActivity())
                            .updateSetting(optUserMessagesExportDir.get());
                } else {
                    FogSettingsDbService.
                            getInstance(getActivity())
                            .addNewSetting(new FogSettingsPersistenceModel("user_messages_export_dir_text",
                                    String.valueOf(userMessagesExportDirSelected)
                            ));
                }
            } else if (requestCode == DB_DIR_EXPLORE_REQ_CODE) {
                // Same flow as above for the database export directory, whose picker can only be
                // opened below Android 11 because the button is disabled otherwise.
                String dbExportDirSelected = resultData.getStringExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY);
                Preference dbDirText = findPreference("db_export_dir_text");
                dbDirText.setTitle(dbExportDirSelected);

                Optional<FogSettingsPersistenceModel> optDbExportDir = FogSettingsDbService.
                        getInstance(getActivity())
                        .getByName("db_export_dir_text");

                if (optDbExportDir.isPresent()) {
                    optDbExportDir.get().setValue(String.valueOf(dbExportDirSelected));
                    FogSettingsDbService.
                            getInstance(getActivity())
                            .updateSetting(optDbExportDir.get());
                } else {
                    FogSettingsDbService.
                            getInstance(getActivity())
                            .addNewSetting(new FogSettingsPersistenceModel("db_export_dir_text",
                                    String.valueOf(dbExportDirSelected)
                            ));
                }
            }

        }

    }

    /**
     * Maps a stored value to its display label using two parallel string arrays: the value's index
     * in the values array picks the entry in the labels array. Example: values {"7","30"}, labels
     * {"A week","A month"} and value "30" match at index 1, so "A month" is returned. Returns an
     * empty string if the arrays differ in length, a resource is missing or no value matches.
     */
    protected String getKeyNameFromValue(int arrayResId, int valsArrayResId, String value) {
        try {
            String[] keys = getResources().getStringArray(arrayResId);
            String[] vals = getResources().getStringArray(valsArrayResId);

            if (keys.length != vals.length) {
                // A length mismatch is turned into the same exception as a missing resource, so
                // both go through the one catch below and return an empty string.
                throw new Resources.NotFoundException("names.length != values.length");
            }

            for (int i = 0; i < vals.length; i++) {
                // Calls equals on the array entry, so a null value simply matches nothing and ends
                // as an empty string; the first matching index wins if values repeat.
                if (vals[i].equals(value)) {
                    return keys[i];
                }
            }
        } catch (Resources.NotFoundException nfe) {
            Log.e(TAG, "getKeyNameFromValue not found err: " + nfe.getMessage());
            return "";
        }

        Log.e(TAG, "getKeyNameFromValue not found value: " + value);

        // Reached only when no entry matched; callers check the result with isNoneEmpty and leave
        // their title as it was.
        return "";
    }

}
