/*
 * Shows a donation bottom sheet that opens fully expanded. It runs an image slider with a caption
 * and offers six donation-size buttons, plus close, donate and view-ads actions. onViewCreated
 * looks up and wires every view and posts the slider's first auto-advance on a main-looper
 * handler. onDestroyView cancels that pending post. selectButton keeps at most one size button
 * marked selected and tracks it in selectedButton.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talralix.salaty.R;

public class DonationBottomSheet extends BottomSheetDialogFragment {

    /**
     * The button whose medium matches this value is preselected when the view is built. The
     * default matches the second button, donationMediumBS.
     */
    public String selectedMedium = "donation_medium";
    public String[] titles;
    public BillingManager donationHelper;
    public Button selectedButton;

    public ViewPager2 imagePager;
    public TextView sliderDescription;
    /**
     * Bound to the main looper, so slideRunnable runs on the UI thread, where the pager may be
     * touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SlideRunnable slideRunnable;
    public boolean autoScrollEnabled = false;
    /**
     * Five slides. The titles array built in onViewCreated also has five entries, and the two are
     * paired by position.
     */
    public final int[] prayerImages = {
            R.drawable.muslim_prayer_1,
            R.drawable.muslim_prayer_2,
            R.drawable.muslim_prayer_3,
            R.drawable.muslim_prayer_4,
            R.drawable.muslim_prayer_5
    };


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar_FullScreen_Setting);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottomsheet_donation, container, false);
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops any pending slideRunnable post, so it cannot run after the views it drives are
        // gone.
        handler.removeCallbacks(slideRunnable);
    }

    @Override
    public final int getTheme() {
        return R.style.BottomSheetTheme;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            View bs = d.findViewById(R.id.design_bottom_sheet);
            if (bs != null) {
                // WRAP_CONTENT lets the sheet size itself to its content. Expanding it and
                // skipping the collapsed state makes it open fully and go straight to hidden when
                // dragged down, without stopping half-open.
                bs.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                BottomSheetBehavior<View> b = BottomSheetBehavior.from(bs);
                b.setState(BottomSheetBehavior.STATE_EXPANDED);
                b.setSkipCollapsed(true);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Built here rather than at construction because getString needs the fragment to be
        // attached to a context.
        titles = new String[] {
                getString(R.string.donation_title_1),
                getString(R.string.donation_title_2),
                getString(R.string.donation_title_3),
                getString(R.string.donation_title_4),
                getString(R.string.donation_title_5)
        };

        donationHelper = BillingManager.getInstance(requireContext());

        imagePager = view.findViewById(R.id.imagePagerBottomSheet);
        sliderDescription = view.findViewById(R.id.slider_description);


        ContentAdapter contentAdapter = new ContentAdapter(prayerImages, 3, titles);
        imagePager.setAdapter(contentAdapter);

        // Register the page change callback in the pager's callback list
        imagePager.registerOnPageChangeCallback(new PageChangeCallback(this, 1));
        // The first slide change is scheduled 4000 ms after the view is created.
        slideRunnable = new SlideRunnable(this, 4);
        handler.postDelayed(slideRunnable, 4000);


        // btnIds and mediums are parallel arrays: entry i of one belongs with entry i of the
        // other. Both must keep the same length and order.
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

            // Each listener is given this fragment, its own button and its own medium, so every
            // click is handled per button.
            b.setOnClickListener(new AthkarClickListener(this, b, m, 1));
            // Only the button whose medium equals selectedMedium is selected and animated. Every
            // other button is explicitly set unselected.
            if (m.equals(selectedMedium)) selectButton(b);
            else b.setSelected(false);
        }

        View btnClose = view.findViewById(R.id.btn_close_donation);
        // The close button is null-checked because it may be absent from the layout, unlike the
        // donate and ads buttons below.
        if (btnClose != null) btnClose.setOnClickListener(new ViewClickListener(this, 3));

        view.findViewById(R.id.btn_donate_bs).setOnClickListener(new ViewClickListener(this, 4));

        view.findViewById(R.id.btn_view_ads_bs).setOnClickListener(new ViewClickListener(this, 5));
    }

    /**
     * Clears the previous selection first, so at most one button shows as selected. It then plays
     * a 300 ms pulse that scales both axes together from 1 to 1.05 and back to 1.
     */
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
