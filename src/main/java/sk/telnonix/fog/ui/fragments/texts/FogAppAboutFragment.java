/*
 * Shows an about screen with a device identifier and the app version, and wires three buttons that
 * each act only when the msgExportsPro version level is sufficient. One button asks
 * PostGeneratedUuid to generate an id, one sends the stored offline id out through
 * IoStart1Activity, and one receives an id through IoStart1Activity and stores it. The
 * "offline_app_uuid_key" setting links the last two: receiving writes it and sending reads it, so
 * sending only shows a dialog until an id has been received. Each IoStartModel reaches the
 * activity as JSON under the "IoStartModel" extra.
 */
package sk.telnonix.fog.ui.fragments.texts;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.model.FogTextModel;
import sk.telnonix.fog.io.IPutTextListener;
import sk.telnonix.fog.io.IioStartCallback;
import sk.telnonix.fog.io.ui.IoStart1Activity;
import sk.telnonix.fog.io.ui.IonActivityResult;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.net.PostGeneratedUuid;
import sk.telnonix.fog.utils.ChUser;
import sk.telnonix.fog.utils.DeviceUtils;
import sk.telnonix.fog.utils.JsonUtils;
import sk.telnonix.fog.utils.VersionUtils;
import sk.telnonix.fog.utils.ui.DialogUtils;

/**
 * fragment that contain info about app
 *
 * @noinspection FieldCanBeLocal, ClassEscapesDefinedScope
 */
public class FogAppAboutFragment extends Fragment implements IonActivityResult<FogTextModel> {
    private static final String TAG = "FogAppAboutFragment";

    protected View rootView;

    protected TextView fogAppAboutTview;
    protected TextView fogAppAboutUuidTview;
    protected Button fogAppAboutBtn;
    protected TextView fogAppAboutUuidId;

    protected ImageView sendUuidToOfflineIoBtn;

    protected TextView sendUuidFromOfflineLabel;
    protected ImageView sendUuidFromOfflineIoBtn;

    public FogAppAboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");
        rootView = inflater.inflate(R.layout.fragment_fog_app_about, container, false);
        fogAppAboutTview = rootView.findViewById(R.id.fogAppAbout_about);
        fogAppAboutUuidTview = rootView.findViewById(R.id.fogAppAbout_uuid);
        fogAppAboutBtn = rootView.findViewById(R.id.fogAppAbout_btn);
        fogAppAboutUuidId = rootView.findViewById(R.id.fogAppAbout_uuid_id);
        // The identifier comes from DeviceUtils with this fragment's context and is set once, when
        // the view is created.
        fogAppAboutUuidId.setText(DeviceUtils.getUidDeviceWhenFactoryReset(getContext()));

        fogAppAboutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same gate is used by all three buttons: on an insufficient version a dialog
                // naming msgExportsPro is shown and no request runs. All three listeners log with
                // the fogAppAboutBtn text, so the log does not tell which button was tapped.
                if (!VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "fogAppAboutBtn.onClick - insufficient version");
                    VersionUtils.createNeedVersionDialog(getActivity(), VersionUtils.VersionType.msgExportsPro).show();
                } else {
                    Log.i(TAG, "fogAppAboutBtn.onClick - sufficient version");
                    generateSendNewUuidReq();
                }
            }
        });

        sendUuidToOfflineIoBtn = rootView.findViewById(R.id.send_uuid_to_offline_io_btn);
        sendUuidToOfflineIoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "fogAppAboutBtn.onClick - insufficient version");
                    VersionUtils.createNeedVersionDialog(getActivity(), VersionUtils.VersionType.msgExportsPro).show();
                } else {
                    Log.i(TAG, "fogAppAboutBtn.onClick - sufficient version");
                    sendNewUuidReq();
                }
            }
        });

        sendUuidFromOfflineLabel = rootView.findViewById(R.id.send_uuid_from_offline_label);
        sendUuidFromOfflineIoBtn = rootView.findViewById(R.id.send_uuid_from_offline_io_btn);
        sendUuidFromOfflineIoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "fogAppAboutBtn.onClick - insufficient version");
                    VersionUtils.createNeedVersionDialog(getActivity(), VersionUtils.VersionType.msgExportsPro).show();
                } else {
                    Log.i(TAG, "fogAppAboutBtn.onClick - sufficient version");
                    recieveNewUuidReq();
                }
            }
        });

        // The version row is made visible only when package info exists and versionName is
        // non-null and non-empty; otherwise its visibility is left as the layout defines it.
        PackageInfo packageInfo = VersionUtils.getPackageInfo(getContext());
        if (packageInfo != null) {
            TextView appAboutVersionTview = rootView.findViewById(R.id.fogAppAbout_text_about_version);
            String version = packageInfo.versionName;
            if (StringUtils.isNoneEmpty(version)) {
                appAboutVersionTview.setText(version);
                rootView.findViewById(R.id.fogAppAbout_text_about_version_layout).setVisibility(View.VISIBLE);
            }
        }

        return rootView;
    }

    private void recieveNewUuidReq() {
        Log.i(TAG, "recieveNewUuidReq entered");
        IoStartModel ioStartModel = new IoStartModel();
        // Export false makes this a receive: the activity takes text in, the view with this id is
        // the one to show it, and the listener below checks the text and stores it.
        ioStartModel.setExport(false);
        ioStartModel.setIoTextViewId(R.id.send_uuid_from_offline_label);
        ioStartModel.setPutTextListener(new IPutTextListener() {
            @Override
            public void putText(String text) {
                Optional<String> chosenUserOpt = new ChUser(getContext()).read();
                // The received text is accepted only when a chosen user is stored and the trimmed
                // text equals it exactly. For example, with "abc" stored, " abc " passes, but the
                // untrimmed " abc " is what gets saved below.
                if (chosenUserOpt.isEmpty() || StringUtils.isEmpty(text) || !text.trim().equals(chosenUserOpt.get())) {
                    DialogUtils.createOkAlertDialog(getContext(),
                            getString(R.string.license),
                            getString(R.string.no_valid_offline_app_license)
                    ).show();
                } else {
                    // The setting is added when missing and updated when present, both times with
                    // the same key and the received text.
                    Optional<FogSettingsPersistenceModel> fogSettingsPersistenceModel
                            = FogSettingsDbService.getInstance(getContext()).getByName("offline_app_uuid_key");
                    if (fogSettingsPersistenceModel.isEmpty()) {
                        FogSettingsPersistenceModel newModel = new FogSettingsPersistenceModel("offline_app_uuid_key", text);
                        FogSettingsDbService.getInstance(getContext()).addNewSetting(newModel);
                    } else {
                        FogSettingsPersistenceModel newModel = new FogSettingsPersistenceModel("offline_app_uuid_key", text);
                        FogSettingsDbService.getInstance(getContext()).updateSetting(newModel);
                    }
                }
            }
        });

        Intent intent = new Intent(getContext(), IoStart1Activity.class);
        Bundle bundle = new Bundle();
        // If serialization fails, the error is only logged and the activity still starts, with a
        // bundle that has no "IoStartModel" entry.
        try {
            String serialiazedIoStartModel = JsonUtils.serializeToJson(ioStartModel);
            bundle.putString("IoStartModel", serialiazedIoStartModel);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "json serialize err.: " + e.getMessage());
        }
        intent.putExtras(bundle);
        // This path starts the activity for a result with LAUNCH_IO_CALLBACK_FROM_ACTIVITY, while
        // sendNewUuidReq uses plain startActivity.
        startActivityForResult(intent, IioStartCallback.LAUNCH_IO_CALLBACK_FROM_ACTIVITY);
    }

    private void sendNewUuidReq() {
        Log.i(TAG, "sendNewUuidReq entered");
        Optional<FogSettingsPersistenceModel> fogSettingsPersistenceModel = FogSettingsDbService.getInstance(getContext()).getByName("offline_app_uuid_key");
        // A missing setting or an empty stored value stops here with a dialog, and no activity is
        // launched.
        if (fogSettingsPersistenceModel.isEmpty() || StringUtils.isEmpty(fogSettingsPersistenceModel.get().getValue())) {
            Log.i(TAG, "sendNewUuidReq no uuid given");
            DialogUtils.createOkAlertDialog(getContext(),
                    getString(R.string.no_offline_app_uuid),
                    getString(R.string.you_must_get_your_uuid_for_offline_app_at_first)
            ).show();
        } else {
            IoStartModel ioStartModel = new IoStartModel();
            // Export true with the stored id as text makes the activity send that value out.
            ioStartModel.setExport(true);
            ioStartModel.setText(fogSettingsPersistenceModel.get().getValue());
            Intent intent = new Intent(getContext(), IoStart1Activity.class);
            Bundle bundle = new Bundle();
            try {
                String serialiazedIoStartModel = JsonUtils.serializeToJson(ioStartModel);
                bundle.putString("IoStartModel", serialiazedIoStartModel);
            } catch (JsonProcessingException e) {
                Log.e(TAG, "json serialize err.: " + e.getMessage());
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * requests generation of a new uuid of app
     */
    private void generateSendNewUuidReq() {
        Log.i(TAG, "generateSendNewUuidReq entered");

        // The instance is created and then dropped, so any request it makes has to start from its
        // constructor; this method keeps no result.
        new PostGeneratedUuid(getContext());
    }


    /**
     * These interface methods return null here, so any caller that relies on them gets no model,
     * text view or root view from this fragment.
     */
    @Override
    public IoStartModel getIoStartModel() {
        return null;
    }

    @Override
    public TextView getTextView(int textViewId) {
        return null;
    }

    @Override
    public View getRootView() {
        return null;
    }
}
