package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.util.StringUtils2;
import com.google.android.gms.config.internal.AnalyticsUserProperty;
import com.google.android.gms.config.internal.FetchConfigIpcRequest;
import com.google.android.gms.config.internal.PackageConfigTable;
import com.google.android.gms.contextmanager.internal.ContextDataFilterImpl;
import com.google.android.gms.contextmanager.internal.KeyFilterImpl;
import com.google.android.gms.contextmanager.internal.QueryFilterParameters;
import com.google.android.gms.contextmanager.internal.TimeFilterImpl;
import com.google.android.gms.nearby.connection.AppIdentifier;
import com.google.android.gms.nearby.connection.AppMetadata;
import com.google.android.gms.nearby.messages.ble.BleFilter;
import com.google.android.gms.nearby.messages.devices.NearbyDevice;
import com.google.android.gms.nearby.messages.devices.NearbyDeviceId;
import com.google.android.gms.vision.barcode.Barcode;

import com.google.firebase.appindexing.internal.Thing;
import com.google.firebase.appindexing.internal.UpdateTagsRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs L1 (config, contextmanager, vision barcode, nearby and appindexing parcel round trips) and L4 (common.util helpers, firebase wrapper). */
@RunWith(RobolectricTestRunner.class)
public class GmsJobsTest {
    /** Reads an object through its Creator from a parcel laid out as the other side writes it: field n+1 = fields[n]. */
    private static <T> T read(Parcelable.Creator<T> creator, Object... fields) {
        Parcel p = Parcel.obtain();
        int end = SafeParcelWriter.beginObjectHeader(p);
        for (int n = 0; n < fields.length; n++) {
            Object v = fields[n];
            int id = n + 1;
            if (v instanceof Integer) SafeParcelWriter.writeInt(p, id, (Integer) v);
            else if (v instanceof Boolean) SafeParcelWriter.writeBoolean(p, id, (Boolean) v);
            else if (v instanceof Long) SafeParcelWriter.writeLong(p, id, (Long) v);
            else if (v instanceof String) SafeParcelWriter.writeString(p, id, (String) v, false);
            else if (v instanceof String[]) SafeParcelWriter.writeStringArray(p, id, (String[]) v, false);
            else if (v instanceof byte[]) SafeParcelWriter.writeByteArray(p, id, (byte[]) v, false);
            else if (v instanceof int[]) SafeParcelWriter.writeIntArray(p, id, (int[]) v, false);
            else if (v instanceof Bundle) SafeParcelWriter.writeBundle(p, id, (Bundle) v, false);
            else if (v instanceof Parcelable) SafeParcelWriter.writeParcelable(p, id, (Parcelable) v, 0, false);
            else if (v instanceof List && ((List<?>) v).get(0) instanceof String) SafeParcelWriter.writeStringList(p, id, (List<String>) v, false);
            else if (v instanceof List) SafeParcelWriter.writeTypedList(p, id, (List<Parcelable>) v, false);
        }
        SafeParcelWriter.finishObjectHeader(p, end);
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    private static <T> T reparcel(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    @Test
    public void fetchConfigRequestRoundTripsThroughParcel() {
        AnalyticsUserProperty lang = read(AnalyticsUserProperty.CREATOR, 1, "lang", "zh");
        FetchConfigIpcRequest request = read(FetchConfigIpcRequest.CREATOR, 3, "com.my.easy.kaka", 1700000000000L, null,
                null, "app-1", null, Arrays.asList("theme", "welcome"), 3600, Collections.singletonList(lang));

        FetchConfigIpcRequest back = reparcel(request, FetchConfigIpcRequest.CREATOR);
        assertEquals(3, back.versionCode);
        assertEquals("com.my.easy.kaka", back.getPackageName());
        assertEquals(1700000000000L, back.getFetchTimestamp());
        assertEquals("app-1", back.getAppId());
        assertNull(back.getClientVersion());
        assertNull(back.getDataHolder());
        assertEquals(Arrays.asList("theme", "welcome"), back.getKeys());
        assertEquals(3600, back.getCacheExpiration());
        assertEquals("lang", back.getUserProperties().get(0).getName());
        assertEquals("zh", back.getUserProperties().get(0).getValue());

        Bundle config = new Bundle();
        config.putString("welcome", "hi");
        PackageConfigTable table = reparcel(read(PackageConfigTable.CREATOR, 1, config), PackageConfigTable.CREATOR);
        assertEquals("hi", table.getConfigBundle().getString("welcome"));
    }

    @Test
    public void unknownFieldsAreSkippedAndOverreadIsRejected() {
        Parcel p = Parcel.obtain();
        int end = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeString(p, 99, "from a newer writer", false);
        SafeParcelWriter.writeString(p, 2, "lang", false);
        SafeParcelWriter.finishObjectHeader(p, end);
        p.setDataPosition(0);
        AnalyticsUserProperty property = AnalyticsUserProperty.CREATOR.createFromParcel(p);
        assertEquals("lang", property.getName());
        assertNull(property.getValue());

        Parcel short_ = Parcel.obtain();
        short_.writeInt(20293 | 0xFFFF0000);
        short_.writeInt(8); // the object claims 8 bytes, its one int field takes 12
        SafeParcelWriter.writeInt(short_, 1, 1);
        short_.setDataPosition(0);
        try {
            AnalyticsUserProperty.CREATOR.createFromParcel(short_);
            fail();
        } catch (SafeParcelReader.ParseException e) {
            assertTrue(e.getMessage().startsWith("Overread allowed size end="));
        }
    }

    @Test
    public void contextDataFilterRoundTripsEqual() {
        TimeFilterImpl.Interval morning = read(TimeFilterImpl.Interval.CREATOR, 1, 8L * 3600000, 12L * 3600000);
        TimeFilterImpl time = read(TimeFilterImpl.CREATOR, 1, Collections.singletonList(morning));
        KeyFilterImpl.Inclusion keys = read(KeyFilterImpl.Inclusion.CREATOR, 1, new String[]{"place"}, new String[]{"home"});
        KeyFilterImpl key = read(KeyFilterImpl.CREATOR, 1, Collections.singletonList(keys));
        ContextDataFilterImpl.Inclusion inclusion = read(ContextDataFilterImpl.Inclusion.CREATOR, 1, 2, 7, time, key);
        QueryFilterParameters query = read(QueryFilterParameters.CREATOR, 1, 1, 10, new int[]{2, 5});
        ContextDataFilterImpl filter = read(ContextDataFilterImpl.CREATOR, 1, Collections.singletonList(inclusion),
                Arrays.asList("location"), query);

        ContextDataFilterImpl back = reparcel(filter, ContextDataFilterImpl.CREATOR);
        assertEquals(filter, back);
        assertEquals(filter.hashCode(), back.hashCode());
        assertEquals(query, back.queryParameters);
        assertEquals(10, back.queryParameters.limit);

        ContextDataFilterImpl.Inclusion otherName = read(ContextDataFilterImpl.Inclusion.CREATOR, 1, 2, 8, time, key);
        assertNotEquals(inclusion, otherName);
    }

    @Test
    public void barcodeWithContactRoundTripsThroughParcel() {
        Barcode.ContactInfo contact = new Barcode.ContactInfo(1, new Barcode.PersonName(1, "Li Lei", null, null, "Lei", null, "Li", null),
                "Kaka", null, new Barcode.Phone[]{new Barcode.Phone(1, 2, "13800000000")}, null, new String[]{"https://kaka.example"},
                new Barcode.Address[]{new Barcode.Address(1, 1, new String[]{"1 Main St"})});
        Barcode barcode = new Barcode(1, 32, "Li Lei", "BEGIN:VCARD", 1, new Point[]{new Point(1, 2), new Point(30, 2)}, null, null,
                null, null, null, new Barcode.GeoPoint(1, 31.2, 121.5), null, contact, null);

        Barcode back = reparcel(barcode, Barcode.CREATOR);
        assertEquals("BEGIN:VCARD", back.rawValue);
        assertEquals(new Point(30, 2), back.cornerPoints[1]);
        assertEquals(121.5, back.geoPoint.lng, 0);
        assertNull(back.email);
        assertEquals("Li", back.contactInfo.name.lastName);
        assertEquals("13800000000", back.contactInfo.phones[0].number);
        assertNull(back.contactInfo.emails);
        assertEquals("1 Main St", back.contactInfo.addresses[0].addressLines[0]);
    }

    @Test
    public void nearbyDeviceAndAppMetadataRoundTrip() {
        NearbyDeviceId id = read(NearbyDeviceId.CREATOR, 2, new byte[]{1, 2, 3});
        NearbyDevice device = new NearbyDevice("beacon-1", new NearbyDeviceId[]{id}, new String[]{"door"}, "00:11:22:33:44:55");

        NearbyDevice back = reparcel(device, NearbyDevice.CREATOR);
        assertEquals(device, back);
        assertEquals("beacon-1", back.akZ());
        assertEquals("00:11:22:33:44:55", back.ala());
        assertEquals(id, reparcel(id, NearbyDeviceId.CREATOR));
        assertEquals("", reparcel(new NearbyDevice(null, null, null, null), NearbyDevice.CREATOR).akZ());

        ParcelUuid eddystone = ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb");
        BleFilter ble = reparcel(read(BleFilter.CREATOR, 1, null, null, eddystone, null, null, null, null, 76, new byte[]{2, 21}),
                BleFilter.CREATOR);
        assertEquals(eddystone, ble.getServiceUuid());
        assertNull(ble.getServiceUuidMask());
        assertEquals(76, ble.getManufacturerId());
        assertEquals(21, ble.getManufacturerData()[1]);

        AppMetadata apps = new AppMetadata(Arrays.asList(read(AppIdentifier.CREATOR, "com.my.easy.kaka")));
        assertEquals("com.my.easy.kaka", reparcel(apps, AppMetadata.CREATOR).akI().get(0).getIdentifier());
        try {
            read(AppIdentifier.CREATOR);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing application identifier value", e.getMessage());
        }
    }

    @Test
    public void indexedThingAndTagUpdateRoundTrip() {
        Bundle properties = new Bundle();
        properties.putString("name", "Li Lei");
        Thing.Metadata metadata = read(Thing.Metadata.CREATOR, true, 5, "chat");
        Thing thing = reparcel(read(Thing.CREATOR, properties, metadata, "kaka://user/7", "Person"), Thing.CREATOR);
        assertEquals("Li Lei", thing.xe().getString("name"));
        assertEquals("kaka://user/7", thing.getId());
        assertEquals("Person", thing.getType());
        assertTrue(thing.aoo().aoq());
        assertEquals(5, thing.aoo().getScore());

        UpdateTagsRequest tags = reparcel(read(UpdateTagsRequest.CREATOR, "kaka://user/7", new String[]{"friend"}),
                UpdateTagsRequest.CREATOR);
        assertEquals("kaka://user/7", tags.getUrl());
        assertEquals("friend", tags.aos()[0]);
        assertNull(tags.aot());
    }

    @Test
    public void blankStringsCountAsEmptyAndTheAnalyticsWrapperNeedsItsService() {
        assertTrue(StringUtils2.isEmptyOrNull(null));
        assertTrue(StringUtils2.isEmptyOrNull(" \t"));
        assertFalse(StringUtils2.isEmptyOrNull(" a "));
        try {
            new com.google.firebase.a.a(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
