/*
 * Client-side Binder proxy for the measurement service interface. Each method writes its arguments
 * into a Parcel from obtainParcel in a fixed order, then sends it under a numeric transaction
 * code. Calls without a result go through transactVoid. Calls that return data use
 * transactWithReply, read the result from the reply Parcel, and then recycle it. The write order
 * and codes must match what the remote side reads, so reordering writes or changing a code breaks
 * the call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy2 extends RemoteProxyBase implements MeasurementService {
    public MeasurementServiceProxy2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 5);
    }

    @Override
    public final void clearMeasurementData(ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        transactVoid(parcel, 4);
    }

    @Override
    public final void setUserPropertyConsent(ObjectWrapper2 wrapper, ConditionalPropertyParcel conditionalPropertyParcel, ServiceCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        ParcelUtils.writeParcelable(parcel, conditionalPropertyParcel);
        ParcelUtils.writeBinder(parcel, callback);
        transactVoid(parcel, 29);
    }

    @Override
    public final void disconnectSession(ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        transactVoid(parcel, 20);
    }

    @Override
    public final void endSession(ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        transactVoid(parcel, 26);
    }

    @Override
    public final void beginSession(ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        transactVoid(parcel, 18);
    }

    @Override
    public final void startMeasuringEvents(ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        transactVoid(parcel, 6);
    }

    @Override
    public final List getConditionalUserProperties(String packageName, String origin, String name) {
        Parcel parcel = obtainParcel();
        // The first string slot always receives null, whatever packageName holds; origin and name
        // follow in that order.
        parcel.writeString(null);
        parcel.writeString(origin);
        parcel.writeString(name);
        Parcel reply = transactWithReply(parcel, 17);
        // The reply holds a typed list of EventParcel entries. It is recycled only after the list
        // is fully built, because the list is read from it.
        ArrayList list = reply.createTypedArrayList(EventParcel.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final byte[] getEventBytes(String packageName, ConfigParcel configParcel) {
        Parcel parcel = obtainParcel();
        // In this call the config parcel goes first and the package name second; the remote side
        // reads them in this order under code 9.
        ParcelUtils.writeParcelable(parcel, configParcel);
        parcel.writeString(packageName);
        Parcel reply = transactWithReply(parcel, 9);
        // Parcel.createByteArray returns null when the reply encodes a null array, so callers may
        // get null.
        byte[] bytes = reply.createByteArray();
        reply.recycle();
        return bytes;
    }

    @Override
    public final void storeConditionalProperty(EventParcel eventParcel, ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, eventParcel);
        ParcelUtils.writeParcelable(parcel, wrapper);
        transactVoid(parcel, 12);
    }

    @Override
    public final void resetMeasurementState(ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        transactVoid(parcel, 27);
    }

    @Override
    public final void setConsentSettings(Bundle bundle, ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, bundle);
        ParcelUtils.writeParcelable(parcel, wrapper);
        transactVoid(parcel, 19);
    }

    @Override
    public final InstanceIdParcel getAppInstanceId(ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        Parcel reply = transactWithReply(parcel, 21);
        // A single InstanceIdParcel is rebuilt from the reply through its CREATOR before the reply
        // is recycled.
        InstanceIdParcel instanceIdParcel = (InstanceIdParcel) ParcelUtils.createParcelable(reply, InstanceIdParcel.CREATOR);
        reply.recycle();
        return instanceIdParcel;
    }

    @Override
    public final List getUserProperties(String packageName, String origin, boolean flag, ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        parcel.writeString(packageName);
        parcel.writeString(origin);
        ClassLoader classLoader = ParcelUtils.classLoader;
        // Parcels have no boolean write here, so the flag travels as an int: 1 for true, 0 for
        // false.
        parcel.writeInt(flag ? 1 : 0);
        ParcelUtils.writeParcelable(parcel, wrapper);
        Parcel reply = transactWithReply(parcel, 14);
        ArrayList list = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final void logEventWithPolicy(ConfigParcel configParcel, ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, configParcel);
        ParcelUtils.writeParcelable(parcel, wrapper);
        transactVoid(parcel, 1);
    }

    @Override
    public final void sendEventWithCallback(ObjectWrapper2 wrapper, Bundle bundle, CallbackParcel callbackParcel) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        ParcelUtils.writeParcelable(parcel, bundle);
        // As in setUserPropertyConsent, the callback is written as a binder after the wrapper and
        // bundle; the code is 31.
        ParcelUtils.writeBinder(parcel, callbackParcel);
        transactVoid(parcel, 31);
    }

    @Override
    public final void unregisterListener(ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        transactVoid(parcel, 25);
    }

    @Override
    public final void setCurrentScreen(long timestamp, String screenName, String packageName, String screenClass) {
        Parcel parcel = obtainParcel();
        // The timestamp is written as a long first, then the three strings in parameter order,
        // under code 10.
        parcel.writeLong(timestamp);
        parcel.writeString(screenName);
        parcel.writeString(packageName);
        parcel.writeString(screenClass);
        transactVoid(parcel, 10);
    }

    @Override
    public final void registerEventListener(ObjectWrapper2 wrapper, EventListenerProxy eventListenerProxy) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        ParcelUtils.writeParcelable(parcel, eventListenerProxy);
        transactVoid(parcel, 30);
    }

    @Override
    public final void setUserProperty(UserPropertyParcel userPropertyParcel, ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, userPropertyParcel);
        ParcelUtils.writeParcelable(parcel, wrapper);
        transactVoid(parcel, 2);
    }

    @Override
    public final String getAppInstanceIdString(ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, wrapper);
        Parcel reply = transactWithReply(parcel, 11);
        // The only result is a single string read from the reply, which may be null if the remote
        // side wrote none.
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final List getConditionalProperties(String packageName, String origin, ObjectWrapper2 wrapper) {
        Parcel parcel = obtainParcel();
        parcel.writeString(packageName);
        parcel.writeString(origin);
        ParcelUtils.writeParcelable(parcel, wrapper);
        Parcel reply = transactWithReply(parcel, 16);
        // Same list shape as getConditionalUserProperties, but sent under code 16 with packageName
        // actually written and a wrapper appended.
        ArrayList list = reply.createTypedArrayList(EventParcel.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final List getUserPropertiesByName(String packageName, String origin, String name, boolean flag) {
        Parcel parcel = obtainParcel();
        // Like code 17, the first slot always receives null instead of packageName; the boolean
        // follows the two strings as an int.
        parcel.writeString(null);
        parcel.writeString(origin);
        parcel.writeString(name);
        ClassLoader classLoader = ParcelUtils.classLoader;
        parcel.writeInt(flag ? 1 : 0);
        Parcel reply = transactWithReply(parcel, 15);
        ArrayList list = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        reply.recycle();
        return list;
    }
}
