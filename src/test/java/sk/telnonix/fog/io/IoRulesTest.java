/*
 * Checks the object-type prefix rules of IimportExportBase and the two ways a finished I/O screen
 * hands its result back: IioStartCallback, given text through a lambda, and IonActivityResult,
 * given a model inside an Intent. The `put` list collects every text passed on. JUnit builds a new
 * instance for each test method, so `put` starts empty in each test. CacheMapUtilsSingleton is
 * process-wide, so entries it holds are not reset by that.
 */
package sk.telnonix.fog.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sk.telnonix.fog.io.IimportExportBase.ObjectTypes;
import sk.telnonix.fog.io.ui.IonActivityResult;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.utils.CacheMapUtilsSingleton;
import sk.telnonix.fog.utils.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class IoRulesTest {
    /**
     * An anonymous instance with no overrides, so only the base's own prefix methods are
     * exercised.
     */
    private final IimportExportBase base = new IimportExportBase() { };
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> put = new ArrayList<>();

    @Test
    public void prefixRules() throws Exception {
        assertEquals("[USR]", base.createObjectTypePrefix(ObjectTypes.USER));
        assertEquals("", base.createObjectTypePrefix(ObjectTypes.UNDEF));
        // With USER expected, the "[USR]" tag is stripped and the payload "{a}" is returned.
        assertEquals("{a}", base.parseFromObjectTypePrefix(ObjectTypes.USER, "[USR]{a}"));
        // UNDEF as the expected type accepts another known tag, here "[QUE]", and still strips it.
        assertEquals("{a}", base.parseFromObjectTypePrefix(ObjectTypes.UNDEF, "[QUE]{a}"));
        // A null expected type returns the text unchanged, even with an unknown five-letter tag.
        assertEquals("[USRX]{a}", base.parseFromObjectTypePrefix(null, "[USRX]{a}"));
        // An unknown tag inside brackets maps to UNDEF, but text without the opening bracket gives
        // null.
        assertEquals(ObjectTypes.UNDEF, base.getObjectTypes("[XYZ]a"));
        assertNull(base.getObjectTypes("USR]a"));
        // getEnum matches the lower-case name "que" to QUEUE.
        assertEquals(ObjectTypes.QUEUE, ObjectTypes.getEnum("que"));
        // A bracketed tag other than "[USR]" is reported as badObjectTypes, and text with no
        // prefix at all as undefObjectTypes.
        assertReason(ImportExportException.Reason.badObjectTypes, "[USP]{a}");
        assertReason(ImportExportException.Reason.undefObjectTypes, "{a}");
    }

    /**
     * Expects parsing against USER to throw with the given reason. fail() throws an
     * AssertionError, which the catch does not take, so the test fails if parsing succeeds.
     */
    private void assertReason(ImportExportException.Reason reason, String text) {
        try {
            base.parseFromObjectTypePrefix(ObjectTypes.USER, text);
            fail();
        } catch (ImportExportException e) {
            assertEquals(reason, e.getReason());
        }
    }

    @Test
    public void startCallbackPutsTextAndUpdatesView() throws Exception {
        // Id 7 ties the model's ioTextViewId to this view, which the callback finds under `root`.
        TextView tv = new TextView(context);
        tv.setId(7);
        FrameLayout root = new FrameLayout(context);
        root.addView(tv);
        IoStartModel model = new IoStartModel();
        model.setIoTextViewId(7);
        model.setGainedText("gained");
        String json = JsonUtils.serializeToJson(model);
        // The method reference supplies the interface's one abstract method, the text sink.
        // onActivityResult, with five parameters, is therefore the interface's own logic.
        IioStartCallback callback = put::add;

        Intent intent = new Intent().putExtra(IioStartCallback.RESULT_TEXT, json);
        // The sink gets the whole JSON string, while the view gets only the model's gained text.
        callback.onActivityResult(IioStartCallback.LAUNCH_IO_CALLBACK_FROM_ACTIVITY, IioStartCallback.RESULT_OK, intent, root, true);
        // Idles the main looper so work posted to it runs before the view's text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(json), put);
        assertEquals("gained", tv.getText().toString());

        // A cancelled result and an Intent without RESULT_TEXT are both ignored, so `put` still
        // holds one entry.
        callback.onActivityResult(IioStartCallback.LAUNCH_IO_CALLBACK_FROM_ACTIVITY, IioStartCallback.RESULT_CANCELED, intent, root, true);
        callback.onActivityResult(IioStartCallback.LAUNCH_IO_CALLBACK_FROM_ACTIVITY, IioStartCallback.RESULT_OK, new Intent(), root, true);
        assertEquals(1, put.size());
    }

    /**
     * onIoActivityResult is inherited from IonActivityResult. Only view id 5 resolves to `tv`, and
     * any other id yields null, which sends the gained text to fromJsonString.
     */
    private class Receiver implements IonActivityResult<Object> {
        final TextView tv = new TextView(context);
        IoStartModel own;

        @Override
        public IoStartModel getIoStartModel() {
            return own;
        }

        @Override
        public TextView getTextView(int textViewId) {
            return textViewId == 5 ? tv : null;
        }

        @Override
        public View getRootView() {
            return tv;
        }

        @Override
        public void fromJsonString(String jsonString) {
            put.add(jsonString);
        }

        /**
         * Wraps a model in the "IoStartModel" extra and feeds it through request code 101 with
         * RESULT_OK.
         */
        void receive(int viewId, String gained, boolean base64) throws Exception {
            IoStartModel model = new IoStartModel();
            model.setIoTextViewId(viewId);
            model.setGainedText(gained);
            model.setSaveAsBase64(base64);
            Intent data = new Intent().putExtra("IoStartModel", JsonUtils.serializeToJson(model));
            onIoActivityResult(101, Activity.RESULT_OK, data, null);
        }
    }

    @Test
    public void ioActivityResultShowsCachesDecodesOrImports() throws Exception {
        Receiver r = new Receiver();
        // The view's tag is the key under which the shown text is cached.
        r.tv.setTag("key");
        r.receive(5, "plain", false);
        assertEquals("plain", r.tv.getText().toString());
        assertEquals("plain", CacheMapUtilsSingleton.getInstance().getCacheMap().get("key"));

        // With saveAsBase64 set, the test expects the decoded "hi", not "aGk=", in both the view
        // and the cache.
        r.receive(5, "aGk=", true);
        assertEquals("hi", r.tv.getText().toString());
        assertEquals("hi", CacheMapUtilsSingleton.getInstance().getCacheMap().get("key"));

        // Id 9 has no view, so the JSON text is imported through fromJsonString into `put`.
        r.receive(9, "{\"a\":1}", false);
        assertEquals(List.of("{\"a\":1}"), put);

        // An empty gained text and then a null Intent leave the view at "hi" and `put` at one
        // entry.
        r.receive(5, "", false);
        r.onIoActivityResult(101, Activity.RESULT_OK, null, null);
        assertEquals("hi", r.tv.getText().toString());
        assertEquals(1, put.size());
    }
}
