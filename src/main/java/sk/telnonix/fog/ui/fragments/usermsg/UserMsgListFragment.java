/*
 * Keeps users and the adapter rows in step. reload() fetches the latest message per user, applies
 * the filter text only once it is long enough, and rebuilds both lists together so a row's
 * position indexes users. Typing in the filter triggers a reload, and so does a RELIST command on
 * the activity-scoped DataListSharedViewModel. onCreateView itself runs no query, so the first
 * rows come from one of those two triggers.
 */
package sk.telnonix.fog.ui.fragments.usermsg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogTextDbService;
import sk.telnonix.fog.db.model.FogTextModel;
import sk.telnonix.fog.ui.IPlusActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgListActivity;
import sk.telnonix.fog.ui.component.TextRowAdapter;
import sk.telnonix.fog.utils.ui.IFiltered;

/**
 * One row per user that has saved messages: the user's name and latest message. A tap opens the
 * user's thread through the activity's {@link IPlusActivity}.
 */
public class UserMsgListFragment extends Fragment implements IFiltered {
    private static final String TAG = "UserMsgListFragment";

    private EditText filter;
    private TextRowAdapter adapter;
    /**
     * One model per row, in adapter order; a tap reads the user id from here.
     */
    private final List<FogTextModel> users = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_msg_list, container, false);
        filter = rootView.findViewById(R.id.user_msg_filter);
        RecyclerView recycler = rootView.findViewById(R.id.user_msg_list_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TextRowAdapter(new TextRowAdapter.OnRowClickListener() {
            @Override
            public boolean onRowClick(int position, boolean longClick) {
                ((IPlusActivity) requireActivity()).setIdObject(users.get(position).getUsrId());
                // Every tap and long press counts as used, so a long press also opens the thread.
                return true;
            }
        });
        recycler.setAdapter(adapter);

        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit queries the database again.
                reload();
            }
        });

        // Scoped to the activity, so the activity and all its fragments share one command stream.
        // LiveData hands the latest value to a new observer, and tying it to the view lifecycle
        // removes it when the view is destroyed.
        new ViewModelProvider(requireActivity()).get(DataListSharedViewModel.class).getData()
                .observe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public void onChanged(String value) {
                        // Other commands on the shared stream are ignored here.
                        if (UserMsgListActivity.RELIST.equals(value)) {
                            reload();
                        }
                    }
                });
        return rootView;
    }

    private void reload() {
        // Below the threshold null is passed instead of the text, e.g. "ab" gives null and "abc"
        // gives "abc" (the three-character rule checked in ViewsTest).
        String filterText = isFiltering(filter) ? filter.getText().toString() : null;
        Log.d(TAG, "reload, filter: " + filterText);
        // users is refilled before the rows are built, so both lists stay index-aligned.
        users.clear();
        users.addAll(FogTextDbService.getInstance(requireContext()).getLatestPerUser(filterText));
        List<String[]> rows = new ArrayList<>();
        for (FogTextModel user : users) {
            // Title is the user's name, text the latest message.
            rows.add(new String[]{user.getUsrName(), user.getText()});
        }
        adapter.setRows(rows);
    }
}
