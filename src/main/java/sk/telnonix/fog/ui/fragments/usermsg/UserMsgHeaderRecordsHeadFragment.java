/*
 * Reads every saved message of the user once, when the view is created, and fills the header from
 * that one list. The name comes from the first record returned.
 */
package sk.telnonix.fog.ui.fragments.usermsg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogTextDbService;
import sk.telnonix.fog.db.model.FogTextModel;

/**
 * The head of the thread of USR_ID (from the arguments): the user's name and id, and how many
 * messages are saved.
 */
public class UserMsgHeaderRecordsHeadFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_msg_header, container, false);
        // Without arguments, or without the key, the id is 0.
        long usrId = getArguments() != null ? getArguments().getLong("USR_ID") : 0;
        List<FogTextModel> records = FogTextDbService.getInstance(requireContext()).getByUser(usrId);
        // A user with no records keeps the layout's name text, while the id and a count of 0 still
        // show.
        if (!records.isEmpty()) {
            ((TextView) rootView.findViewById(R.id.user_msg_header_name)).setText(records.get(0).getUsrName());
        }
        ((TextView) rootView.findViewById(R.id.user_msg_header_id)).setText(String.valueOf(usrId));
        ((TextView) rootView.findViewById(R.id.user_msg_header_count)).setText(
                getString(R.string.messages_count, records.size()));
        return rootView;
    }
}
