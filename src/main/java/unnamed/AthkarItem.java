package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/** One row of the athkar list (AthkarActivity, AthkarFragment, ContentAdapter kind 1): a collection, or a native ad row. */
public class AthkarItem {
    public String title;
    public int iconRes;
    public String content;
    public boolean isAd;
    public NativeAd ad;

    public AthkarItem(String title, int iconRes, String content) {
        this.title = title;
        this.iconRes = iconRes;
        this.content = content;
    }

    public AthkarItem(NativeAd ad) {
        this.isAd = true;
        this.ad = ad;
    }
}
