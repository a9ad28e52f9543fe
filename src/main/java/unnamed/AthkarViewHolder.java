package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row holder of ContentAdapter; its views are looked up by the adapter. */
public class AthkarViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;

    public AthkarViewHolder(View itemView) {
        super(itemView);
    }
}
