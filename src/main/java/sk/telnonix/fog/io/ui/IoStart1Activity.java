/*
 * Everything depends on the model parsed in onCreate. A parse failure closes the screen before any
 * button is wired, and returnGainedText is the only path that sets a result.
 */
package sk.telnonix.fog.io.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.JsonProcessingException;

import sk.telnonix.fog.R;
import sk.telnonix.fog.io.IPutTextListener;
import sk.telnonix.fog.io.ui.bt.IoBtExportActivity;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.utils.JsonUtils;

/**
 * First IO screen. Export shows the model's text and hands it on to the Bluetooth export; import
 * takes the text the user enters, gives it to the requester's IPutTextListener and returns it as
 * the model's gained text.
 */
public class IoStart1Activity extends AppCompatActivity {
    private static final String TAG = "IoStart1Activity";

    /**
     * Set once in onCreate; both click handlers and returnGainedText rely on it being non-null.
     */
    private IoStartModel ioStartModel;
    private EditText ioStartText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_io_start1);
        ioStartText = findViewById(R.id.io_start_text);
        Button ioStartBtn = findViewById(R.id.io_start_btn);

        try {
            // Parsing comes first because both button setups read the model; on failure the screen
            // closes at once.
            ioStartModel = JsonUtils.deserializeFromJson(getIntent().getStringExtra("IoStartModel"), IoStartModel.class);
        } catch (JsonProcessingException | IllegalArgumentException e) {
            Log.e(TAG, "json deserialize err.: " + e.getMessage());
            finish();
            return;
        }

        if (ioStartModel.isExport()) {
            ioStartText.setText(ioStartModel.getText());
            ioStartBtn.setText(R.string.bt_export);
            ioStartBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IoStart1Activity.this, IoBtExportActivity.class);
                    // Copies all extras, so the export screen receives the same IoStartModel JSON
                    // this screen was started with.
                    intent.putExtras(getIntent());
                    startActivity(intent);
                }
            });
        } else {
            ioStartBtn.setText(android.R.string.ok);
            ioStartBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnGainedText(ioStartText.getText().toString());
                }
            });
        }
    }

    private void returnGainedText(String text) {
        // The listener comes from a static field of IoStartModel, not from the JSON, so it is the
        // one set earlier in this process, or null.
        IPutTextListener putTextListener = ioStartModel.getPutTextListener();
        if (putTextListener != null) {
            putTextListener.putText(text);
        }
        ioStartModel.setGainedText(text);
        Intent data = new Intent();
        try {
            // If serialization fails, the result is still RESULT_OK but has no IoStartModel extra,
            // and the listener has already received the text.
            data.putExtra("IoStartModel", JsonUtils.serializeToJson(ioStartModel));
        } catch (JsonProcessingException e) {
            Log.e(TAG, "json serialize err.: " + e.getMessage());
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
