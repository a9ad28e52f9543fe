package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens: an AppCompatActivity (the shrunk build's HostActivity is the same class) in the saved language. */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.attachLocale(base));
    }
}
