/*
 * Builds the subscription screen. onCreate sets up the toolbar and static texts, shows a banner
 * only to users who are not ad-free and are online, and routes both plan cards and buttons to
 * selectPlan. selectPlan records the plan, calls updatePlanCard once per card with opposite
 * selected flags, swaps the footer text and pulses the chosen card. updatePlanCard restyles a card
 * and rewires its button, so the most recent selectPlan call decides what each button does.
 * onDestroy releases the BillingManager obtained during creation.
 */
package com.talralix.salaty;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import unnamed.AppUtils;
import unnamed.BannerLoader;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.LayoutCallback;
import unnamed.SubscriptionClickListener;

public class SubscriptionActivity extends BaseActivity {

    public static int INITIAL_ZERO;

    public BillingManager billing;
    public CardView monthlyCard, yearlyCard;
    public Button monthlyButton, yearlyButton;
    public TextView offerText;
    public LinearLayout benefitsList;
    /**
     * Only selectPlan writes this field. onCreate ends with selectPlan("yearly"), so after
     * creation it reads "yearly" until the user picks monthly.
     */
    public String selectedPlan = "monthly";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Despite its name this holds a drawable id. A fromMain extra of true gives the back
        // arrow, and a missing or false extra gives the close icon. Either icon finishes the
        // activity.
        int startPlan = getIntent().getBooleanExtra("fromMain", false)
                ? R.drawable.ic_arrow_back_48 : R.drawable.icon_close_48 ;
        toolbar.setNavigationIcon(startPlan);

        toolbar.setNavigationOnClickListener(v -> finish());

        billing = BillingManager.getInstance(this);

        benefitsList = findViewById(R.id.benefits_list);
        monthlyCard = findViewById(R.id.card_monthly);
        yearlyCard = findViewById(R.id.card_yearly);
        monthlyButton = findViewById(R.id.subscriptionMonthly);
        yearlyButton = findViewById(R.id.subscriptionYearly);
        offerText = findViewById(R.id.subscriptionOfferText);

        TextView donationText = findViewById(R.id.donation_salaty);
        String donationMsg = getString(R.string.donation_salaty);
        SpannableString spannable = new SpannableString(donationMsg);
        String percentage = "2.5%";
        // indexOf returns -1 when the translated message has no "2.5%", and then no span is
        // applied. If "2.5%" starts at index 12, both spans cover 12 to 16, the four characters of
        // the figure.
        int startIndex = donationMsg.indexOf(percentage);
        if (startIndex >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD),
                    startIndex,
                    startIndex + percentage.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                    startIndex,
                    startIndex + percentage.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        donationText.setText(spannable);

        TextView termsLink = findViewById(R.id.terms_link);
        String termsText = getString(R.string.terms);
        termsLink.setText(Html.fromHtml(termsText, Html.FROM_HTML_MODE_LEGACY));
        termsLink.setOnClickListener(new SubscriptionClickListener(this, 3));

        int[] descriptions = {
                R.string.premium_description_00,
                R.string.premium_description_01,
                R.string.premium_description_02,
                R.string.premium_description_03
        };

        // i visits every child, but j moves only when a child holds a description view, so rows
        // without one use up no string. With children header, row, row, the two rows get
        // descriptions 00 and 01. Any described rows after the fourth keep their layout text.
        for (int i = 0, j = 0; i < benefitsList.getChildCount(); i++) {
            View child = benefitsList.getChildAt(i);
            TextView descView = child.findViewById(R.id.text_premium_description);
            if (descView != null && j < descriptions.length) {
                descView.setText(getString(descriptions[j]));
                j++;
            }
        }

        FrameLayout adContainer = findViewById(R.id.adContainer);
        boolean premium = BillingManager.isAdFree(this);
        boolean online = AppUtils.isNetworkAvailable(this);
        // The banner loads only when the user is not ad-free and a network is available. In every
        // other case the container is set to GONE, so it takes no space.
        if (!premium && online) {
            BannerLoader.loadBanner(this, adContainer, getString(R.string.Anchor_Banner_No_Home));
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (billing != null) {
            billing.setListener(new LayoutCallback(adContainer, 3));
        }


        TextView badgeText = findViewById(R.id.badge_text);
        if (badgeText != null) {
            badgeText.setRotation(0f);
            badgeText.setTranslationX(0f);
            badgeText.setTranslationY(0f);
        }

        monthlyCard.setOnClickListener(v -> selectPlan("monthly"));
        yearlyCard.setOnClickListener(v -> selectPlan("yearly"));

        monthlyButton.setOnClickListener(v -> selectPlan("monthly"));
        yearlyButton.setOnClickListener(v -> selectPlan("yearly"));

        // This runs after the button listeners above, so updatePlanCard replaces them: the yearly
        // button gets the SubscriptionClickListener built with 4, and the monthly button reselects
        // monthly. The screen therefore opens with yearly selected.
        selectPlan("yearly");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billing != null) {
            // billing came from getInstance rather than being built here. The activity clears the
            // manager's state field before dropping its own reference.
            billing.state = null;
            billing = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void selectPlan(String plan) {
        selectedPlan = plan;

        // Only the exact string "monthly" selects monthly. Any other value, including null, counts
        // as yearly, so exactly one card ends up selected.
        boolean isMonthly = "monthly".equals(plan);
        updatePlanCard(monthlyCard, monthlyButton, "monthly", isMonthly);
        updatePlanCard(yearlyCard, yearlyButton, "yearly", !isMonthly);

        if (isMonthly) {
            offerText.setText(getString(R.string.footer_monthly_subscription));
        } else {
            offerText.setText(getString(R.string.footer_yearly_subscription));
        }

        // Scale animation only on selected card
        CardView selectedCard = isMonthly ? monthlyCard : yearlyCard;
        // Scales only the chosen card from 1 to 1.05 and back to 1 over 200 ms, so it ends at its
        // original size.
        AnimatorSet scale = new AnimatorSet();
        scale.playTogether(
                ObjectAnimator.ofFloat(selectedCard, "scaleX", 1f, 1.05f, 1f),
                ObjectAnimator.ofFloat(selectedCard, "scaleY", 1f, 1.05f, 1f)
        );
        scale.setDuration(200);
        scale.start();
    }

    public final void updatePlanCard(CardView card, Button button, String plan, boolean selected) {
        if (selected) {
            // Elevation is given in dp and converted to pixels with the screen density. At density
            // 2.0 the selected card gets 16 px and an unselected one gets 4 px.
            card.setCardElevation(Math.round(8 * getResources().getDisplayMetrics().density));
            card.setCardBackgroundColor(Color.WHITE);
            button.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.gold));
            button.setTextColor(Color.BLACK);
            button.setText(getString(R.string.subscription_now));
            // Only the selected card's button carries this listener. Pressing the other button
            // first makes its plan the selected one.
            button.setOnClickListener(new SubscriptionClickListener(this, 4));
        } else {
            card.setCardElevation(Math.round(2 * getResources().getDisplayMetrics().density));
            card.setCardBackgroundColor(Color.parseColor("#F5F5F5")); // light grayish
            button.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.dark_gray));
            button.setTextColor(Color.WHITE);
            button.setText(getString(R.string.select));
            button.setOnClickListener(v -> selectPlan(plan));
        }
    }
}
