package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row holder of ContentAdapter; its views are looked up by the adapter. */
public class CityViewHolder extends RecyclerView.ViewHolder {
    public TextView cityNameView;
    public TextView countryNameView;

    public CityViewHolder(View itemView) {
        super(itemView);
    }
}
