/*
 * Lets a screen take the result of an IO activity and show it. onIoActivityResult reads the
 * IoStartModel from the result's "IoStartModel" JSON extra, or falls back to getIoStartModel, and
 * writes the model's gained text into the TextView chosen by the model's text view id. When the
 * model says so, it decodes the text from Base64 first. The shown value is also cached under the
 * view's String tag. When no such view is found, the gained text goes to fromJsonString from
 * IJsonExportImport and is imported instead.
 */
package sk.telnonix.fog.io.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.io.IJsonExportImport;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.utils.CacheMapUtilsSingleton;
import sk.telnonix.fog.utils.JsonUtils;

public interface IonActivityResult<T> extends IJsonExportImport<T> {

    String TAG = "IonActivityResult";

    /**
     * Fallback model, used when the result Intent has no "IoStartModel" extra or that extra fails
     * to parse. If this returns null in that case, nothing is shown, cached or imported.
     */
    IoStartModel getIoStartModel();

    /**
     * Resolves the view id stored in the model. Returning null makes onIoActivityResult import the
     * gained text through fromJsonString instead of displaying it.
     */
    TextView getTextView(int textViewId);

    View getRootView();



    /**
     * parsuje prijate informacie a naplni to do daneho textViewId
     *
     * @param requestCode       kod odpovede
     * @param resultCode        kod vysledku
     * @param data              data
     * @param thisActivity  rodicovska aktiivta
     */
    default void onIoActivityResult(int requestCode, int resultCode, Intent data,
                                    Activity thisActivity) {


        Log.d(TAG, "onIoActivityResult, entered");
        // Starts from the screen's own model, so a result without the extra still has a model to
        // work with.
        IoStartModel userParamIoStartModelIn = getIoStartModel();

        if (data != null && data.getExtras() != null && data.hasExtra("IoStartModel")) {
            try {
                Log.d(TAG, "onIoActivityResult  IO_Star_Model_Key: " + data.getStringExtra("IoStartModel"));
                // On a JsonProcessingException the variable keeps the getIoStartModel value, so a
                // bad extra falls back to it instead of stopping the method.
                userParamIoStartModelIn = JsonUtils.deserializeFromJson(data.getStringExtra("IoStartModel"), IoStartModel.class);
            } catch (JsonProcessingException e) {
                Log.e(TAG, "onIoActivityResult, json err userParamIoStartModelIn: " + e.getMessage());
            }
            Log.d(TAG, "onIoActivityResult, returned userParamIoStartModelIn: " + userParamIoStartModelIn);
        }

        // A null model or an empty gained text ends the method here with only a warning; no view,
        // cache entry or import is touched.
        if (userParamIoStartModelIn != null &&
                !StringUtils.isEmpty(userParamIoStartModelIn.getGainedText())) {

            TextView tv = getTextView(userParamIoStartModelIn.getIoTextViewId());
            if (tv != null && StringUtils.isNoneEmpty(userParamIoStartModelIn.getGainedText())) {
                // The tag is the cache key. A view whose tag is null or empty is still updated on
                // screen but nothing is cached for it.
                String idFromTag = (String) tv.getTag();
                Log.d(TAG, "onIoActivityResult, tv tag: " + idFromTag);
                // Plain text is shown and cached exactly as received.
                if (!userParamIoStartModelIn.isSaveAsBase64()) {
                    tv.setText(userParamIoStartModelIn.getGainedText());
                    Log.d(TAG, "onIoActivityResult, tv-gainedText: " + userParamIoStartModelIn.getGainedText());
                    if(StringUtils.isNoneEmpty(idFromTag)) {
                        CacheMapUtilsSingleton.getInstance().getCacheMap().put(idFromTag, userParamIoStartModelIn.getGainedText());
                    }
                } else {
                    // With saveAsBase64 the gained text is decoded with the DEFAULT flags and read
                    // as UTF-8. The decoded string, not the encoded one, is both displayed and
                    // cached, so the cache holds the same text the view shows.
                    tv.setText(new String(Base64.decode(userParamIoStartModelIn.getGainedText(), Base64.DEFAULT),
                            StandardCharsets.UTF_8));
                    Log.d(TAG, "onIoActivityResult, tv-base64-gainedText: " + new String(Base64.decode(userParamIoStartModelIn.getGainedText(),
                            Base64.DEFAULT), StandardCharsets.UTF_8));
                    if(StringUtils.isNoneEmpty(idFromTag)) {
                        CacheMapUtilsSingleton.getInstance().getCacheMap().put(idFromTag, new String(Base64.decode(userParamIoStartModelIn.getGainedText(),
                                Base64.DEFAULT), StandardCharsets.UTF_8));
                    }

                }
            } else if (userParamIoStartModelIn != null && StringUtils.isNoneEmpty(userParamIoStartModelIn.getGainedText())) {
                Log.d(TAG, "onIoActivityResult, no exec IoStartCallback neither valid text view id, " +
                        "userParamIoStartModelIn.getGainedText(): " + userParamIoStartModelIn.getGainedText());

                try {
                    // No target view was found, so the gained text is treated as exported JSON and
                    // imported; a parse error is only logged and the screen stays as it was.
                    fromJsonString(userParamIoStartModelIn.getGainedText());
                } catch (JsonProcessingException e) {
                    Log.e(TAG, "onIoActivityResult error during deserialize: " + e.getMessage());
                }
            } else if (userParamIoStartModelIn != null && userParamIoStartModelIn.getIoStartCallback() != null) {
                Log.d(TAG, "onIoActivityResult, exec IoStartCallback");
                try {
                    userParamIoStartModelIn.getIoStartCallback().onActivityResult(requestCode, resultCode, data, getRootView(), true);
                } catch (Exception e) {
                    Log.e(TAG, "onIoActivityResult, err.: " + e.getMessage());
                    Toast.makeText(thisActivity, thisActivity.getString(R.string.errors_on_io) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            Log.w(TAG, "onIoActivityResult userParamIoStartModelIn, gained text is empty, entered");
        }
    }



}
