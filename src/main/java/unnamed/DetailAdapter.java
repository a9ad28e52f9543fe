/*
 * Shows a mixed list of athkar strings and native ads in one RecyclerView. getItemViewType tags
 * each entry 1 for a NativeAd and 0 otherwise, onCreateViewHolder inflates the layout for that
 * tag, and onBindViewHolder fills either the ad view or the text view from the same entry.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talralix.salaty.R;

import java.util.ArrayList;

/** The texts of one athkar collection (AthkarDetailActivity); ActionTarget kind 2 inserts native ads into items. */
public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds both String texts and NativeAd objects; the list is kept by reference, so entries
     * added to it later appear once the adapter is notified.
     */
    public final ArrayList<Object> items;

    public DetailAdapter(ArrayList<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof NativeAd ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.native_ad_layout : R.layout.item_athkar_text;
        // ViewHolder is abstract, hence the empty anonymous subclass; it caches no views, so every
        // bind looks them up again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof NativeAd) {
            NativeAd ad = (NativeAd) item;
            // The cast needs native_ad_layout's root view to be a NativeAdView.
            NativeAdView adView = (NativeAdView) holder.itemView;
            View headline = adView.findViewById(R.id.ad_headline);
            // The headline is registered before setNativeAd so the ad view knows which child shows
            // it; the text is set only when that child is a TextView.
            adView.setHeadlineView(headline);
            if (headline instanceof TextView) ((TextView) headline).setText(ad.getHeadline());
            adView.setNativeAd(ad);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.athkar_text)).setText((String) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
