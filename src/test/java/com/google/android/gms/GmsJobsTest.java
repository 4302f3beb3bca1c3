/*
 * Checks under Robolectric that gms and firebase parcelable types read back what was written.
 * Inputs are built either with constructors or with a helper that lays fields out by id, and the
 * checks compare fields, equality, hash codes or raw bytes. Other tests drive a cast session
 * against a Cast.ReceiverStandIn receiver and check the commands it receives, the remote media
 * client's state and listeners, and the expanded controller activity. A few tests check the
 * common.util string helper and the analytics wrapper, and an @After step ends the current cast
 * session after each test.
 */
package com.google.android.gms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.widget.TextView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.CastExpandedControllerActivity;
import com.google.android.gms.cast.internal.MediaControlChannel;
import com.google.android.gms.common.api.Status;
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
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.fitness.data.Application;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.RawBucket;
import com.google.android.gms.fitness.data.RawDataSet;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.result.DataReadResult;
import com.google.android.gms.drive.DriveSpace;
import com.google.android.gms.drive.events.TransferProgressEvent;
import com.google.android.gms.drive.events.TransferStateOptions;
import com.google.android.gms.drive.events.internal.TransferProgressData;
import com.google.android.gms.drive.internal.AddEventListenerRequest;
import com.google.android.gms.drive.internal.UpdatePermissionRequest;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.event.EventEntity;
import com.google.android.gms.games.multiplayer.ParticipantEntity;
import com.google.android.gms.nearby.bootstrap.Device;
import com.google.android.gms.nearby.bootstrap.request.SendDataRequest;
import com.google.android.gms.nearby.connection.AppIdentifier;
import com.google.android.gms.nearby.connection.AppMetadata;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageFilter;
import com.google.android.gms.nearby.messages.ble.BleFilter;
import com.google.android.gms.nearby.messages.devices.NearbyDevice;
import com.google.android.gms.nearby.messages.devices.NearbyDeviceId;
import com.google.android.gms.vision.barcode.Barcode;

import com.google.firebase.appindexing.internal.Thing;
import com.google.android.gms.internal.CastConnectionFactory;
import com.google.android.gms.internal.MediaNotificationController;
import com.google.firebase.appindexing.internal.UpdateTagsRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Parcel round trips, the cast session and media control, the expanded controller, and the common.util helpers and firebase wrapper. */
@RunWith(RobolectricTestRunner.class)
public class GmsJobsTest {
    /** Reads an object through its Creator from a parcel laid out as the other side writes it: field n+1 = fields[n]. */
    private static <T> T read(Parcelable.Creator<T> creator, Object... fields) {
        Parcel p = Parcel.obtain();
        // beginObjectHeader returns the position that finishObjectHeader needs to fill in the
        // object's size.
        int end = SafeParcelWriter.beginObjectHeader(p);
        for (int n = 0; n < fields.length; n++) {
            // A null value matches no branch, so its id is simply not written and the reader keeps
            // its default, while later values keep their ids: read(X, 1, null, "a") writes only
            // ids 1 and 3.
            Object v = fields[n];
            int id = n + 1;
            // Order matters: Bundle is tested before Parcelable because a Bundle is also
            // Parcelable, and a List is told apart by its first element, so lists must be
            // non-empty. Boxed Integer, Boolean and Long pick the int, boolean and long writers,
            // so longs must be passed as long literals; a value of any other type writes nothing.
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
        // Patches the header with the object's final size, which the reader uses to find the end
        // and to reject reads past it.
        SafeParcelWriter.finishObjectHeader(p, end);
        // Rewinds so createFromParcel starts at the header rather than past the end of the data.
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    private static <T> T reparcel(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        // Writes with the type's own writeToParcel, so unlike read this tests the real writer
        // against the real Creator.
        value.writeToParcel(p, 0);
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    private static byte[] bytes(Parcelable value) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        // marshall returns the parcel's raw bytes, which roundTrip compares with
        // assertArrayEquals.
        return p.marshall();
    }

    /** Reads the value back through its Creator; writing the copy gives the same bytes as writing the value. */
    private static <T extends Parcelable> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        T back = reparcel(value, creator);
        // Equal bytes show the copy carries every written field with the same ids and values; a
        // field the Creator drops or misreads changes the second write.
        assertArrayEquals(bytes(value), bytes(back));
        return back;
    }

    @Test
    public void fetchConfigRequestRoundTripsThroughParcel() {
        AnalyticsUserProperty lang = read(AnalyticsUserProperty.CREATOR, 1, "lang", "zh");
        // The nulls at ids 4, 5 and 7 are not written, and the asserts below expect the client
        // version and the data holder to come back null.
        FetchConfigIpcRequest request = read(FetchConfigIpcRequest.CREATOR, 3, "com.my.easy.kaka", 1700000000000L, null,
                null, "app-1", null, Arrays.asList("theme", "welcome"), 3600, Collections.singletonList(lang));

        // Reparcelling the helper-built request goes through the type's own writer and Creator, so
        // each field checked below survived both directions.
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
        // The table carries a single Bundle field; the string put under welcome must survive both
        // the helper write and a reparcel.
        PackageConfigTable table = reparcel(read(PackageConfigTable.CREATOR, 1, config), PackageConfigTable.CREATOR);
        assertEquals("hi", table.getConfigBundle().getString("welcome"));
    }

    @Test
    public void unknownFieldsAreSkippedAndOverreadIsRejected() {
        Parcel p = Parcel.obtain();
        int end = SafeParcelWriter.beginObjectHeader(p);
        // Id 99 is not a field of this type; the reader must skip it by its written size and still
        // find id 2 after it.
        SafeParcelWriter.writeString(p, 99, "from a newer writer", false);
        SafeParcelWriter.writeString(p, 2, "lang", false);
        SafeParcelWriter.finishObjectHeader(p, end);
        p.setDataPosition(0);
        AnalyticsUserProperty property = AnalyticsUserProperty.CREATOR.createFromParcel(p);
        assertEquals("lang", property.getName());
        // Nothing was written for the value's id, so it stays null.
        assertNull(property.getValue());

        Parcel short_ = Parcel.obtain();
        // The header is written by hand so that its declared size can be made smaller than the
        // content.
        short_.writeInt(20293 | 0xFFFF0000);
        short_.writeInt(8); // the object claims 8 bytes, its one int field takes 12
        SafeParcelWriter.writeInt(short_, 1, 1);
        short_.setDataPosition(0);
        try {
            // The reader must throw once reading the field would pass the declared end, rather
            // than read on into bytes beyond the object.
            AnalyticsUserProperty.CREATOR.createFromParcel(short_);
            fail();
        } catch (SafeParcelReader.ParseException e) {
            assertTrue(e.getMessage().startsWith("Overread allowed size end="));
        }
    }

    @Test
    public void contextDataFilterRoundTripsEqual() {
        // 8 and 12 hours in milliseconds: 8 * 3,600,000 = 28,800,000 and 43,200,000; the L suffix
        // makes them longs so read writes them with writeLong.
        TimeFilterImpl.Interval morning = read(TimeFilterImpl.Interval.CREATOR, 1, 8L * 3600000, 12L * 3600000);
        TimeFilterImpl time = read(TimeFilterImpl.CREATOR, 1, Collections.singletonList(morning));
        KeyFilterImpl.Inclusion keys = read(KeyFilterImpl.Inclusion.CREATOR, 1, new String[]{"place"}, new String[]{"home"});
        KeyFilterImpl key = read(KeyFilterImpl.CREATOR, 1, Collections.singletonList(keys));
        // Two ints, then the time and key filters; the second int, 7, is the one changed to 8
        // below.
        ContextDataFilterImpl.Inclusion inclusion = read(ContextDataFilterImpl.Inclusion.CREATOR, 1, 2, 7, time, key);
        QueryFilterParameters query = read(QueryFilterParameters.CREATOR, 1, 1, 10, new int[]{2, 5});
        ContextDataFilterImpl filter = read(ContextDataFilterImpl.CREATOR, 1, Collections.singletonList(inclusion),
                Arrays.asList("location"), query);

        ContextDataFilterImpl back = reparcel(filter, ContextDataFilterImpl.CREATOR);
        // equals and hashCode must agree on the copy, so the filter's equals has to cover its
        // nested inclusions and query parameters.
        assertEquals(filter, back);
        assertEquals(filter.hashCode(), back.hashCode());
        assertEquals(query, back.queryParameters);
        assertEquals(10, back.queryParameters.limit);

        ContextDataFilterImpl.Inclusion otherName = read(ContextDataFilterImpl.Inclusion.CREATOR, 1, 2, 8, time, key);
        // Changing only that second int breaks equality, showing equals compares it.
        assertNotEquals(inclusion, otherName);
    }

    @Test
    public void contextDataFilterWithDaysOrWithoutTimeFilterRoundTripsEqual() {
        TimeFilterImpl.Interval morning = read(TimeFilterImpl.Interval.CREATOR, 1, 8L * 3600000, 12L * 3600000);
        // The extra int[] adds days to the time filter, here 2 through 6.
        TimeFilterImpl weekdays = read(TimeFilterImpl.CREATOR, 1, Collections.singletonList(morning), new int[]{2, 3, 4, 5, 6});
        ContextDataFilterImpl.Inclusion timed = read(ContextDataFilterImpl.Inclusion.CREATOR, 1, 2, 7, weekdays, null);
        // Both nulls are skipped in writing, so this inclusion has neither a time nor a key
        // filter, a case equals and hashCode must handle.
        ContextDataFilterImpl.Inclusion anyTime = read(ContextDataFilterImpl.Inclusion.CREATOR, 1, 2, 7, null, null);
        ContextDataFilterImpl filter = read(ContextDataFilterImpl.CREATOR, 1, Arrays.asList(timed, anyTime),
                Arrays.asList("location"), read(QueryFilterParameters.CREATOR, 1, 1, 10, new int[]{2}));

        ContextDataFilterImpl back = reparcel(filter, ContextDataFilterImpl.CREATOR);
        assertEquals(filter, back);
        assertEquals(filter.hashCode(), back.hashCode());
    }

    @Test
    public void barcodeWithContactRoundTripsThroughParcel() {
        // Built with constructors rather than the read helper; the null arguments must read back
        // as null, as the emails check shows.
        Barcode.ContactInfo contact = new Barcode.ContactInfo(1, new Barcode.PersonName(1, "Li Lei", null, null, "Lei", null, "Li", null),
                "Kaka", null, new Barcode.Phone[]{new Barcode.Phone(1, 2, "13800000000")}, null, new String[]{"https://kaka.example"},
                new Barcode.Address[]{new Barcode.Address(1, 1, new String[]{"1 Main St"})});
        Barcode barcode = new Barcode(1, 32, "Li Lei", "BEGIN:VCARD", 1, new Point[]{new Point(1, 2), new Point(30, 2)}, null, null,
                null, null, null, new Barcode.GeoPoint(1, 31.2, 121.5), null, contact, null);

        Barcode back = reparcel(barcode, Barcode.CREATOR);
        assertEquals("BEGIN:VCARD", back.rawValue);
        assertEquals(new Point(30, 2), back.cornerPoints[1]);
        // Delta 0 demands the exact double back.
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
        assertEquals("beacon-1", back.getHandle());
        assertEquals("00:11:22:33:44:55", back.getBluetoothAddress());
        // The id type must also round-trip equal on its own.
        assertEquals(id, reparcel(id, NearbyDeviceId.CREATOR));
        // A device built from all nulls reads back with an empty handle, not null.
        assertEquals("", reparcel(new NearbyDevice(null, null, null, null), NearbyDevice.CREATOR).getHandle());

        ParcelUuid eddystone = ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb");
        // The nulls are skipped, so the service UUID lands at id 4, 76 at id 9 and the
        // manufacturer data at id 10.
        BleFilter ble = reparcel(read(BleFilter.CREATOR, 1, null, null, eddystone, null, null, null, null, 76, new byte[]{2, 21}),
                BleFilter.CREATOR);
        assertEquals(eddystone, ble.getServiceUuid());
        assertNull(ble.getServiceUuidMask());
        assertEquals(76, ble.getManufacturerId());
        assertEquals(21, ble.getManufacturerData()[1]);

        AppMetadata apps = new AppMetadata(Arrays.asList(read(AppIdentifier.CREATOR, "com.my.easy.kaka")));
        assertEquals("com.my.easy.kaka", reparcel(apps, AppMetadata.CREATOR).getAppIdentifiers().get(0).getIdentifier());
        try {
            // With no fields written the identifier is missing, and creating the object throws
            // NullPointerException with this message.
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
        // Properties, metadata, id and type go in as ids 1 to 4; reparcel then checks that the
        // type's own writer keeps them.
        Thing thing = reparcel(read(Thing.CREATOR, properties, metadata, "kaka://user/7", "Person"), Thing.CREATOR);
        assertEquals("Li Lei", thing.getProperties().getString("name"));
        assertEquals("kaka://user/7", thing.getId());
        assertEquals("Person", thing.getType());
        assertTrue(thing.getMetadata().aoq());
        assertEquals(5, thing.getMetadata().getScore());

        // Only a url and a tag array are written, so the accessor whose field was never written
        // reads null.
        UpdateTagsRequest tags = reparcel(read(UpdateTagsRequest.CREATOR, "kaka://user/7", new String[]{"friend"}),
                UpdateTagsRequest.CREATOR);
        assertEquals("kaka://user/7", tags.getUrl());
        assertEquals("friend", tags.aos()[0]);
        assertNull(tags.aot());
    }

    @Test
    public void blankStringsCountAsEmptyAndTheAnalyticsWrapperNeedsItsService() {
        // isEmptyOrNull treats whitespace-only text as empty: a space and a tab count as empty,
        // while text holding any other character does not, even with spaces around it.
        assertTrue(StringUtils2.isEmptyOrNull(null));
        assertTrue(StringUtils2.isEmptyOrNull(" \t"));
        assertFalse(StringUtils2.isEmptyOrNull(" a "));
        try {
            // Constructing the wrapper without its service object fails at once with
            // NullPointerException.
            new com.google.firebase.analytics.FirebaseAnalytics(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void nearbyMessageFilterAndBootstrapRequestRoundTrip() {
        // Bytes, type, namespace, a skipped null and a long timestamp; roundTrip also demands
        // identical bytes on the second write.
        Message invite = read(Message.CREATOR, new byte[]{7, 8}, "invite", "kaka", null, 1700000000000L);
        Message back = roundTrip(invite, Message.CREATOR);
        assertEquals(invite, back);
        assertEquals("kaka", back.getNamespace());
        assertEquals(1700000000000L, back.getTimestamp());
        // The shared filter constant must read back equal to itself.
        assertEquals(MessageFilter.INCLUDE_ALL_MY_TYPES, roundTrip(MessageFilter.INCLUDE_ALL_MY_TYPES, MessageFilter.CREATOR));

        Device tv = new Device("Living Room TV", "00:11:22:33:44:55", (byte) 1);
        // The device goes in as a nested parcelable through writeParcelable and must come back
        // equal.
        SendDataRequest send = roundTrip(read(SendDataRequest.CREATOR, tv, new byte[]{1, 2}), SendDataRequest.CREATOR);
        assertEquals(tv, send.getDevice());
        assertArrayEquals(new byte[]{1, 2}, send.getData());
    }

    @Test
    public void fitnessReadResultRoundTripsItsDataSetsAndBuckets() {
        DataType steps = new DataType("com.google.step_count.delta", new Field("steps", 1));
        DataSource pedometer = new DataSource(steps, 0, new Application("com.my.easy.kaka", "1"), null, "pedometer");
        DataPoint walk = new DataPoint(pedometer, null, 1000000000L, 61000000000L, new Value[]{new Value(1, 120)}, 0, 0);
        DataSet set = new DataSet(pedometer, Arrays.asList(walk), false);
        Bucket minute = new Bucket(0, 60000, null, 7, Arrays.asList(set), 3, false);
        List<DataSource> sources = Arrays.asList(pedometer);
        List<DataType> types = Arrays.asList(steps);
        // Raw data sets and buckets pair the set or bucket with the source and type lists, which
        // also go in on their own as ids 6 and 7.
        DataReadResult result = read(DataReadResult.CREATOR, 1, Arrays.asList(new RawDataSet(set, sources, types)),
                new Status(0), Arrays.asList(new RawBucket(minute, sources, types)), 0, sources, types);

        DataReadResult back = roundTrip(result, DataReadResult.CREATOR);
        // equals on the result must reach through buckets, data sets and points, and the status
        // written with code 0 reads back as success.
        assertEquals(result, back);
        assertTrue(back.getStatus().isSuccess());
    }

    @Test
    public void gamesEventRoundTripsWithItsPlayer() {
        // The player is a nested parcelable at id 6 and 42L a long at id 7; the nulls at ids 4 and
        // 5 are not written.
        EventEntity sent = read(EventEntity.CREATOR, "event-1", "Messages sent", "Chat messages sent", null, null,
                new PlayerEntity("p-10001", "alice"), 42L, "42", true);

        EventEntity back = roundTrip(sent, EventEntity.CREATOR);
        assertEquals(sent, back);
        assertEquals("alice", back.getPlayer().getDisplayName());
        assertEquals(42L, back.getValue());
        assertTrue(back.isVisible());
    }

    @Test
    public void gamesParticipantRoundTripsAndShowsItsPlayer() {
        Uri icon = Uri.parse("content://kaka/icon/p-10003");
        ParticipantEntity sent = read(ParticipantEntity.CREATOR, "part-1", "guest", null, null, 2, "client-3", true,
                new PlayerEntity("p-10003", "carol", icon, "https://kaka.example/icon", null, null), 7);

        ParticipantEntity back = roundTrip(sent, ParticipantEntity.CREATOR);
        assertEquals(sent, back);
        // The copy constructor must give an entity equal to the one it copies.
        assertEquals(back, new ParticipantEntity(back));
        assertEquals("carol", back.getNickname());
        assertEquals(icon, back.getIconImageUri());
        assertEquals("client-3", back.getClientAddress());
        assertTrue(back.isConnectedToRoom());
    }

    @Test
    public void driveListenerRequestsAndEventsRoundTrip() {
        DriveId file = new DriveId("0B-file", 42L);
        TransferStateOptions spaces = read(TransferStateOptions.CREATOR, 1, Arrays.asList(new DriveSpace("DRIVE")));
        // These drive types get no field asserts; roundTrip's byte comparison is the whole check,
        // so a field lost in either direction fails there.
        roundTrip(read(AddEventListenerRequest.CREATOR, 1, file, 8, null, spaces, null), AddEventListenerRequest.CREATOR);
        roundTrip(read(UpdatePermissionRequest.CREATOR, 1, file, "perm-1", 2, true, "bob@kaka.example"),
                UpdatePermissionRequest.CREATOR);
        roundTrip(read(TransferProgressEvent.CREATOR, 1, new TransferProgressData(0, "0B-file", 1, 512L, 2048L)),
                TransferProgressEvent.CREATOR);
    }

    @After
    public void endCastSession() {
        // Ends the session a test may have left on the shared session manager, so the next test
        // starts one of its own.
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager().endCurrentSession(true);
    }

    /** A stand-in TV already playing a one-minute clip that another sender cast to it. */
    private static Cast.ReceiverStandIn tvPlayingClip() {
        Cast.ReceiverStandIn tv = new Cast.ReceiverStandIn(new CastDevice("tv-1", "Living Room TV"));
        MediaMetadata metadata = new MediaMetadata();
        metadata.putString(MediaControlChannel.KEY_TITLE, "Holiday clip");
        // Two queued items: a 60,000 ms clip with a title and a 30,000 ms second item, so one next
        // succeeds and a second has nowhere to go.
        tv.castMedia(new MediaInfo("https://kaka.example/v/1.mp4", 1, 60000, metadata),
                new MediaInfo("https://kaka.example/v/2.mp4", 1, 30000, null));
        return tv;
    }

    /** Starts a cast session with the receiver the way the session manager starts one for a chosen route. */
    private static CastSession startCastSession(Cast.ReceiverStandIn receiver) {
        Context context = RuntimeEnvironment.getApplication();
        // Only the receiver application id is written; the other options keep their defaults.
        CastOptions options = read(CastOptions.CREATOR, 1, "KAKA_RECEIVER");
        CastSession session = new CastSession(context, "cast", "session-1", options, receiver, new CastConnectionFactory(), new MediaNotificationController());
        Bundle route = new Bundle();
        // The session manager gets the receiver's device through this route bundle.
        receiver.getDevice().putInBundle(route);
        CastContext.getSharedInstance(context).getSessionManager().startSession(session, route, false);
        return session;
    }

    private static String lastCommand(Cast.ReceiverStandIn receiver) {
        List<org.json.JSONObject> received = receiver.getReceived();
        // optString gives an empty string when the last message has no type; with no messages at
        // all, get(-1) throws.
        return received.get(received.size() - 1).optString("type");
    }

    @Test
    public void castOptionsRoundTripThroughParcel() {
        LaunchOptions relaunch = new LaunchOptions();
        relaunch.setRelaunchIfRunning(true);
        // The null at id 7 is not written, so the media options read back null.
        CastOptions options = read(CastOptions.CREATOR, 1, "KAKA_RECEIVER", Arrays.asList(MediaControlChannel.NAMESPACE), true, relaunch, false,
                null, true);

        CastOptions back = reparcel(options, CastOptions.CREATOR);
        assertEquals("KAKA_RECEIVER", back.getApplicationId());
        assertEquals(Arrays.asList(MediaControlChannel.NAMESPACE), back.getSupportedNamespaces());
        assertTrue(back.getResumeSavedSession());
        assertEquals(relaunch, back.getLaunchOptions());
        assertNull(back.getCastMediaOptions());
        assertTrue(back.isReconnectionEnabled());
        // With only the version and an empty application id written, the launch options fall back
        // to a default equal to a fresh LaunchOptions.
        assertEquals(new LaunchOptions(), read(CastOptions.CREATOR, 1, "").getLaunchOptions());
    }

    @Test
    public void mediaCommandsReachTheCastReceiver() throws Exception {
        Cast.ReceiverStandIn tv = tvPlayingClip();
        CastSession session = startCastSession(tv);
        assertTrue(session.isConnected());
        RemoteMediaClient client = session.getRemoteMediaClient();
        // The receiver was already playing the 60,000 ms clip, so the client picks up that state
        // on connecting.
        assertTrue(client.isPlaying());
        assertEquals(60000, client.getStreamDuration());
        final List<String> events = new ArrayList<>();
        client.addListener(new RemoteMediaClient.CastMediaListener() {
            public void onQueueStatusUpdated() { events.add("queue"); }
            public void onPreloadStatusUpdated() { events.add("preload"); }
            public void onSendingRequest() { events.add("sending"); }
            public void onStatusUpdated() { events.add("status"); }
            public void onMetadataUpdated() { events.add("metadata"); }
        });

        final List<Status> results = new ArrayList<>();
        // results is read right after pause, so its status must be delivered before pause returns
        // here.
        client.pause().setResultCallback(result -> results.add(result.getStatus()));
        assertEquals("PAUSE", lastCommand(tv));
        assertTrue(client.isPaused());
        // The pause yields exactly sending then status; no queue, preload or metadata event fires.
        assertEquals(Arrays.asList("sending", "status"), events);
        assertTrue(results.get(0).isSuccess());

        client.seek(15000);
        assertEquals("SEEK", lastCommand(tv));
        assertEquals(15000, client.getStreamPosition());
        // Remaining time is duration minus position: 60,000 - 15,000 = 45,000 ms.
        assertEquals(45000, session.getSessionRemainingTimeMs());

        session.setMute(true);
        assertTrue(session.isMute());
    }

    @Test
    public void pausedMediaReportsItsProgress() {
        RemoteMediaClient client = startCastSession(tvPlayingClip()).getRemoteMediaClient();
        final List<Long> durations = new ArrayList<>();
        // Registering with a 1,000 ms interval returns true; the pause then reports progress
        // exactly once, with the clip's 60,000 ms duration.
        assertTrue(client.addProgressListener((position, duration) -> durations.add(duration), 1000));
        client.pause();
        assertEquals(Collections.singletonList(60000L), durations);
    }

    @Test
    public void refusedCommandsFailAndAnEndedSessionSendsNone() {
        Cast.ReceiverStandIn tv = tvPlayingClip();
        CastSession session = startCastSession(tv);
        RemoteMediaClient client = session.getRemoteMediaClient();
        final List<Status> results = new ArrayList<>();
        // Results are recorded in call order: the first next moves to the 30,000 ms item and
        // succeeds, and the second finds no item after it.
        client.next(null).setResultCallback(result -> results.add(result.getStatus()));
        client.next(null).setResultCallback(result -> results.add(result.getStatus()));
        assertTrue(results.get(0).isSuccess());
        assertEquals(2100, results.get(1).getStatusCode()); // no third item to skip to
        assertEquals(30000, client.getStreamDuration());

        // After the session ends, the client the test still holds must refuse commands, and the
        // receiver must get nothing new.
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager().endCurrentSession(true);
        assertFalse(session.isConnected());
        assertNull(session.getRemoteMediaClient());
        // Counting before play lets the last check prove that no message was sent.
        int sent = tv.getReceived().size();
        try {
            client.play();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("No connection", e.getMessage());
        }
        assertEquals(sent, tv.getReceived().size());
    }

    @Test
    public void expandedControllerShowsTheCastMediaAndClosesWithTheSession() {
        Cast.ReceiverStandIn tv = tvPlayingClip();
        startCastSession(tv);
        // setup drives the activity through create, start and resume while the session is live.
        ActivityController<CastExpandedControllerActivity> screen =
                Robolectric.buildActivity(CastExpandedControllerActivity.class).setup();
        CastExpandedControllerActivity activity = screen.get();
        assertFalse(activity.isFinishing());
        TextView status = activity.findViewById(com.google.android.gms.R.id.status_text);
        // The status line names the receiver's device, and the action bar shows the clip's title
        // from its metadata.
        assertEquals("Casting to Living Room TV", status.getText().toString());
        assertEquals("Holiday clip", activity.getSupportActionBar().getTitle());

        // Clicking the toggle while playing sends PAUSE, and the status text stays the same.
        activity.findViewById(com.google.android.gms.R.id.button_play_pause_toggle).performClick();
        assertEquals("PAUSE", lastCommand(tv));
        assertEquals("Casting to Living Room TV", status.getText().toString());

        CastContext.getSharedInstance(activity).getSessionManager().endCurrentSession(true);
        // Ending the session makes the activity finish itself; the remaining lifecycle calls then
        // tear it down.
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
    }
}
