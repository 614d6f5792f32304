/*
 * Inflates a layout whose root is the RecyclerView itself, loads all records of USR_ID once and
 * shows each as a time-and-text row. The adapter gets no listener, so rows ignore taps.
 */
package sk.telnonix.fog.ui.fragments.usermsg;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogTextDbService;
import sk.telnonix.fog.db.model.FogTextModel;
import sk.telnonix.fog.ui.component.TextRowAdapter;

/**
 * The saved messages of the user USR_ID (from the arguments), oldest first, each with its time.
 */
public class UserMsgRecordsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root view to be a RecyclerView.
        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.fragment_user_msg_records, container, false);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        TextRowAdapter adapter = new TextRowAdapter(null);
        recycler.setAdapter(adapter);

        // Missing arguments fall back to user 0.
        long usrId = getArguments() != null ? getArguments().getLong("USR_ID") : 0;
        List<String[]> rows = new ArrayList<>();
        for (FogTextModel record : FogTextDbService.getInstance(requireContext()).getByUser(usrId)) {
            // The time uses the device's local zone and a 24-hour clock, so 2 pm shows as 14:00.
            rows.add(new String[]{DateFormat.format("yyyy-MM-dd HH:mm", record.getCreated()).toString(), record.getText()});
        }
        adapter.setRows(rows);
        return recycler;
    }
}
