/*
 * Exercises MainActivity's home screen: the pro-gated buttons that send and receive the
 * offline-app UUID, posting a generated UUID to a local HTTP server, and navigation to help,
 * settings and threads. Each test gets a freshly set-up MainActivity from the field initialisers.
 * `close` clears the pro purchase flag and destroys the activity afterwards. Dialog checks reuse
 * SettingsTest.dialogShows. Settings are written straight into the FogSettingsDbService singleton
 * to prepare each case.
 */
package sk.telnonix.fog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import appstore.AppStoreBilling;
import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.io.ui.IoStart1Activity;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.activity.SettingsActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgListActivity;
import sk.telnonix.fog.ui.fragments.texts.FogAppAboutFragment;
import sk.telnonix.fog.ui.fragments.texts.PdfReaderFragment;
import sk.telnonix.fog.utils.ChUser;
import sk.telnonix.fog.utils.JsonUtils;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FogSettingsDbService settings = FogSettingsDbService.getInstance(context);
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();

    /**
     * Resets the purchase flag so a later test does not start as pro, then destroys the activity.
     */
    @After
    public void close() {
        AppStoreBilling.setPurchasedForTest("msgExportsPro", false);
        controller.destroy();
    }

    /**
     * Returns the activity the click started, or null if it started none.
     */
    private Intent click(int buttonId) {
        main.findViewById(buttonId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Plays the screen that `request` would open: it types the text and presses the button, as a
     * user returning a UUID would.
     */
    private void receive(Intent request, String text) {
        IoStart1Activity io = Robolectric.buildActivity(IoStart1Activity.class, request).setup().get();
        ((EditText) io.findViewById(R.id.io_start_text)).setText(text);
        io.findViewById(R.id.io_start_btn).performClick();
    }

    @Test
    public void sendAndReceiveUuidNeedProAndTheRegisteredUuid() throws Exception {
        // Without the "msgExportsPro" purchase the button shows only the needs-pro dialog.
        click(R.id.send_uuid_to_offline_io_btn);
        assertTrue(SettingsTest.dialogShows(context.getString(R.string.function_needs_pro_version)));

        AppStoreBilling.setPurchasedForTest("msgExportsPro", true);
        click(R.id.send_uuid_to_offline_io_btn);
        // With pro but no stored offline_app_uuid_key, the user is told to get a UUID first.
        assertTrue(SettingsTest.dialogShows(context.getString(R.string.you_must_get_your_uuid_for_offline_app_at_first)));
        settings.addNewSetting(new FogSettingsPersistenceModel("offline_app_uuid_key", "U-1"));
        // Once the key holds "U-1", the button opens IoStart1Activity in export mode carrying
        // "U-1".
        Intent export = click(R.id.send_uuid_to_offline_io_btn);
        IoStartModel model = JsonUtils.deserializeFromJson(export.getStringExtra("IoStartModel"), IoStartModel.class);
        assertEquals(IoStart1Activity.class.getName(), export.getComponent().getClassName());
        assertTrue(model.isExport());
        assertEquals("U-1", model.getText());

        // "U-2" is rejected while ChUser holds nothing. After ChUser holds "U-2", receiving it
        // again stores it under offline_app_uuid_key.
        Intent request = click(R.id.send_uuid_from_offline_io_btn);
        receive(request, "U-2");
        assertTrue(SettingsTest.dialogShows(context.getString(R.string.no_valid_offline_app_license)));
        new ChUser(context).write("U-2");
        receive(request, "U-2");
        assertEquals("U-2", settings.getByName("offline_app_uuid_key").get().getValue());
    }

    @Test
    public void generatedUuidIsKeptOnlyWhenTheServerAcceptsIt() throws Exception {
        // Hands each request from the server's thread to the test thread.
        BlockingQueue<String> posted = new LinkedBlockingQueue<>();
        // Atomic so that a status set by the test is seen by the handler on the server's thread.
        AtomicInteger status = new AtomicInteger(403);
        // Port 0 lets the system pick a free port, bound to loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/uuid", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
            // Recorded only after the response is sent, so once the test sees an entry the app
            // already has its answer.
            posted.add(exchange.getRequestMethod() + " " + body);
        });
        server.start();
        try {
            // The URL is stored as host, port and path with no scheme, pointing at this server.
            settings.addNewSetting(new FogSettingsPersistenceModel("get_offline_app_url", "127.0.0.1:" + server.getAddress().getPort() + "/uuid"));
            AppStoreBilling.setPurchasedForTest("msgExportsPro", true);
            click(R.id.fogAppAbout_btn);
            // poll gives null after 10 s with no request, and substring then throws.
            // UUID.fromString throws if the POST body is not a UUID.
            String refused = posted.poll(10, TimeUnit.SECONDS);
            UUID.fromString(refused.substring("POST ".length()));
            // Waits 300 ms so a UUID wrongly kept after the 403 would have time to appear.
            Thread.sleep(300);
            assertFalse(new ChUser(context).read().isPresent());

            status.set(201);
            click(R.id.fogAppAbout_btn);
            // After a 201 the test polls up to 100 times, 50 ms apart (about 5 s), for ChUser to
            // hold the posted UUID.
            String accepted = posted.poll(10, TimeUnit.SECONDS).substring("POST ".length());
            Optional<String> kept = Optional.empty();
            for (int i = 0; i < 100 && kept.isEmpty(); i++) {
                Thread.sleep(50);
                kept = new ChUser(context).read();
            }
            assertEquals(accepted, kept.get());
        } finally {
            // Stops the server even when an assertion fails, releasing its port.
            server.stop(0);
        }
    }

    @Test
    public void homeShowsAboutHelpShowsThePdfAndSettingsEventOpensSettings() throws Exception {
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container_view) instanceof FogAppAboutFragment);
        assertEquals("1.0", ((android.widget.TextView) main.findViewById(R.id.fogAppAbout_text_about_version)).getText().toString());

        shadowOf(main).clickMenuItem(R.id.help_item);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container_view) instanceof PdfReaderFragment);
        // Reads the PDF view's private decodingAsyncTask, then its docSource, to reach the asset
        // that was loaded.
        Object task = field(main.findViewById(R.id.pdfView), "decodingAsyncTask");
        assertEquals("texts/help_en.pdf", field(field(task, "docSource"), "assetName"));
        // getHelpFileName is private, so it is made accessible before invoking it on the shown
        // fragment.
        Method helpFileName = PdfReaderFragment.class.getDeclaredMethod("getHelpFileName");
        helpFileName.setAccessible(true);
        assertEquals("en", helpFileName.invoke(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container_view)));

        // A "menu_settings" event aimed at MainActivity opens SettingsActivity.
        EventBusFactorySingleton.getInstance().getBus().post(new MessageEvent("menu_settings", MainActivity.class));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        BottomNavigationView menu = main.findViewById(R.id.bottomNavigationView);
        // Selecting threads starts UserMsgListActivity, but the menu's selection stays on home.
        menu.setSelectedItemId(R.id.threads_item);
        assertEquals(UserMsgListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.home_item, menu.getSelectedItemId());
    }

    /**
     * getDeclaredField sees only fields declared on the runtime class itself, not inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
