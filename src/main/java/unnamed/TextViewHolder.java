package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * All five views start null until the code that builds the holder assigns them.
 */
public final class TextViewHolder extends RecyclerViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public TextView extraView;
    public TextView footerView;

    public TextViewHolder(View itemView) {
        super(itemView);
    }

}
