/*
 * Tests several classes of the unnamed package, each against a small hand-made collaborator: a
 * Binder that records OmidServiceProxy transactions, a MeasurementService that logs AppLaunchTask
 * steps, a SurfaceTexture with a fixed timestamp for SurfaceFrameThrottle, and plain strings for
 * TextFingerprinter. Robolectric supplies the Parcel, Binder, SurfaceTexture and main looper.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkPiecesTest {
    @Test
    public void omidCallsSendTheirCodeAndArgumentsInOrder() throws Exception {
        List<Object> seen = new ArrayList<>();
        ObjectWrapper a = new ObjectWrapper.Stub() {};
        ObjectWrapper b = new ObjectWrapper.Stub() {};
        // The fake remote checks the interface token, logs each transaction code and reads the
        // arguments in the order each call writes them, so the final list fixes both the codes and
        // the argument order.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.omid.IOmid");
                seen.add(code);
                reply.writeNoException();
                if (code == 5) {
                    seen.add(data.readStrongBinder());
                    seen.add(data.readStrongBinder());
                } else if (code == 10) {
                    seen.add(data.readString());
                    seen.add(data.readStrongBinder());
                    for (int i = 0; i < 7; i++) {
                        seen.add(data.readString());
                    }
                    reply.writeStrongBinder(a.asBinder());
                } else if (code == 6) {
                    reply.writeString("1.4");
                } else if (code == 2) {
                    seen.add(data.readStrongBinder());
                    // Writing 1 for code 2 is what makes isActive return true.
                    reply.writeInt(1);
                }
                return true;
            }
        };
        OmidServiceProxy proxy = new OmidServiceProxy(remote);

        proxy.initOmid(a, b);
        // The binder sent back for code 10 must come out as the same wrapper a.
        assertSame(a, proxy.createVerificationSession("s1", b, "s2", "s3", "s4", "s5", "s6", "s7", "s8"));
        assertEquals("1.4", proxy.getVersion());
        assertTrue(proxy.isActive(a));
        // initOmid is code 5, createVerificationSession is 10 with a string, the wrapper and seven
        // more strings, getVersion is 6 and isActive is 2.
        assertEquals(Arrays.asList(5, a, b, 10, "s1", b, "s2", "s3", "s4", "s5", "s6", "s7", "s8", 6, 2, a), seen);
    }

    /**
     * Logs each call together with the client's pending count at that moment, which shows when
     * pending was emptied; fail makes onAppLaunch throw.
     */
    static class Service implements MeasurementService {
        final List<String> calls = new ArrayList<>();
        boolean fail;
        MeasurementServiceClient client;

        @Override
        public void onAppLaunch(zzp appInfo) throws RemoteException {
            calls.add("launch " + client.host.pending.size());
            if (fail) {
                throw new RemoteException("gone");
            }
        }

        @Override
        public void sendData(Parcelable data, zzp appInfo) {
            calls.add("send " + client.host.pending.size());
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Links the service back to its client, queues one pending record and runs the task at once on
     * the test thread.
     */
    private static MeasurementServiceClient launch(Service service) {
        MeasurementServiceClient client = new MeasurementServiceClient(service);
        if (service != null) {
            service.client = client;
        }
        client.host.pending.add("record");
        new AppLaunchTask(client, new zzp()).run();
        return client;
    }

    @Test
    public void appLaunchStepsRunInOrderAndStopAtAFailure() {
        Service ok = new Service();
        MeasurementServiceClient client = launch(ok);
        // The store is flushed after the launch and before the data is sent.
        assertEquals(Arrays.asList("launch 1", "send 0"), ok.calls);
        assertEquals(1, client.serviceUses);

        MeasurementServiceClient none = launch(null);
        // With no service, the task logs a discard message and counts no use.
        assertEquals(Arrays.asList("Discarding data. Failed to send app launch"), none.host.messages);
        assertEquals(0, none.serviceUses);

        Service failing = new Service();
        failing.fail = true;
        MeasurementServiceClient broken = launch(failing);
        // A RemoteException from onAppLaunch stops the task before the send: the record stays
        // pending and the message ends with the exception's toString.
        assertEquals(Arrays.asList("launch 1"), failing.calls);
        assertEquals(1, broken.host.pending.size());
        assertEquals(0, broken.serviceUses);
        assertEquals(Arrays.asList("Failed to send app launch to the service: android.os.RemoteException: gone"), broken.host.messages);
    }

    @Test
    public void factoryWrapsTheProvidedSource() {
        DataSource source = new DataSource() {};
        // The factory must return the same source its supplier gave, wrapped in a
        // DataSourceHolder.
        assertSame(source, ((DataSourceHolder) new DataSourceHolderFactory(() -> source).get()).getSource());
    }

    private static void frame(SurfaceFrameThrottle throttle, long timestamp, List<Long> passed) {
        SurfaceTexture texture = new SurfaceTexture(0) {
            @Override
            public long getTimestamp() {
                return timestamp;
            }
        };
        throttle.dispatchFrame(texture, () -> passed.add(timestamp));
    }

    @Test
    public void framesInsideTheIntervalAreDroppedAndTheRestPostedToTheMainThread() {
        // The configured interval is in milliseconds and texture timestamps are in nanoseconds,
        // hence the factor of 1,000,000.
        long interval = ConfigRegistry.getInstance().getValue(ConfigFlags.FRAME_INTERVAL_MS) * 1_000_000L;
        List<Long> passed = new ArrayList<>();
        SurfaceFrameThrottle throttle = new SurfaceFrameThrottle();
        frame(throttle, 0, passed);
        // A frame that passes is posted to the main looper, so it runs only after the looper
        // idles.
        assertTrue(passed.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0L), passed);

        // After 0, interval - 1 is dropped, interval passes because the gap equals the interval,
        // interval + 1 is too close to it, and after reset interval + 2 passes as a first frame.
        frame(throttle, interval - 1, passed);
        frame(throttle, interval, passed);
        frame(throttle, interval + 1, passed);
        throttle.reset();
        frame(throttle, interval + 2, passed);
        // A backward jump of a whole interval passes too.
        frame(throttle, 2, passed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0L, interval, interval + 2, 2L), passed);
    }

    private static String fingerprint(int maxShingles, int ngramSize, String... lines) {
        ArrayList<TextEntry> entries = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            entries.add(new TextEntry(i, 0));
        }
        return new TextFingerprinter(maxShingles, 64, ngramSize).computeFingerprint(new ArrayList<>(Arrays.asList(lines)), entries);
    }

    private static int shingles(String fingerprint) {
        // Each shingle is one 64-bit hash, so the count is the decoded byte length divided by 8.
        return Base64.getDecoder().decode(fingerprint).length / 8;
    }

    @Test
    public void fingerprintHashesDistinctNgramsUpToTheLimit() {
        // "a b" repeats, and no n-gram crosses the newline.
        assertEquals(3, shingles(fingerprint(10, 2, "a b a b\nc d")));
        // The distinct pairs above are a b, b a and c d; here single words give four shingles,
        // which the limit cuts to 2.
        assertEquals(2, shingles(fingerprint(2, 1, "a b c d")));
        assertNotEquals(fingerprint(10, 2, "x y"), fingerprint(10, 2, "p q"));

        // The higher-ranked second line comes first and takes the only place.
        ArrayList<TextEntry> entries = new ArrayList<>(Arrays.asList(new TextEntry(0, 1), new TextEntry(1, 5)));
        // Ranks 1 and 5 put p q first, and with a limit of 1 nothing else is hashed.
        String ranked = new TextFingerprinter(1, 64, 2).computeFingerprint(new ArrayList<>(Arrays.asList("x y", "p q")), entries);
        assertEquals(fingerprint(10, 2, "p q"), ranked);

        // 0xFFF keeps the low 12 bits, so a 12-bit hasher must equal the 64-bit hash of the same
        // text cut to those bits.
        assertEquals(new TruncatingHasher(64).hash("p q") & 0xFFF, new TruncatingHasher(12).hash("p q"));
    }
}
