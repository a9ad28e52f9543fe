package unnamed;

/**
 * One page of the onboarding: its texts and icon, and the permission its button asks for (null
 * when it asks for none). permissionGranted is the last answer (null until asked).
 */
public final class OnboardingItem {
    public final int titleRes;
    public final int textRes;
    public final int iconRes;
    public final String permission;
    public Boolean permissionGranted;

    public OnboardingItem(int titleRes, int textRes, int iconRes, String permission) {
        this.titleRes = titleRes;
        this.textRes = textRes;
        this.iconRes = iconRes;
        this.permission = permission;
    }
}
