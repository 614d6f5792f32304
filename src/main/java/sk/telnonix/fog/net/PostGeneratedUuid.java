/*
 * The constructor reads the settings on the caller's thread and returns early when the URL is
 * unset, in which case no thread starts and no request is made. The network step runs in post on a
 * separate, non-daemon thread.
 */
package sk.telnonix.fog.net;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.utils.ChUser;

/**
 * Generates a new UUID and posts it, off the main thread, to the offline app's URL from the
 * settings (https when get_offline_app_url_secure is "true"). Only a UUID that the server accepts
 * with a 2xx answer is kept, through {@link ChUser}.
 */
public class PostGeneratedUuid {
    private static final String TAG = "PostGeneratedUuid";

    public PostGeneratedUuid(Context context) {
        final Context appContext = context.getApplicationContext();
        // A new UUID for each construction. When the request fails, the UUID is dropped and
        // nothing retries.
        final String uuid = UUID.randomUUID().toString();
        FogSettingsDbService settings = FogSettingsDbService.getInstance(appContext);
        Optional<FogSettingsPersistenceModel> url = settings.getByName("get_offline_app_url");
        if (url.isEmpty() || StringUtils.isEmpty(url.get().getValue())) {
            Log.w(TAG, "no offline app url set");
            return;
        }
        // Boolean.valueOf is true only for "true" in any letter case, so "TRUE" selects https,
        // while "yes" or a missing setting selects http.
        boolean secure = settings.getByName("get_offline_app_url_secure")
                .map(setting -> Boolean.valueOf(setting.getValue())).orElse(false);
        final String address = (secure ? "https://" : "http://") + url.get().getValue();

        new Thread(new Runnable() {
            @Override
            public void run() {
                post(appContext, address, uuid);
            }
        }).start();
    }

    private void post(Context context, String address, String uuid) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(uuid.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code sends the request and waits for the answer.
            int code = connection.getResponseCode();
            connection.disconnect();
            // Integer division keeps the hundreds digit: 204 / 100 is 2, so the UUID is kept,
            // while 302 / 100 is 3, so it is refused.
            if (code / 100 == 2) {
                new ChUser(context).write(uuid);
                Log.i(TAG, "uuid registered");
            } else {
                Log.w(TAG, "uuid refused, http " + code);
            }
        } catch (IOException e) {
            // Unreachable hosts and other I/O errors end here; write is never called, so any
            // stored UUID stays as it was.
            Log.e(TAG, "post err.: " + e.getMessage());
        }
    }
}
