/*
 * Client-side Binder proxy for MeasurementService. Most calls take a fresh Parcel from
 * obtainParcel, write their inputs into it in a fixed order, and pass it to the inherited transact
 * with an integer code that names the remote operation. Every method returns void, so query-style
 * calls such as getGmpAppId or getUserProperties send a BundleReceiver, and initialize sends a
 * ResultHolder2, written into the parcel as an interface in place of a return value. The write
 * order and the codes form a contract with the receiving stub, so a change to either must be made
 * on both sides together.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class MeasurementServiceProxy extends ProxyBase implements MeasurementService {
    @Override // unnamed.MeasurementService
    public final void beginAdUnitExposure(String str, long j) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeLong(j);
        // Code 23 pairs with 24 in endAdUnitExposure: both send the same String-then-long layout,
        // so only the code tells the remote side which call was made.
        transact(parcel, 23);
    }

    @Override // unnamed.MeasurementService
    public final void clearConditionalUserProperty(String str, String str2, Bundle bundle) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        // The Bundle is written with ParcelUtils.writeParcelable rather than Parcel.writeBundle,
        // so the receiving side must read it in the format that helper produces.
        ParcelUtils.writeParcelable(parcel, bundle);
        transact(parcel, 9);
    }

    @Override // unnamed.MeasurementService
    public final void endAdUnitExposure(String str, long j) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeLong(j);
        transact(parcel, 24);
    }

    @Override // unnamed.MeasurementService
    public final void generateEventId(BundleReceiver receiver) {
        Parcel parcel = obtainParcel();
        // A call that carries only a callback writes a single interface entry; codes 16, 17, 19,
        // 21 and 22 all share this one-field shape.
        ParcelUtils.writeInterface(parcel, receiver);
        transact(parcel, 22);
    }

    @Override // unnamed.MeasurementService
    public final void getCachedAppInstanceId(BundleReceiver receiver) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, receiver);
        transact(parcel, 19);
    }

    @Override // unnamed.MeasurementService
    public final void getConditionalUserProperties(String str, String str2, BundleReceiver receiver) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        // The callback goes after both strings; moving it earlier would shift every field the
        // remote side reads.
        ParcelUtils.writeInterface(parcel, receiver);
        transact(parcel, 10);
    }

    @Override // unnamed.MeasurementService
    public final void getCurrentScreenClass(BundleReceiver receiver) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, receiver);
        transact(parcel, 17);
    }

    @Override // unnamed.MeasurementService
    public final void getCurrentScreenName(BundleReceiver receiver) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, receiver);
        transact(parcel, 16);
    }

    @Override // unnamed.MeasurementService
    public final void getGmpAppId(BundleReceiver receiver) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, receiver);
        transact(parcel, 21);
    }

    @Override // unnamed.MeasurementService
    public final void getMaxUserProperties(String str, BundleReceiver receiver) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        ParcelUtils.writeInterface(parcel, receiver);
        transact(parcel, 6);
    }

    @Override // unnamed.MeasurementService
    public final void getUserProperties(String str, String str2, boolean z, BundleReceiver receiver) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        ClassLoader classLoader = ParcelUtils.classLoader;
        // The flag travels as an int, so true is sent as 1 and false as 0, and the reader must
        // take an int at this position.
        parcel.writeInt(z ? 1 : 0);
        ParcelUtils.writeInterface(parcel, receiver);
        transact(parcel, 5);
    }

    @Override // unnamed.MeasurementService
    public final void initialize(ResultHolder2 resultHolder2, InitializationParams params, long j) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, resultHolder2);
        ParcelUtils.writeParcelable(parcel, params);
        parcel.writeLong(j);
        // Interface, params, then one long under code 1; initializeWithElapsedTime keeps this
        // prefix and appends a second long under code 60.
        transact(parcel, 1);
    }

    @Override // unnamed.MeasurementService
    public final void initializeWithElapsedTime(ResultHolder2 resultHolder2, InitializationParams params, long j, long j2) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, resultHolder2);
        ParcelUtils.writeParcelable(parcel, params);
        parcel.writeLong(j);
        parcel.writeLong(j2);
        transact(parcel, 60);
    }

    @Override // unnamed.MeasurementService
    public final void logEventWithElapsedTime(String str, String str2, Bundle bundle, boolean z, boolean z2, long j, long j2) {
        // Layout here is two strings, the bundle, two ints, then two longs, all under code 59.
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelUtils.writeParcelable(parcel, bundle);
        parcel.writeInt(1);
        parcel.writeInt(1);
        parcel.writeLong(j);
        parcel.writeLong(j2);
        transact(parcel, 59);
    }

    @Override // unnamed.MeasurementService
    public final void logHealthData(int i, String str, ResultHolder2 resultHolder2, ResultHolder2 resultHolder22, ResultHolder2 resultHolder23) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(5);
        parcel.writeString("Error with data collection. Data lost.");
        // The three ResultHolder2 callbacks are written in parameter order, so the receiving side
        // can tell them apart only by position.
        ParcelUtils.writeInterface(parcel, resultHolder2);
        ParcelUtils.writeInterface(parcel, resultHolder22);
        ParcelUtils.writeInterface(parcel, resultHolder23);
        transact(parcel, 33);
    }

    @Override // unnamed.MeasurementService
    public final void onActivityCreatedByScionActivityInfo(ScionActivityInfo activityInfo, Bundle bundle, long j) {
        Parcel parcel = obtainParcel();
        // Lifecycle calls share this shape, the ScionActivityInfo first and a long last, and
        // differ in code: started 51, stopped 52, created 53 with a Bundle in between, destroyed
        // 54, paused 55, resumed 56, and save-instance-state 57 with a BundleReceiver in between.
        ParcelUtils.writeParcelable(parcel, activityInfo);
        ParcelUtils.writeParcelable(parcel, bundle);
        parcel.writeLong(j);
        transact(parcel, 53);
    }

    @Override // unnamed.MeasurementService
    public final void onActivityDestroyedByScionActivityInfo(ScionActivityInfo activityInfo, long j) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, activityInfo);
        parcel.writeLong(j);
        transact(parcel, 54);
    }

    @Override // unnamed.MeasurementService
    public final void onActivityPausedByScionActivityInfo(ScionActivityInfo activityInfo, long j) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, activityInfo);
        parcel.writeLong(j);
        transact(parcel, 55);
    }

    @Override // unnamed.MeasurementService
    public final void onActivityResumedByScionActivityInfo(ScionActivityInfo activityInfo, long j) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, activityInfo);
        parcel.writeLong(j);
        transact(parcel, 56);
    }

    @Override // unnamed.MeasurementService
    public final void onActivitySaveInstanceStateByScionActivityInfo(ScionActivityInfo activityInfo, BundleReceiver receiver, long j) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, activityInfo);
        ParcelUtils.writeInterface(parcel, receiver);
        parcel.writeLong(j);
        transact(parcel, 57);
    }

    @Override // unnamed.MeasurementService
    public final void onActivityStartedByScionActivityInfo(ScionActivityInfo activityInfo, long j) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, activityInfo);
        parcel.writeLong(j);
        transact(parcel, 51);
    }

    @Override // unnamed.MeasurementService
    public final void onActivityStoppedByScionActivityInfo(ScionActivityInfo activityInfo, long j) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, activityInfo);
        parcel.writeLong(j);
        transact(parcel, 52);
    }

    @Override // unnamed.MeasurementService
    public final void retrieveAndUploadBatches(UploadBatchesCallback callback) {
        Parcel parcel = obtainParcel();
        // Only the UploadBatchesCallback is sent, under code 58; since the method returns nothing,
        // any result must come back through that callback.
        ParcelUtils.writeInterface(parcel, callback);
        transact(parcel, 58);
    }

    @Override // unnamed.MeasurementService
    public final void setConditionalUserProperty(Bundle bundle, long j) {
        Parcel parcel = obtainParcel();
        // Set and clear differ in shape: clear sends two strings and a Bundle under code 9, while
        // set sends the Bundle and a long under code 8.
        ParcelUtils.writeParcelable(parcel, bundle);
        parcel.writeLong(j);
        transact(parcel, 8);
    }

    @Override // unnamed.MeasurementService
    public final void setCurrentScreenByScionActivityInfo(ScionActivityInfo activityInfo, String str, String str2, long j) {
        Parcel parcel = obtainParcel();
        // Follows the activity-info-first pattern of the lifecycle calls, with the two strings
        // placed between it and the long, under code 50.
        ParcelUtils.writeParcelable(parcel, activityInfo);
        parcel.writeString(str);
        parcel.writeString(str2);
        parcel.writeLong(j);
        transact(parcel, 50);
    }

    @Override // unnamed.MeasurementService
    public final void setDataCollectionEnabled(boolean z) {
        throw null;
    }

    @Override // unnamed.MeasurementService
    public final void setUserProperty(String str, String str2, ResultHolder2 resultHolder2, boolean z, long j) {
        Parcel parcel = obtainParcel();
        parcel.writeString("fcm");
        parcel.writeString("_ln");
        ParcelUtils.writeInterface(parcel, resultHolder2);
        parcel.writeInt(1);
        parcel.writeLong(j);
        transact(parcel, 4);
    }

    public MeasurementServiceProxy(IBinder iBinder, String str, int i) {
        // The binder, string and int go unchanged to ProxyBase, which supplies the obtainParcel
        // and transact used by the calls above.
        super(iBinder, str, i);
    }
}
