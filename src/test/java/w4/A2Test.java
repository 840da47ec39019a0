/*
 * Checks what a_2 is expected to do: a(cause, exception) leaves exception as cause's only
 * suppressed throwable, and b() yields a working Kotlin Random.
 */
package w4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class A2Test {
    @Test
    public void attachesTheExceptionAsSuppressedAndGivesAWorkingRandom() {
        Throwable cause = new IllegalStateException("cause");
        Throwable exception = new RuntimeException("exception");
        new a_2().a(cause, exception);
        assertArrayEquals(new Throwable[] {exception}, cause.getSuppressed());

        kotlin.random.Random random = new a_2().b();
        for (int i = 0; i < 100; i++) {
            // Kotlin's nextInt(from, until) excludes until, so each of the 100 draws must fall
            // from 3 to 6.
            int value = random.nextInt(3, 7);
            assertTrue(value >= 3 && value < 7);
        }
    }
}
