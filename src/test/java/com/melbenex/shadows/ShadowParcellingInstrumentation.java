package com.melbenex.shadows;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Robolectric keeps the intent of a started activity as the caller's object, so the objects in
 * its extras still change with the caller (SubjectDownloadManager clears the list it handed to
 * ComposeActivity). The system writes the intent to a Parcel when the activity is started; so
 * does this shadow, and the started activity gets the copy read back from it.
 */
@Implements(Instrumentation.class)
public class ShadowParcellingInstrumentation extends ShadowInstrumentation {

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) {
        return super.execStartActivity(who, contextThread, token, target, handedOver(intent), requestCode, options);
    }

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            String target, Intent intent, int requestCode, Bundle options) {
        return super.execStartActivity(who, contextThread, token, target, handedOver(intent), requestCode, options);
    }

    /** The intent as the system hands it to the started activity: a copy read back from a Parcel. */
    public static Intent handedOver(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(ShadowParcellingInstrumentation.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }
}
