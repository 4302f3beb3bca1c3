/*
 * Serializes a profile settings entity into a SafeParcel record and rebuilds it from one.
 * writeToParcel wraps the fields in an object header and tags each with a numeric field id.
 * createFromParcel walks the record up to the end offset taken from that header and dispatches on
 * each id. So the two methods must agree on every id, but not on write order. Ids 1 to 8 carry the
 * status, gamer tag, stock image and five booleans, and id 1000 carries the version code; fields
 * absent from a record keep their defaults of null, false or zero.
 */
package com.google.android.gms.games.internal.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ProfileSettingsEntityCreator implements Parcelable.Creator<ProfileSettingsEntity> {
    /**
     * The version code goes out between ids 7 and 8; its position in the stream does not matter
     * because the reader matches on id, not on order.
     */
    static void writeToParcel(ProfileSettingsEntity profileSettingsEntity, Parcel parcel, int flags) {
        // The start offset returned here must be passed to finishObjectHeader to close the record
        // that validateObjectHeader later bounds on the read side.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, profileSettingsEntity.getStatus(), flags, false);
        SafeParcelWriter.writeString(parcel, 2, profileSettingsEntity.getGamerTag(), false);
        SafeParcelWriter.writeBoolean(parcel, 3, profileSettingsEntity.isGamerTagExplicitlySet());
        SafeParcelWriter.writeBoolean(parcel, 4, profileSettingsEntity.isProfileVisible());
        SafeParcelWriter.writeBoolean(parcel, 5, profileSettingsEntity.isVisibilityExplicitlySet());
        SafeParcelWriter.writeParcelable(parcel, 6, profileSettingsEntity.getStockProfileImage(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 7, profileSettingsEntity.isProfileDiscoverable());
        SafeParcelWriter.writeInt(parcel, 1000, profileSettingsEntity.getVersionCode());
        SafeParcelWriter.writeBoolean(parcel, 8, profileSettingsEntity.isAutoSignIn());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Reads fields until the parcel position reaches the record end, so fields may arrive in any
     * order and a repeated id overwrites the earlier value. Id 3 maps to firstFlag, 4 to
     * secondFlag, 5 to thirdFlag, 7 to fourthFlag and 8 to fifthFlag.
     */
    @Override
    public ProfileSettingsEntity createFromParcel(Parcel parcel) {
        // Each field is read into a temporary and copied back after the switch.
        boolean nextFourthFlag;
        StockProfileImageEntity nextStockImage;
        String nextText;
        boolean nextThirdFlag;
        boolean nextSecondFlag;
        boolean nextFirstFlag;
        int nextVersionCode;
        Status nextStatus;
        // validateObjectHeader consumes the header and returns the absolute position where this
        // record ends; every read below must stop there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults are returned for any field the record lacks. For example, a parcel
        // holding only id 2 yields version 0, a null status, a null stock image and all flags
        // false.
        int versionCode = 0;
        Status status = null;
        String text = null;
        StockProfileImageEntity stockImage = null;
        boolean fifthFlag = false;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean fourthFlag = false;
        while (parcel.dataPosition() < end) {
            // The header carries the field id used to dispatch below; the read call in the
            // matching case then consumes that field's payload.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    nextFourthFlag = fourthFlag;
                    nextStockImage = stockImage;
                    nextText = text;
                    nextThirdFlag = thirdFlag;
                    nextSecondFlag = secondFlag;
                    nextFirstFlag = firstFlag;
                    nextVersionCode = versionCode;
                    nextStatus = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    break;
                case 2:
                    nextStatus = status;
                    nextFourthFlag = fourthFlag;
                    nextStockImage = stockImage;
                    nextThirdFlag = thirdFlag;
                    nextSecondFlag = secondFlag;
                    nextFirstFlag = firstFlag;
                    nextVersionCode = versionCode;
                    nextText = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    nextStatus = status;
                    nextText = text;
                    nextFourthFlag = fourthFlag;
                    nextThirdFlag = thirdFlag;
                    nextSecondFlag = secondFlag;
                    nextVersionCode = versionCode;
                    nextFirstFlag = SafeParcelReader.readBoolean(parcel, header);
                    nextStockImage = stockImage;
                    break;
                case 4:
                    nextStatus = status;
                    nextText = text;
                    nextFourthFlag = fourthFlag;
                    nextThirdFlag = thirdFlag;
                    nextFirstFlag = firstFlag;
                    nextVersionCode = versionCode;
                    nextSecondFlag = SafeParcelReader.readBoolean(parcel, header);
                    nextStockImage = stockImage;
                    break;
                case 5:
                    nextStatus = status;
                    nextText = text;
                    nextFourthFlag = fourthFlag;
                    nextSecondFlag = secondFlag;
                    nextFirstFlag = firstFlag;
                    nextVersionCode = versionCode;
                    nextThirdFlag = SafeParcelReader.readBoolean(parcel, header);
                    nextStockImage = stockImage;
                    break;
                case 6:
                    nextStatus = status;
                    nextText = text;
                    nextFourthFlag = fourthFlag;
                    nextThirdFlag = thirdFlag;
                    nextSecondFlag = secondFlag;
                    nextFirstFlag = firstFlag;
                    nextVersionCode = versionCode;
                    nextStockImage = SafeParcelReader.createParcelable(parcel, header, StockProfileImageEntity.CREATOR);
                    break;
                case 7:
                    nextStatus = status;
                    nextText = text;
                    nextSecondFlag = secondFlag;
                    nextFirstFlag = firstFlag;
                    nextVersionCode = versionCode;
                    nextFourthFlag = SafeParcelReader.readBoolean(parcel, header);
                    nextStockImage = stockImage;
                    nextThirdFlag = thirdFlag;
                    break;
                case 8:
                    nextStatus = status;
                    nextFourthFlag = fourthFlag;
                    nextStockImage = stockImage;
                    nextText = text;
                    nextThirdFlag = thirdFlag;
                    nextSecondFlag = secondFlag;
                    nextFirstFlag = firstFlag;
                    nextVersionCode = versionCode;
                    // Field 8 is stored straight into fifthFlag rather than through a temporary;
                    // fifthFlag has no copy-back below, so this is the only place it changes after
                    // its default.
                    fifthFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 1000:
                    nextStatus = status;
                    nextFourthFlag = fourthFlag;
                    nextStockImage = stockImage;
                    nextText = text;
                    nextThirdFlag = thirdFlag;
                    nextSecondFlag = secondFlag;
                    nextFirstFlag = firstFlag;
                    nextVersionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    nextStatus = status;
                    nextFourthFlag = fourthFlag;
                    nextStockImage = stockImage;
                    nextText = text;
                    nextThirdFlag = thirdFlag;
                    nextSecondFlag = secondFlag;
                    nextFirstFlag = firstFlag;
                    nextVersionCode = versionCode;
                    // Unknown ids are skipped over rather than rejected, which keeps the position
                    // aligned on the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
            // Every case sets all eight temporaries, so this copy-back keeps the untouched fields
            // unchanged and applies the one just read.
            versionCode = nextVersionCode;
            firstFlag = nextFirstFlag;
            secondFlag = nextSecondFlag;
            thirdFlag = nextThirdFlag;
            text = nextText;
            stockImage = nextStockImage;
            fourthFlag = nextFourthFlag;
            status = nextStatus;
        }
        // A field whose payload runs past end leaves the position beyond it, and that mismatch
        // throws a ParseException instead of returning a half-read entity.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Argument order follows the constructor, not the field ids: the stock image (id 6) sits
        // between thirdFlag (id 5) and fourthFlag (id 7).
        return new ProfileSettingsEntity(versionCode, status, text, firstFlag, secondFlag, thirdFlag, stockImage,
                fourthFlag, fifthFlag);
    }

    /**
     * Required by Parcelable.Creator for typed array creation; the entries start as null.
     */
    @Override
    public ProfileSettingsEntity[] newArray(int size) {
        return new ProfileSettingsEntity[size];
    }
}
