/*
 * A RecyclerView holder with five TextView slots. The constructor leaves them null, so they must
 * be assigned before binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public TextView extraView;
    public TextView footerView;

    public TextViewHolder(View itemView) {
        super(itemView);
    }

}
