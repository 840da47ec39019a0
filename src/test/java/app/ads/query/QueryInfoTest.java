/*
 * Checks QueryInfo.a through its callback. With jt.k and pr.G9 off, the answer must already be
 * there when the call returns; with both on, it may come later and is awaited on a latch. Both
 * tests expect a query string built from the package name, the format and the request, and the
 * request part is empty for a null request.
 */
package app.ads.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.pr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import h2.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class QueryInfoTest {
    /**
     * A single-slot array, so the anonymous callback can store its answer through a final field.
     */
    final String[] query = new String[1];
    /**
     * Either callback method counts it down, so a failure also ends the wait, leaving "failed: "
     * and the reason for the assert to show.
     */
    final CountDownLatch answered = new CountDownLatch(1);
    final a_2 callback = new a_2() {
        @Override
        public void a(String reason) {
            query[0] = "failed: " + reason;
            answered.countDown();
        }

        @Override
        public void b(QueryInfo queryInfo) {
            query[0] = queryInfo.b();
            answered.countDown();
        }
    };

    @After
    public void flagsOff() {
        // Both are set back to false after every test, so one test's settings never carry into
        // another.
        jt.k.set(false);
        pr.G9.set(false);
    }

    @Test
    public void generatesOnTheCallingThreadWhileTheFlagsAreOff() {
        // There is no wait before the assert: the callback must have run on this thread before
        // QueryInfo.a returned.
        QueryInfo.a(RuntimeEnvironment.getApplication(), h2.b_2.BANNER, new AdRequest("keywords=mahjong"), callback);
        assertEquals("package=" + RuntimeEnvironment.getApplication().getPackageName() + "&format=BANNER&request=keywords=mahjong", query[0]);
    }

    @Test
    public void generatesOnTheBackgroundExecutorWhenBothFlagsAreOn() throws InterruptedException {
        jt.k.set(true);
        pr.G9.set(true);
        QueryInfo.a(RuntimeEnvironment.getApplication(), h2.b_2.INTERSTITIAL, null, callback);
        // Fails if no answer comes within 5 seconds.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        assertEquals("package=" + RuntimeEnvironment.getApplication().getPackageName() + "&format=INTERSTITIAL&request=", query[0]);
    }
}
