package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * One row of the online mosque search (searchActivity): a mosque the server returned, or a native
 * ad row. Picking a mosque row hands it to searchActivity.saveMosqueLocation.
 */
public final class MosqueResult {
    public String masjidId;
    public String name;
    public String delegation;
    public String governorate;
    public String country;
    public boolean isAd;
    public NativeAd ad;

    public MosqueResult(String id, String name, String delegation, String gouvernorate, String country) {
        this.masjidId = id;
        this.name = name;
        this.delegation = delegation;
        this.governorate = gouvernorate;
        this.country = country;
    }

    public MosqueResult(NativeAd ad) {
        this.isAd = true;
        this.ad = ad;
    }
}
