package sk.telnonix.fog.ui.fragments.usermsg;

/**
 * The thread's messages under its head.
 */
public class UserMsgHeaderRecordsHeadListFragment extends UserMsgRecordsFragment {
}
