/*
 * Backs one RecyclerView per instance, choosing the layout, binding, view type and count by the
 * kind fixed at construction. The untyped items and extra fields are cast differently per kind, so
 * the constructor arguments must match. Kind 0 takes an ArrayList of AllahName with the activity,
 * and kind 1 a List of AthkarItem. Kind 2 takes an ArrayList of CityInfo with the city search
 * activity, and kind 3 an int array of drawable ids with a String array of captions. Other kinds
 * take an ArrayList of MosqueResult with a searchActivity. Rows of view type 1 show a native ad.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talralix.salaty.AllahNamesActivity;
import com.talralix.salaty.R;
import com.talralix.salaty.data.SalatyDBManager;
import com.talralix.salaty.ui.CitySearchActivity;
import com.talralix.salaty.ui.searchActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter shared by several lists; {@code kind} selects the list:
 * 0 Allah names, 1 athkar with ads, 2 city search, 3 slider pages, otherwise mosque search with ads.
 */
public final class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Final, so an adapter never switches lists; every switch in the four overrides reads it.
     */
    public final int kind;
    /**
     * Read on every count, type and bind call, so replacing it changes what the next calls see.
     */
    public Object items;
    /**
     * Holds the activity for kinds 0, 2 and the default, or the caption array for kind 3; kind 1
     * never reads it.
     */
    public Object extra;

    /**
     * Defaults to the mosque kind with an empty list and a null extra.
     */
    public ContentAdapter() {
        super();
        kind = 4;
        items = new ArrayList<>();
    }

    public ContentAdapter(Object items, int kind, Object extra) {
        super();
        this.kind = kind;
        this.items = items;
        this.extra = extra;
    }

    public ContentAdapter(AllahNamesActivity activity, ArrayList items) {
        super();
        kind = 0;
        this.extra = activity;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                // Kind 0 inflates with the activity held in extra rather than with the parent's
                // context.
                View view = LayoutInflater.from((AllahNamesActivity) extra)
                        .inflate(R.layout.item_allah_name, parent, false);
                AllahNameViewHolder nameHolder = new AllahNameViewHolder(view);
                nameHolder.imageView = (ImageView) view.findViewById(R.id.allah_name_image);
                nameHolder.titleView = (TextView) view.findViewById(R.id.allah_name_title);
                return nameHolder;
            }
            case 1: {
                // View type 1, which getItemViewType reports for ad entries, gets the native ad
                // layout; any other value gets the content row.
                if (viewType == 1) {
                    View adView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.native_ad_layout, parent, false);
                    return new NativeAdViewHolder(adView);
                } else {
                    View athkarView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_athkar, parent, false);
                    AthkarViewHolder athkarHolder = new AthkarViewHolder(athkarView);
                    athkarHolder.titleView = (TextView) athkarView.findViewById(R.id.azkar_title);
                    athkarHolder.iconView = (ImageView) athkarView.findViewById(R.id.azkar_icon);
                    return athkarHolder;
                }
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
                CityViewHolder cityHolder = new CityViewHolder(view);
                cityHolder.cityNameView = (TextView) view.findViewById(android.R.id.text1);
                cityHolder.countryNameView = (TextView) view.findViewById(android.R.id.text2);
                return cityHolder;
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider_page, parent, false);
                return new SliderPageViewHolder(view);
            }
            default: {
                if (viewType == 1) {
                    View adView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.native_ad_layout, parent, false);
                    return new NativeAdViewHolder(adView);
                } else {
                    View mosqueView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mosque, parent, false);
                    // The mosque holder receives the activity and the adapter's current items
                    // reference.
                    return new MosqueViewHolder(mosqueView, (searchActivity) extra, (ArrayList) items);
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderObj, int position) {
        switch (kind) {
            case 0: {
                AllahNameViewHolder nameHolder = (AllahNameViewHolder) viewHolderObj;
                AllahNamesActivity activity = (AllahNamesActivity) extra;
                AllahName name = (AllahName) ((ArrayList) items).get(position);
                TextView titleView = nameHolder.titleView;
                ImageView imageView = nameHolder.imageView;
                titleView.setText(name.title);
                try {
                    // getIdentifier returns 0 for an unknown name and openRawResource then throws,
                    // so the catch clears the image instead of leaving a recycled row's old
                    // drawable.
                    int identifier = activity.getResources().getIdentifier(name.imageName, "raw", activity.getPackageName());
                    Drawable drawable;
                    // try-with-resources closes the stream once the drawable has been decoded.
                    try (InputStream stream = activity.getResources().openRawResource(identifier)) {
                        drawable = Drawable.createFromStream(stream, name.imageName);
                    }
                    // Drawn on a software layer.
                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    imageView.setImageDrawable(drawable);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    imageView.setImageDrawable(null);
                }
                return;
            }
            case 1: {
                AthkarItem item = (AthkarItem) ((List) items).get(position);
                // Ad and content rows share one list; the holder cast in each branch is the one
                // onCreateViewHolder built for the same view type.
                if (getItemViewType(position) == 1) {
                    NativeAd nativeAd = item.ad;
                    NativeAdView adView = (NativeAdView) viewHolderObj.itemView;
                    View headlineView = adView.findViewById(R.id.ad_headline);
                    adView.setHeadlineView(headlineView);
                    // Each asset view is looked up and type-checked, so a layout lacking one just
                    // skips that asset.
                    if (headlineView instanceof TextView) {
                        ((TextView) headlineView).setText(nativeAd.getHeadline());
                    }
                    View bodyView = adView.findViewById(R.id.ad_body);
                    adView.setBodyView(bodyView);
                    if (bodyView != null) {
                        if (nativeAd.getBody() == null) {
                            // A missing body or call-to-action hides its view but keeps the space;
                            // a missing icon uses GONE and frees it.
                            bodyView.setVisibility(View.INVISIBLE);
                        } else {
                            bodyView.setVisibility(View.VISIBLE);
                            if (bodyView instanceof TextView) {
                                ((TextView) bodyView).setText(nativeAd.getBody());
                            }
                        }
                    }
                    View callToActionView = adView.findViewById(R.id.ad_call_to_action);
                    adView.setCallToActionView(callToActionView);
                    if (callToActionView != null) {
                        if (nativeAd.getCallToAction() == null) {
                            callToActionView.setVisibility(View.INVISIBLE);
                        } else {
                            callToActionView.setVisibility(View.VISIBLE);
                            if (callToActionView instanceof Button) {
                                ((Button) callToActionView).setText(nativeAd.getCallToAction());
                            }
                        }
                    }
                    View iconView = adView.findViewById(R.id.ad_app_icon);
                    adView.setIconView(iconView);
                    if (iconView != null) {
                        NativeAd.Image icon = nativeAd.getIcon();
                        if (icon == null) {
                            iconView.setVisibility(View.GONE);
                        } else {
                            if (iconView instanceof ImageView) {
                                ((ImageView) iconView).setImageDrawable(icon.getDrawable());
                            }
                            iconView.setVisibility(View.VISIBLE);
                        }
                    }
                    // The ad is attached only after every asset view has been registered on the ad
                    // view.
                    adView.setNativeAd(nativeAd);
                } else {
                    bindAthkarViewHolder((AthkarViewHolder) viewHolderObj, item);
                }
                return;
            }
            case 2: {
                CityViewHolder cityHolder = (CityViewHolder) viewHolderObj;
                SalatyDBManager.CityInfo info = (SalatyDBManager.CityInfo) ((ArrayList) items).get(position);
                CitySearchActivity activity = (CitySearchActivity) extra;
                cityHolder.cityNameView.setText(info.cityName);
                cityHolder.countryNameView.setText(info.countryName);
                // A new listener is set on each bind, so a recycled row always carries the city at
                // its current position.
                cityHolder.itemView.setOnClickListener(new ClickListener(activity, 0, info));
                return;
            }
            case 3: {
                SliderPageViewHolder pageHolder = (SliderPageViewHolder) viewHolderObj;
                View itemView = pageHolder.itemView;
                // Alpha is reset to zero before the 600 ms fade, so a recycled page fades in again
                // instead of keeping its old alpha.
                itemView.setAlpha(0.0F);
                itemView.animate().alpha(1.0F).setDuration(600L).start();
                // The image and the caption share the position index, and the count comes from the
                // image array, so the caption array needs at least as many entries.
                pageHolder.imageView.setImageResource(((int[]) items)[position]);
                pageHolder.textView.setText(((String[]) extra)[position]);
                return;
            }
            default: {
                ArrayList mosques = (ArrayList) items;
                if (getItemViewType(position) == 1) {
                    // Ad rows hand their NativeAd to bindAdViewHolder.
                    bindAdViewHolder(viewHolderObj, ((MosqueResult) mosques.get(position)).ad);
                } else {
                    MosqueViewHolder mosqueHolder = (MosqueViewHolder) viewHolderObj;
                    MosqueResult mosque = (MosqueResult) mosques.get(position);
                    TextView titleView = mosqueHolder.titleView;
                    // A null entry shows the default name string; getItemViewType also treats null
                    // as content, so this holder is a mosque holder.
                    if (mosque == null) {
                        titleView.setText(R.string.defaultMasjidNameResulat);
                    } else {
                        // Name, delegation, governorate and country each pass through formatPart
                        // and are joined with a comma and a space.
                        titleView.setText(MosqueViewHolder.formatPart(mosque.name) + ", "
                                + MosqueViewHolder.formatPart(mosque.delegation) + ", "
                                + MosqueViewHolder.formatPart(mosque.governorate) + ", "
                                + MosqueViewHolder.formatPart(mosque.country));
                    }
                }
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (kind) {
            case 1: {
                AthkarItem item = (AthkarItem) ((List) items).get(position);
                // Type 1 marks an ad row, the same value onCreateViewHolder and onBindViewHolder
                // test for.
                return item.isAd ? 1 : 0;
            }
            case 4:
                MosqueResult mosque = (MosqueResult) ((ArrayList) items).get(position);
                // A null entry counts as content, matching the null branch in onBindViewHolder.
                return mosque != null && mosque.isAd ? 1 : 0;
            default:
                // Other kinds return the base adapter's type, so they never produce ad rows.
                return super.getItemViewType(position);
        }
    }

    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0:
                return ((ArrayList) items).size();
            case 1:
                return ((List) items).size();
            case 2:
                return ((ArrayList) items).size();
            case 3:
                return ((int[]) items).length;
            default:
                return ((ArrayList) items).size();
        }
    }

    /**
     * Serves mosque ad rows. Every asset view must exist in the layout with the cast type, because
     * each getter result is used without a null or type check.
     */
    private void bindAdViewHolder(RecyclerView.ViewHolder viewHolderObj, NativeAd nativeAd) {
        NativeAdView adView = (NativeAdView) viewHolderObj.itemView;
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon collapses the view; otherwise the drawable is set before the view is
        // shown.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Sets the text, the icon and a fresh click listener on each bind, so a recycled row acts on
     * the item it now shows.
     */
    private void bindAthkarViewHolder(AthkarViewHolder viewHolderAtkar, AthkarItem item) {
        View itemView = viewHolderAtkar.itemView;
        Context context = itemView.getContext();
        viewHolderAtkar.titleView.setText(item.title);
        viewHolderAtkar.iconView.setImageResource(item.iconRes);
        itemView.setOnClickListener(new AthkarClickListener(this, item, context, 0));
    }
}
