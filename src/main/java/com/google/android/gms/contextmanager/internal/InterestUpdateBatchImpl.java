/*
 * Carries a batch of interest record operations as a parcelable value. Each Operation holds an int
 * type, an InterestRecordStub and a record key string. The public constructor starts an empty
 * batch at version 1 for building, and the package-private one takes a version and list as given.
 * Writing is handed to InterestUpdateBatchImplCreator and to
 * InterestUpdateBatchImplOperationCreator for each operation.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.contextmanager.interest.InterestRecordStub;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;

public class InterestUpdateBatchImpl extends AbstractSafeParcelable {

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        InterestUpdateBatchImplCreator.writeToParcel(this, parcel, flags);
    }

    public static final Parcelable.Creator<InterestUpdateBatchImpl> CREATOR =
            new InterestUpdateBatchImplCreator();

    /**
     * One change in the batch, parceled by its own creator.
     */
    public static class Operation extends AbstractSafeParcelable {

        public final InterestRecordStub interestRecord;

        public final int type;

        public final String recordKey;

        Operation(int versionCode, int type, InterestRecordStub interestRecord, String recordKey) {
            this.versionCode = versionCode;
            this.type = type;
            this.interestRecord = interestRecord;
            this.recordKey = recordKey;
        }

        public static final Parcelable.Creator<Operation> CREATOR =
                new InterestUpdateBatchImplOperationCreator();

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            InterestUpdateBatchImplOperationCreator.writeToParcel(this, parcel, flags);
        }

        public final int versionCode;
    }

    public final ArrayList<Operation> operations;

    /**
     * Starts version 1 with an empty mutable list; callers add operations to the final list rather
     * than replacing it.
     */
    public InterestUpdateBatchImpl() {
        this.versionCode = 1;
        operations = new ArrayList<Operation>();
    }

    /**
     * Stores the given list as is, without copying it.
     */
    InterestUpdateBatchImpl(int versionCode, ArrayList<Operation> operations) {
        this.versionCode = versionCode;
        this.operations = operations;
    }

    public final int versionCode;
}
