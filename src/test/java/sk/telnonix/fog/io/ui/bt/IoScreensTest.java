/*
 * Drives the Bluetooth export screen and IoStart1Activity under Robolectric. `start` builds a
 * launch Intent around a serialized IoStartModel typed "USR". `connect` makes a device connect to
 * the server socket that BluetoothSPP holds, then waits for the confirmation dialog naming that
 * device. `click` answers the dialog. The export test declines one device, accepts a second and
 * reads the bytes sent to it.
 */
package sk.telnonix.fog.io.ui.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.io.impl.bt.BluetoothSPP;
import sk.telnonix.fog.io.ui.IoStart1Activity;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.utils.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class IoScreensTest {

    /**
     * The "USR" type is why the exported text arrives with a "[USR]" prefix.
     */
    private static Intent start(Class<?> activity, boolean export, String text) throws Exception {
        IoStartModel model = new IoStartModel();
        model.setExport(export);
        model.setText(text);
        model.setObjectTypes("USR");
        return new Intent(RuntimeEnvironment.getApplication(), activity)
                .putExtra("IoStartModel", JsonUtils.serializeToJson(model));
    }

    private static String label(Activity activity) {
        return ((TextView) activity.findViewById(R.id.io_bt_imageView_label)).getText().toString();
    }

    /**
     * Resets ShadowDialog so getLatestDialog can only return a dialog raised by this connection.
     * It then polls up to 200 times, 10 ms apart (about 2 s), idling the main looper while it
     * waits. If no dialog appears, getLatestDialog stays null and the next line throws. The
     * address must appear exactly once in the dialog.
     */
    private static BluetoothSocket connect(BluetoothServerSocket server, String address) throws Exception {
        ShadowDialog.reset();
        BluetoothSocket socket = shadowOf(server).deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ArrayList<View> named = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(named, address, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, named.size());
        return socket;
    }

    /**
     * Idles after the click so work posted by the button handler has run before the caller
     * asserts.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exportAsksThenSendsPrefixedText() throws Exception {
        // Grants BLUETOOTH_CONNECT before setup() creates the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        ActivityController<IoBtExportActivity> controller = Robolectric.buildActivity(IoBtExportActivity.class,
                start(IoBtExportActivity.class, true, "hello")).setup();
        IoBtExportActivity activity = controller.get();
        assertEquals(activity.getString(R.string.ready_to_connect), label(activity));
        // Reads the private serverSocket by reflection from the BluetoothSPP instance in
        // btServicePP.
        Field field = BluetoothSPP.class.getDeclaredField("serverSocket");
        field.setAccessible(true);
        BluetoothServerSocket server = (BluetoothServerSocket) field.get(activity.btServicePP);

        // Declining the first device returns the label to ready_to_connect and leaves that socket
        // unconnected.
        BluetoothSocket denied = connect(server, "00:11:22:33:44:55");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.ready_to_connect), label(activity));
        assertFalse(denied.isConnected());

        BluetoothSocket allowed = connect(server, "66:77:88:99:AA:BB");
        click(DialogInterface.BUTTON_POSITIVE);
        byte[] sent = new byte[10];
        // The buffer is exactly 10 bytes: 5 for "[USR]" and 5 for "hello".
        assertEquals(10, shadowOf(allowed).getOutputStreamSink().read(sent));
        assertEquals("[USR]hello", new String(sent, "UTF-8"));
        assertEquals(activity.getString(R.string.stopped), label(activity));

        // After back and full teardown, the test expects the service's serverSocket field to be
        // null.
        activity.getOnBackPressedDispatcher().onBackPressed();
        controller.pause().stop().destroy();
        assertNull(field.get(activity.btServicePP));
    }

    @Test
    public void discoverableButtonAndUpArrow() throws Exception {
        Intent launch = start(IoBtExportActivity.class, true, "hello");
        IoBtExportActivity activity = Robolectric.buildActivity(IoBtExportActivity.class, launch).setup().get();
        View discoverable = activity.findViewById(R.id.io_bt_status_btn_discoverable);
        assertEquals(View.VISIBLE, discoverable.getVisibility());
        discoverable.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, request.getAction());
        // The discoverable request asks for a duration of 20 seconds.
        assertEquals(20, request.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));

        // The up arrow finishes with RESULT_OK and returns the launch model JSON unchanged.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(launch.getStringExtra("IoStartModel"), shadowOf(activity).getResultIntent().getStringExtra("IoStartModel"));
    }

    @Test
    public void modelWithoutTextStartsNothing() throws Exception {
        // A model with null text creates no btServicePP, shows no_state and hides the discoverable
        // button.
        IoBtExportActivity activity = Robolectric.buildActivity(IoBtExportActivity.class,
                start(IoBtExportActivity.class, true, null)).setup().get();
        assertNull(activity.btServicePP);
        assertEquals(activity.getString(R.string.no_state), label(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.io_bt_status_btn_discoverable).getVisibility());
    }

    @Test
    public void ioStartExportOpensBluetoothExport() throws Exception {
        // In export mode IoStart1Activity shows the text and forwards the launch JSON unchanged to
        // IoBtExportActivity.
        Intent launch = start(IoStart1Activity.class, true, "hello");
        IoStart1Activity activity = Robolectric.buildActivity(IoStart1Activity.class, launch).setup().get();
        assertEquals("hello", ((TextView) activity.findViewById(R.id.io_start_text)).getText().toString());
        activity.findViewById(R.id.io_start_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IoBtExportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(launch.getStringExtra("IoStartModel"), next.getStringExtra("IoStartModel"));
    }

    @Test
    public void ioStartImportHandsTextToListenerAndReturnsIt() throws Exception {
        List<String> put = new ArrayList<>();
        // The listener is set on a model that is then thrown away, yet the test expects the
        // activity's own model to reach it, so it relies on the registration outliving that
        // instance.
        new IoStartModel().setPutTextListener(put::add);
        IoStart1Activity activity = Robolectric.buildActivity(IoStart1Activity.class,
                start(IoStart1Activity.class, false, null)).setup().get();
        ((EditText) activity.findViewById(R.id.io_start_text)).setText("uuid-1");
        activity.findViewById(R.id.io_start_btn).performClick();
        assertEquals(List.of("uuid-1"), put);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String json = shadowOf(activity).getResultIntent().getStringExtra("IoStartModel");
        // The result carries the typed text back as the model's gainedText.
        assertEquals("uuid-1", JsonUtils.deserializeFromJson(json, IoStartModel.class).getGainedText());
    }
}
