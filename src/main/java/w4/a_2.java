/*
 * Reaches Throwable's suppressed-exception methods through reflection. a(cause, exception)
 * attaches exception to cause using the addSuppressed Method that the nested a_3 finds once in its
 * static initializer, and does nothing if none was found. b() returns a new
 * FallbackThreadLocalRandom. a_3 scans Throwable.class.getMethods() when first used and stores
 * addSuppressed and getSuppressed as Method handles or null.
 */
package w4;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

import java.lang.reflect.Method;

public class a_2
{
    public void a(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method addSuppressedMethod = a_3.addSuppressed;
            // Null when the scan found no matching overload, in which case the call is skipped
            // without an error.
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // Anything thrown, including checkNotNullParameter failures on a null argument, is
            // rethrown unchanged without being declared.
            throw sneakyThrow(thrown);
        }
    }

    public Random b() {
        return new FallbackThreadLocalRandom();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape. The RuntimeException return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    private static final class a_3 {
        public static final a_3 INSTANCE = new a_3();
        public static final Method addSuppressed;
        public static final Method getSuppressed;

        static {
            // getMethods returns public methods, including inherited ones.
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            int length = methods.length;
            int i = 0;
            Method getSuppressedMethod;
            Method addSuppressedMethod;
            while (true) {
                // Reset on each pass, so it is still null when this loop ends; the loop after it
                // sets it.
                getSuppressedMethod = null;
                if (i >= length) {
                    // Reaching the end of the array without a match leaves addSuppressed null.
                    addSuppressedMethod = null;
                    break;
                }
                addSuppressedMethod = methods[i];
                boolean matches;
                if (Intrinsics.areEqual(addSuppressedMethod.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = addSuppressedMethod.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // Only the addSuppressed overload whose singleOrNull(parameterTypes) equals
                    // Throwable.class is accepted.
                    matches = Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class);
                } else {
                    matches = false;
                }
                if (matches) {
                    break;
                }
                i++;
            }
            addSuppressed = addSuppressedMethod;
            // Takes the first public method named getSuppressed, without checking its parameter
            // types.
            for (Method method : methods) {
                if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                    getSuppressedMethod = method;
                    break;
                }
            }
            getSuppressed = getSuppressedMethod;
        }
    }
}
