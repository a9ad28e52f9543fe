/*
 * Walks the user through a fixed list of steps in a ViewPager2 that the user cannot swipe, so
 * currentPage and the pager move only through advancePage. A step's button either launches the
 * system permission prompt or, when the step needs no permission or already has it, advances. The
 * prompt's answer goes to an ActionTarget built on this activity. After the last step the screen
 * records onboarding_finished in salaty_prefs, opens the location screen and closes itself. The
 * adapter reads steps directly and can redraw only the button when it gets the "REFRESH_BUTTON"
 * payload.
 */
package com.talralix.salaty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talralix.salaty.ui.location;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionTarget;
import unnamed.BaseActivity;
import unnamed.OnboardingItem;

/**
 * Onboarding after the privacy consent: a pager of steps, each asking for one permission the app
 * works with (notifications for the athan alerts, location for finding the city). A step's button
 * asks for its permission; a grant (ActionTarget) moves on. After the last step the screen sets
 * salaty_prefs onboarding_finished and opens the location screen.
 */
public class OnboardingActivity extends BaseActivity {
    /**
     * Filled once in onCreate; its order is the page order and its size sets both the adapter's
     * item count and where advancePage stops.
     */
    public final List<OnboardingItem> steps = new ArrayList<>();
    /**
     * Index of the shown step. It tracks the pager only because swiping is disabled, and it must
     * stay within 0 and steps.size() - 1.
     */
    public int currentPage = 0;
    public RecyclerView.Adapter<StepHolder> pagerAdapter;
    public ViewPager2 pager;

    /**
     * Set in a field initializer so the launcher is registered before the activity starts, as the
     * Activity Result API requires.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActionTarget(this, 3));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Below Android 13 (TIRAMISU) the notification step carries no permission, so its button
        // reads "next" and goes straight on.
        steps.add(new OnboardingItem(R.string.onboarding_notifications_title, R.string.onboarding_notifications_text,
                R.drawable.onboarding_notifications, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.POST_NOTIFICATIONS : null));
        steps.add(new OnboardingItem(R.string.onboarding_location_title, R.string.onboarding_location_text,
                R.drawable.onboarding_location, Manifest.permission.ACCESS_FINE_LOCATION));
        pager = findViewById(R.id.onboarding_pager);
        // Pages change only through the step buttons.
        pager.setUserInputEnabled(false);
        pagerAdapter = new StepAdapter();
        pager.setAdapter(pagerAdapter);
    }

    /** The button of the current step: ask for its permission, or go on when there is none or it is granted. */
    public final void onStepButton() {
        // Uses currentPage, not the bound position; the two agree because the pager moves only
        // through advancePage.
        OnboardingItem step = steps.get(currentPage);
        if (step.permission != null
                && ContextCompat.checkSelfPermission(this, step.permission) != PackageManager.PERMISSION_GRANTED) {
            // This does not advance the page; moving on after the answer is left to the launcher's
            // callback.
            permissionLauncher.launch(step.permission);
        } else {
            advancePage();
        }
    }

    public final void advancePage() {
        // With the two steps, page 0 moves to page 1; on page 1 the else branch ends onboarding.
        if (currentPage < steps.size() - 1) {
            currentPage++;
            pager.setCurrentItem(currentPage);
        } else {
            // The flag is written before the location screen starts; apply() saves it
            // asynchronously.
            getSharedPreferences("salaty_prefs", MODE_PRIVATE).edit().putBoolean("onboarding_finished", true).apply();
            startActivity(new Intent(this, location.class));
            // Finishing keeps the onboarding screen out of the back stack.
            finish();
        }
    }

    public static final class StepHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView text;
        public final Button button;

        public StepHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.onboarding_icon);
            title = view.findViewById(R.id.onboarding_title);
            text = view.findViewById(R.id.onboarding_text);
            button = view.findViewById(R.id.onboarding_button);
        }
    }

    public final class StepAdapter extends RecyclerView.Adapter<StepHolder> {
        @NonNull
        @Override
        public StepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToParent false because RecyclerView attaches the view itself.
            return new StepHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onboarding_page, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StepHolder holder, int position) {
            OnboardingItem step = steps.get(position);
            holder.icon.setImageResource(step.iconRes);
            holder.title.setText(step.titleRes);
            holder.text.setText(step.textRes);
            // Set again on every full bind; the lambda ignores the holder's position and acts on
            // currentPage.
            holder.button.setOnClickListener(v -> onStepButton());
            bindButton(holder, step);
        }

        @Override
        public void onBindViewHolder(@NonNull StepHolder holder, int position, @NonNull List<Object> payloads) {
            // "REFRESH_BUTTON" (after a permission answer) only redraws the button.
            if (payloads.contains("REFRESH_BUTTON")) {
                // Redraws only the button label, leaving icon and texts untouched.
                bindButton(holder, steps.get(position));
            } else {
                // Without that payload, falls back to the full bind.
                onBindViewHolder(holder, position);
            }
        }

        public void bindButton(StepHolder holder, OnboardingItem step) {
            // Boolean.TRUE.equals treats a null permissionGranted as not granted; the system check
            // still runs in that case.
            boolean granted = step.permission == null || Boolean.TRUE.equals(step.permissionGranted)
                    || ContextCompat.checkSelfPermission(OnboardingActivity.this, step.permission) == PackageManager.PERMISSION_GRANTED;
            // Shows "next" once the step is satisfied and "allow" while its permission is still
            // missing.
            holder.button.setText(granted ? getString(R.string.onboarding_next) : getString(R.string.onboarding_allow));
        }

        @Override
        public int getItemCount() {
            return steps.size();
        }
    }
}
