/*
 * Holds its own list of rows and redraws the whole list on each setRows call. A row is a string
 * array whose first two entries fill the title and text views of the inflated row layout. With a
 * listener, each bound row forwards taps and long presses with its current adapter position; with
 * a null listener, rows only display.
 */
package sk.telnonix.fog.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sk.telnonix.fog.R;

/**
 * List rows of a title and a text; taps and long presses go to the listener with the row's
 * position.
 */
public class TextRowAdapter extends RecyclerView.Adapter<TextRowAdapter.RowHolder> {

    /**
     * Only the value returned for a long press matters; the one returned for a plain tap is
     * ignored.
     */
    public interface OnRowClickListener {
        /**
         * @return true when the click was used
         */
        boolean onRowClick(int position, boolean longClick);
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text_row_title);
            text = view.findViewById(R.id.text_row_text);
        }
    }

    /**
     * A separate list from the one passed to setRows, so later changes to the caller's list don't
     * reach the adapter.
     */
    private final List<String[]> rows = new ArrayList<>();
    private final OnRowClickListener listener;

    public TextRowAdapter(OnRowClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param newRows each a title and a text
     */
    public void setRows(List<String[]> newRows) {
        rows.clear();
        rows.addAll(newRows);
        // notifyDataSetChanged rebinds every row, since no per-item changes are tracked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        holder.title.setText(rows.get(position)[0]);
        holder.text.setText(rows.get(position)[1]);
        // With no listener, no click handlers are set.
        if (listener == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // still matches the row after the list changes.
                listener.onRowClick(holder.getBindingAdapterPosition(), false);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The returned value tells the system whether the long press was consumed.
                return listener.onRowClick(holder.getBindingAdapterPosition(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
