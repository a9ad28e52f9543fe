/*
 * Handles dialog clicks for a SettingsFragment, with the action code choosing the response. Code 0
 * launches the notification policy access settings screen through the fragment's launcher. Any
 * other code unchecks the fragment's silent mode preference, if it exists.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.preference.TwoStatePreference;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
  public final int action;
  public final SettingsFragment fragment;

  public SettingsDialogListener(SettingsFragment settingsFragment, int action) {
    this.action = action;
    this.fragment = settingsFragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int i = this.action;
    SettingsFragment fragment = this.fragment;
    // The pressed button (which) is never consulted, so every button runs the same action.
    switch (i) {
      case 0:
        Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
        fragment.notificationPolicyLauncher.launch(intent);
        break;
      default:
        TwoStatePreference twoStatePreference = fragment.silentModePref;
        // A null preference is skipped, leaving nothing to change.
        if (twoStatePreference != null) {
          twoStatePreference.setChecked(false);
          break;
        }
        break;
    }
  }
}
