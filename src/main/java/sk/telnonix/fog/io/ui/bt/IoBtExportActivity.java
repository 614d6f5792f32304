/*
 * Offers one prepared text to another device over a BluetoothSPP service and asks the user to
 * approve each receiver that connects. onCreate reads the IoStartModel JSON from the launching
 * extras. When the model has text, it builds the payload as a type prefix plus that text, starts
 * the service and registers a connection listener. A connection opens an allow/deny dialog: allow
 * sends the payload, deny disconnects. changeSemaphore shows the state as a coloured circle and
 * label (none at start, yellow ready, green sending, red after sending), while finalize resets it
 * and stops the service before a result is set and on destroy.
 */
package sk.telnonix.fog.io.ui.bt;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.io.IimportExportBase;
import sk.telnonix.fog.io.impl.bt.BluetoothSPP;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.utils.JsonUtils;
import sk.telnonix.fog.utils.ui.UiSemaphoreUtils;

public class IoBtExportActivity extends AppCompatActivity implements IimportExportBase {

    private static final String TAG = "IoBtExportActivity";
    /**
     * Request code of the system discoverability prompt; onActivityResult uses it to tell that
     * reply apart from every other result and only logs it.
     */
    private static final int DISCOVERABLE_CODE = 2022;

    private Button discoverableBtn;
    private TextView statusTextView;

    /**
     * The launching extras, kept so they can be put back into the returned Intent. This way the
     * caller gets its own "IoStartModel" extra back with the result.
     */
    private Bundle savedExtras = null;

    private IoStartModel ioStartModel = null;

    /**
     * Built once in onCreate and sent unchanged on every allowed connection. It stays empty when
     * the model has no text, but then no service or dialog exists to send it.
     */
    private String dataToWrite = "";

    /**
     * Null unless the model had text, which is why finalize checks it before stopping.
     */
    protected BluetoothSPP btServicePP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");
        setContentView(R.layout.activity_io_bt_export);
        setTitle(R.string.bt_export);

        this.statusTextView = findViewById(R.id.io_bt_status_text);
        getSupportActionBar().setTitle(R.string.bt_export);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Bundle extras = getIntent().getExtras();
        this.savedExtras = extras;
        if (extras != null) {
            try {
                String ioStartModelStringVal = extras.getString("IoStartModel");
                Log.d(TAG, "ioStartModel, jsonString: " + ioStartModelStringVal);
                IoStartModel ioStartModel = JsonUtils.deserializeFromJson(ioStartModelStringVal, IoStartModel.class);
                Log.d(TAG, "ioStartModel: " + ioStartModel);

                // Sets the neutral state first, so the circle shows a defined state even when the
                // model has no text or the setup below throws.
                changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.nocolor);

                if (ioStartModel != null && StringUtils.isNoneEmpty(ioStartModel.getText())) {
                    // Created and set up only for a model with text. The payload is assigned
                    // before startService, so it is ready before any receiver can be accepted.
                    this.btServicePP = new BluetoothSPP(this);
                    Log.d(TAG, "ioStartModel.setupService");
                    btServicePP.setupService();
                    // The prefix is derived from the model's object type through
                    // ObjectTypes.getEnum, so the receiver gets the type marker followed by the
                    // raw text.
                    dataToWrite = createObjectTypePrefix(
                            IimportExportBase.ObjectTypes.getEnum(ioStartModel.getObjectTypes())) + ioStartModel.getText();
                    btServicePP.startService(true);

                    Log.d(TAG, "onDeviceConnected changingSemaphore yellow");
                    changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.yellow);
                    Log.d(TAG, "onDeviceConnected changeSemaphore yellow");
                    // The discoverable button is made visible only here, so it appears only after
                    // the service has started.
                    initDiscoverableBtn();
                    btServicePP.setBluetoothConnectionListener(
                            new BluetoothSPP.BluetoothConnectionListener() {
                                @Override
                                public void onDeviceConnected(final String name,
                                                              final String address) {
                                    Log.d(TAG, "onDeviceConnected entered");
                                    // runOnUiThread runs the view update at once when already on
                                    // the UI thread, otherwise it posts it there.
                                    runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    statusTextView.setText(
                                                            IoBtExportActivity.this.getText(R.string.allow_receiver) + ": " + name +
                                                                    ", address: " + address + "?"
                                                    );
                                                }
                                            }
                                    );

                                    // The same prompt text shown in the status line is passed to
                                    // the dialog, and the positive button later reuses it for the
                                    // "was sent" message.
                                    createAllowDenyDialog(IoBtExportActivity.this.getText(R.string.allow_receiver) + ": " + name +
                                            ", address: " + address + "?").show();
                                }

                                @Override
                                public void onDeviceDisconnected() {
                                    Log.d(TAG, "onDeviceDisconnected entered");
                                }

                                @Override
                                public void onDeviceConnectionFailed() {
                                    Log.d(TAG, "onDeviceConnectionFailed entered");
                                }
                            });

                }

            } catch (JsonProcessingException e) {
                Log.e(TAG, "json deserialize err.: " + e.getMessage());
                Toast.makeText(this, getString(R.string.errors_on_io) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e(TAG, "bt service setup err.: " + e.getMessage());
                Toast.makeText(this, getString(R.string.errors_on_io) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    protected AlertDialog createAllowDenyDialog(String text) {
        // The field only displays the prompt. Its content is never read back, so user edits have
        // no effect on what is sent or shown afterwards.
        final EditText edittext = new EditText(this);

        edittext.setInputType(
                InputType.TYPE_CLASS_TEXT);
        edittext.setText(text);

        edittext.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(R.string.new_connection);
        alert.setView(edittext);
        // Dismissing the dialog without a choice neither sends nor disconnects, so the connection
        // and the circle stay as they were.
        alert.setCancelable(true);

        alert.setNegativeButton(
                R.string.deny,
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int whichButton) {
                        // Deny returns the circle to the ready state and drops only the current
                        // connection, leaving the service object in place.
                        changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.yellow);
                        btServicePP.disconnect();
                    }
                });

        alert.setPositiveButton(
                R.string.allow,
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int whichButton) {

                        // Green is set before the send and red after it. On the UI thread both
                        // updates run in order, so once send returns the circle ends at red with
                        // the "stopped" label.
                        changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.green);

                        btServicePP.send(dataToWrite);

                        changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.red);

                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The status line gets the original prompt (receiver name
                                        // and address) followed by the "was sent" string.
                                        statusTextView.setText(text + " " +
                                                IoBtExportActivity.this.getText(R.string.was_sent));
                                    }
                                }
                        );

                    }
                });

        return alert.create();
    }

    protected void initDiscoverableBtn() {
        // The button is looked up here, not in onCreate, so the field stays null unless the
        // service was started.
        this.discoverableBtn = findViewById(R.id.io_bt_status_btn_discoverable);
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        IoBtExportActivity.this.discoverableBtn.setVisibility(View.VISIBLE);
                    }
                });

        this.discoverableBtn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {

                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                        // The click does nothing when the device has no Bluetooth adapter or the
                        // adapter is already discovering.
                        if (mBluetoothAdapter != null && !mBluetoothAdapter.isDiscovering()) {

                            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                            // Asks for a 20-second window. This matches the 20000 ms timer below
                            // and the toast text, so the button comes back when the window should
                            // have closed.
                            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 20);
                            startActivityForResult(discoverableIntent, DISCOVERABLE_CODE);

                            runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // The button is hidden during the window so that
                                            // repeated clicks cannot stack new requests.
                                            discoverableBtn.setVisibility(View.INVISIBLE);
                                        }
                                    });

                            // A new Timer is made for each click. Its task runs on the timer's own
                            // thread, so the button is shown again through runOnUiThread, and
                            // cancel ends that thread after its single run.
                            final Timer timer = new Timer();
                            timer.schedule(
                                    new TimerTask() {
                                        @Override
                                        public void run() {
                                            // this code will be executed after 20 seconds

                                            runOnUiThread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            IoBtExportActivity.this.discoverableBtn.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                            timer.cancel();

                                        }
                                    },
                                    20000
                            );

                            Toast.makeText(IoBtExportActivity.this, getString(R.string.discoverable_20_sec), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * Looks the views up on every call. nocolor, or any colour without its own case, keeps the
     * default circle and "no state" label. The chosen values are copied into final locals because
     * the Runnable can only capture those.
     */
    protected void changeSemaphore(UiSemaphoreUtils.ESeamphoreColors semaphoreColor) {
        Log.i(TAG, "changeSemaphore entered: " + semaphoreColor.name());
        final ImageView imageView = findViewById(R.id.io_bt_imageView);
        final TextView tx = findViewById(R.id.io_bt_imageView_label);

        String label = getString(R.string.no_state);
        Drawable circleToSet = getDrawable(R.drawable.circle);

        switch (semaphoreColor) {
            case red:
                label = getString(R.string.stopped);
                circleToSet = getDrawable(R.drawable.circle_red);
                break;
            case yellow:
                label = getString(R.string.ready_to_connect);
                circleToSet = getDrawable(R.drawable.circle_yellow);
                break;
            case green:
                label = getString(R.string.communicating);
                circleToSet = getDrawable(R.drawable.circle_green);
                break;
        }

        final Drawable circleToSetOnUIThread = circleToSet;
        final String labelToSetOnUIThread = label;

        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageDrawable(circleToSetOnUIThread);
                        tx.setText(labelToSetOnUIThread);
                    }
                });
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The discoverability reply only logs and leaves the screen open. Any other result stops
        // the service, merges the saved extras into the returned data when it has extras, and
        // returns RESULT_CANCELED with it.
        if (requestCode == DISCOVERABLE_CODE) {
            Log.d(TAG, "discoverable result");
        } else {
            finalize();
            if (data != null && data.getExtras() != null) {
                Log.d(TAG, "onActivityResult entered, requestCode=" + requestCode + ", data.extras=" + data.getExtras());
                data.putExtras(this.savedExtras);
            }
            setResult(RESULT_CANCELED, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns the launching Intent, with its original extras, as RESULT_OK after stopping
        // the service. Without saved extras no result is set, but the screen still finishes.
        switch (item.getItemId()) {
            case android.R.id.home:
                //app icon in action bar clicked; goto parent activity.
                Bundle extras = this.savedExtras;
                if (extras != null) {
                    Intent data = getIntent();
                    data.putExtras(extras);
                    finalize();
                    setResult(RESULT_OK, data);
                }

                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Leaving by the back button, or any other way, stops the service as well.
        finalize();
        super.onDestroy();
    }

    @Override
    protected void finalize() {
        // Resets the image and stops the Bluetooth service if one was created. It is called before
        // every result is set and when the screen is destroyed.
        changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.nocolor);
        // Skips stopping when the model had no text and so no service was created.
        if (this.btServicePP != null) {
            this.btServicePP.stopService();
        }
    }

}
