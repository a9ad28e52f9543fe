/*
 * Forwards one kind of change event to a FragmentManager, with listenerType picking which:
 * configuration change, trim-memory level, multi-window change, or picture-in-picture change for
 * any other value. Every branch casts the incoming value to its expected type and dispatches only
 * while owner.isParentAdded() is true, so events arriving before the parent is added are dropped.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigChangeListener implements ValueConsumer {
    public final int listenerType;
    public final FragmentManager owner;


    public ConfigChangeListener(FragmentManager fragmentManager, int i) {
        this.listenerType = i;
        this.owner = fragmentManager;
    }


    @Override
    public final void accept(Object obj) {
        FragmentManager fragmentManager = this.owner;
        switch (this.listenerType) {
            case 0:
                // The cast runs before the parent check, so a value of another type throws
                // ClassCastException even when nothing would be dispatched.
                Configuration configuration = (Configuration) obj;
                if (fragmentManager.isParentAdded()) {
                    fragmentManager.dispatchConfigurationChanged(false);
                    return;
                }
                return;
            case 1:
                Integer num = (Integer) obj;
                // 80 is the "complete" trim-memory level
                if (fragmentManager.isParentAdded() && num.intValue() == 80) {
                    fragmentManager.dispatchLowMemory(false);
                    return;
                }
                return;
            case 2:
                MultiWindowInfo multiWindowInfo = (MultiWindowInfo) obj;
                if (fragmentManager.isParentAdded()) {
                    boolean inMultiWindow = multiWindowInfo.inMultiWindowMode;
                    fragmentManager.dispatchMultiWindowModeChanged(false);
                    return;
                }
                return;
            default:
                PictureInPictureInfo pictureInPictureInfo = (PictureInPictureInfo) obj;
                if (fragmentManager.isParentAdded()) {
                    boolean inPictureInPicture = pictureInPictureInfo.inPictureInPictureMode;
                    fragmentManager.dispatchPictureInPictureModeChanged(false);
                    return;
                }
                return;
        }
    }
}
