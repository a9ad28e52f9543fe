package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens: an AppCompatActivity (the shrunk build's HostActivity is the same class). */
public class BaseActivity extends AppCompatActivity {
}
