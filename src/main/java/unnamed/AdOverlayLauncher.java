/*
 * Shows a preloaded ad in a full-screen overlay. show() takes the ad holder from the adRequest
 * sink and marks the overlay controller active. It then builds playback options from the
 * useCustomTab flag and the appOpenAds state and resolves an orientation. Everything goes to the
 * default overlay helper in one AdOverlayInfoParcel. All collaborators are fixed in the
 * constructor, so every call of show() reuses the same controller, config and request info.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class AdOverlayLauncher implements AdLauncher {
    public final AdUnit adUnit;
    public final AdConfig adConfig;
    public final EventSink adRequest;
    public final OverlayController overlayController;
    public final AdRequestInfo adRequestInfo;
    public final boolean useCustomTab;
    public final AppOpenAds appOpenAds;
    public final OverlayDelegate overlayDelegate;
    public final Tracker tracker;

    public AdOverlayLauncher(AdUnit adUnit, EventSink adRequest, AdConfig adConfig, OverlayController overlayController, AdRequestInfo adRequestInfo, boolean useCustomTab, AppOpenAds appOpenAds, OverlayDelegate overlayDelegate, Tracker tracker) {
        this.adUnit = adUnit;
        this.adRequest = adRequest;
        this.adConfig = adConfig;
        this.overlayController = overlayController;
        this.adRequestInfo = adRequestInfo;
        this.useCustomTab = useCustomTab;
        this.appOpenAds = appOpenAds;
        this.overlayDelegate = overlayDelegate;
        this.tracker = tracker;
    }

    @Override
    public final AdConfig getAdConfig() {
        return adConfig;
    }

    @Override
    public final void show(boolean fullScreen, Context activity, OverlayCallback overlayCallback) {
        boolean useVideoVolumeForAppVolume;
        boolean disallowCustomClick;
        AdRequestInfo adRequestInfo = this.adRequestInfo;
        AppOpenAds appOpenAds = this.appOpenAds;
        // The result of adRequest is taken through Utils.await and cast to AppOpenAdHolder; its
        // adState supplies the payload handed to the overlay at the end.
        AppOpenAdHolder appOpenAdHolder = (AppOpenAdHolder) Utils.await(this.adRequest);
        OverlayController overlayController = this.overlayController;
        overlayController.setActive(true);
        // Without useCustomTab, click handling is always allowed; with it,
        // appOpenAds.canShow(true) decides.
        boolean isClickHandlingAllowed = this.useCustomTab ? appOpenAds.canShow(true) : true;
        boolean requireCustomClickGesture = false;
        if (this.useCustomTab) {
            // ready is read while holding the appOpenAds monitor, and its value becomes the third
            // playback option.
            synchronized (appOpenAds) {
                requireCustomClickGesture = appOpenAds.ready;
            }
            useVideoVolumeForAppVolume = requireCustomClickGesture;
            disallowCustomClick = true;
        } else {
            disallowCustomClick = false;
            useVideoVolumeForAppVolume = false;
        }
        float vol;
        // The volume is read from appOpenAds only in the useCustomTab case; otherwise it is 0.
        if (disallowCustomClick) {
            vol = appOpenAds.getVolume();
        } else {
            vol = 0.0f;
        }
        AdConfig config = adConfig;
        PlaybackOptions playback = new PlaybackOptions(isClickHandlingAllowed, true, useVideoVolumeForAppVolume, vol, fullScreen, config.immersive, false);
        // The callback hears onReady before the overlay is launched; a null callback is allowed
        // and skipped.
        if (overlayCallback != null) {
            overlayCallback.onReady();
        }
        AdOverlayHelper overlayHelper = AppComponents.DEFAULT.overlayHelper;
        AdOverlayInfoParcel.CREATOR.getClass();
        int orientation = config.orientation;

        // A config orientation of -1 is replaced from the request targeting: kind 1 gives 7 and
        // kind 2 gives 6. With no targeting or any other kind, a debug line is logged and -1 is
        // passed on unchanged.
        if (orientation == -1) {
            TargetingOrientation targeting = adRequestInfo.targeting;
            if (targeting != null) {
                int kind = targeting.kind;

                if (kind == 1) {
                    orientation = 7;
                } else if (kind == 2) {
                    orientation = 6;
                } else {
                    AdLog.logDebug("Error setting app open orientation; no targeting orientation available.");
                }
            } else {
                AdLog.logDebug("Error setting app open orientation; no targeting orientation available.");
            }
        }
        AdUnit adUnit = this.adUnit;
        String adUnitId = config.adUnitId;
        AdMeta adMeta = config.meta;
        String version = adMeta.version;
        String title = adMeta.title;
        // The delegate is passed only when the config reports it uses one; otherwise the parcel
        // gets null.
        OverlayDelegate delegate = config.usesOverlayDelegate() ? this.overlayDelegate : null;
        String requestLabel = adRequestInfo.requestLabel;
        String overlayId = overlayController.getOverlayId();
        overlayHelper.launch(activity, new AdOverlayInfoParcel((AdPayload) appOpenAdHolder.adState.get(), overlayController, orientation, adUnit, adUnitId, playback, version, title, requestLabel, overlayCallback, delegate, overlayId), true, this.tracker);

    }
}
