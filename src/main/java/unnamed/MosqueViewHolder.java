package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.searchActivity;

import java.util.ArrayList;

/** A mosque search result (ContentAdapter kind 4): tapping it picks that mosque. */
public class MosqueViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public MosqueViewHolder(View itemView, searchActivity activity, ArrayList items) {
        super(itemView);
        titleView = itemView.findViewById(R.id.mosqueTextView);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && items.get(position) != null) {
                activity.saveMosqueLocation((MosqueResult) items.get(position));
            }
        });
    }

    /** A missing part shows as an empty text. */
    public static String formatPart(String part) {
        return part == null ? "" : part.trim();
    }
}
