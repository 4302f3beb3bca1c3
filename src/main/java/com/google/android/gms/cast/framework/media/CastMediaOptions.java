/*
 * Holds a cast session's media settings in five final fields set once by the constructor, and
 * exposes them through getters. writeToParcel delegates to CastMediaOptionsCreator, so the parcel
 * layout is defined in that one class.
 */
package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Media settings of a cast session: the media intent receiver and expanded controller activity class names, an
 * image picker binder and the notification options. CastMediaOptionsCreator gives the field ids.
 */
public class CastMediaOptions extends AbstractSafeParcelable {
    /**
     * Parcel readers use this to rebuild the object, for example CastOptionsCreator for its field
     * 7.
     */
    public static final Parcelable.Creator<CastMediaOptions> CREATOR = new CastMediaOptionsCreator();
    private final int versionCode;
    private final String mediaIntentReceiverClassName;
    private final String expandedControllerActivityClassName;
    private final IBinder imagePicker;
    private final NotificationOptions notificationOptions;

    /**
     * Package-private and unchecked, so any argument may be null, and the getters return it
     * exactly as stored.
     */
    CastMediaOptions(int versionCode, String mediaIntentReceiverClassName, String expandedControllerActivityClassName,
            IBinder imagePicker, NotificationOptions notificationOptions) {
        this.versionCode = versionCode;
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        this.imagePicker = imagePicker;
        this.notificationOptions = notificationOptions;
    }

    int getVersionCode() {
        return versionCode;
    }

    public String getMediaIntentReceiverClassName() {
        return mediaIntentReceiverClassName;
    }

    public NotificationOptions getNotificationOptions() {
        return notificationOptions;
    }

    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }

    public IBinder getImagePickerBinder() {
        return imagePicker;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Delegating keeps the write layout beside the matching read code in the creator.
        CastMediaOptionsCreator.writeToParcel(this, parcel, flags);
    }
}
