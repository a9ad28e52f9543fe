package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row holder of ContentAdapter; its views are looked up by the adapter. */
public class AllahNameViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;

    public AllahNameViewHolder(View itemView) {
        super(itemView);
    }
}
