package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A native ad row of ContentAdapter (its root is the NativeAdView of native_ad_layout). */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }
}
