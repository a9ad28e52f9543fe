package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talralix.salaty.R;

import java.util.ArrayList;

public class DonationBottomSheet extends ih {

    public String selectedMedium = "donation_medium";
    public String[] titles;
    public BillingManager donationHelper;
    public Button selectedButton;

    public ViewPager2 imagePager;
    public TextView sliderDescription;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public xc slideRunnable;
    public boolean autoScrollEnabled = false;
    public final int[] prayerImages = {
            R.drawable.muslim_prayer_1,
            R.drawable.muslim_prayer_2,
            R.drawable.muslim_prayer_3,
            R.drawable.muslim_prayer_4,
            R.drawable.muslim_prayer_5
    };


    @Override
    public final void B(Bundle bundle) {
        super.B(bundle);
        if (cd0.H(2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this);
        }
        v0 = 0;
        w0 = R.style.Theme_AppCompat_Light_NoActionBar_FullScreen_Setting;
    }

    @Override
    public final View C(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.bottomsheet_donation, container, false);
    }
    @Override
    public final void E() {
        super.E();
        handler.removeCallbacks(slideRunnable);
    }

    @Override
    public final int Z() {
        return R.style.BottomSheetTheme;
    }

    @Override
    public final void L() {
        super.L();
        Dialog dialog = this.C0;
        if (dialog instanceof hh) {
            hh d = (hh) dialog;
            View bs = d.findViewById(R.id.design_bottom_sheet);
            if (bs != null) {
                bs.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                BottomSheetBehavior<View> b = BottomSheetBehavior.from(bs);
                b.H(BottomSheetBehavior.STATE_EXPANDED);
                b.e0 = true;
            }
        }
    }

    @Override
    public final void N(View view, Bundle savedInstanceState) {
        titles = new String[] {
                r(R.string.donation_title_1),
                r(R.string.donation_title_2),
                r(R.string.donation_title_3),
                r(R.string.donation_title_4),
                r(R.string.donation_title_5)
        };

        donationHelper = BillingManager.getInstance(R());

        imagePager = view.findViewById(R.id.imagePagerBottomSheet);
        sliderDescription = view.findViewById(R.id.slider_description);


        ContentAdapter contentAdapter = new ContentAdapter(prayerImages, 3, titles);
        imagePager.setAdapter(contentAdapter);

        // Register the page change callback directly in the pager's callback list
        ((ArrayList) imagePager.x.b).add(new op(this, 1));
        slideRunnable = new xc(this, 4);
        handler.postDelayed(slideRunnable, 4000);


        int[] btnIds = {
                R.id.donationSmallBS, R.id.donationMediumBS,
                R.id.donationLargeBS, R.id.donationXLargeBS,
                R.id.donationXXLargeBS, R.id.donationMegaBS
        };
        String[] mediums = {
                "donation_small", "donation_medium", "donation_large",
                "donation_xlarge", "donation_xxlarge", "donation_mega"
        };

        for (int i = 0; i < btnIds.length; i++) {
            final String m = mediums[i];
            Button b = view.findViewById(btnIds[i]);

            b.setOnClickListener(new AthkarClickListener(this, b, m, 1));
            if (m.equals(selectedMedium)) selectButton(b);
            else b.setSelected(false);
        }

        View btnClose = view.findViewById(R.id.btn_close_donation);
        if (btnClose != null) btnClose.setOnClickListener(new w10(this, 0));

        view.findViewById(R.id.btn_donate_bs).setOnClickListener(new w10(this, 1));

        view.findViewById(R.id.btn_view_ads_bs).setOnClickListener(new w10(this, 2));
    }

    public final void selectButton(Button b) {
        if (selectedButton != null) selectedButton.setSelected(false);
        b.setSelected(true);
        selectedButton = b;
        AnimatorSet a = new AnimatorSet();

        // Animation
        a.playTogether(
                ObjectAnimator.ofFloat(b, "scaleX", 1f, 1.05f, 1f),
                ObjectAnimator.ofFloat(b, "scaleY", 1f, 1.05f, 1f)
        );

        a.setDuration(300);
        a.start();
    }
}
