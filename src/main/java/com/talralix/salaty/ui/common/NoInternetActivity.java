package com.talralix.salaty.ui.common;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.talralix.salaty.R;

import unnamed.BaseActivity;
import unnamed.ReceiverDispatcher;

/**
 * Both buttons report the same result code, so a caller cannot tell retry from exit by the result
 * alone.
 */
public class NoInternetActivity extends BaseActivity {
    public boolean hasInternet = false;
    public ReceiverDispatcher internetReceiver;
    public Button retryButton;
    public ImageView exitButton;

    /**
     * Equals Activity.RESULT_CANCELED (0).
     */
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove default top margin and force edge-to-edge layout (transparent system bars).
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.layout_no_internet);

        final View layout = findViewById(R.id.noInternetLayout);

        // Apply the window insets to the layout.
        ViewCompat.setOnApplyWindowInsetsListener(layout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        retryButton = findViewById(R.id.retryButton);
        exitButton = findViewById(R.id.exitButton);

        retryButton.setOnClickListener(v -> {
            // Close this activity and go back.
            setResult(NoInternetActivity.defaultCode, null);
            finish();
        });

        exitButton.setOnClickListener(v -> {
            // Close the whole application.
            setResult(NoInternetActivity.defaultCode, null);
            // finishAffinity finishes this activity and every activity below it in the same task
            // affinity, not only this screen.
            finishAffinity();
        });

        // Register network receiver to dynamically monitor if the internet is reconnected at any time or not.
        internetReceiver = new ReceiverDispatcher(this, 4);
        IntentFilter filter = new IntentFilter("com.talralix.salaty.INTERNET_RESTORED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The RECEIVER_NOT_EXPORTED flag only exists on API 33+.
            registerReceiver(internetReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(internetReceiver, filter);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregister network receiver to release resources when the activity is destroyed.
        if (internetReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. It is swallowed so teardown never fails here.
            try {
                unregisterReceiver(internetReceiver);
            } catch (IllegalArgumentException ignored) {}
        }
    }
}
