/*
 * Converts collections to arrays and builds fallback strings for coroutine continuations. The two
 * toArray methods use the same loop: they size the array from size(), fill it from the iterator,
 * grow it if more elements arrive, and trim it if fewer arrive. safeToString calls the
 * continuation's own toString. If that throws, it falls back to the class name plus the identity
 * hash in hex.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.DispatchedContinuation;

public abstract class CollectionArrays {
    /**
     * Shared zero-length result; any caller may receive this same instance.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public static final String identityHexString(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Returns a new Object[] holding exactly the iterated elements, even when size() was out of
     * step with the iterator.
     */
    public static final Object[] toArray(Collection<?> collection) {
        int newLength;
        int size = collection.size();
        // An empty collection yields the shared EMPTY_ARRAY, never a new array.
        if (size == 0) {
            return EMPTY_ARRAY;
        }
        Iterator<?> it = collection.iterator();
        if (!it.hasNext()) {
            return EMPTY_ARRAY;
        }
        Object[] result = new Object[size];
        int index = 0;
        while (true) {
            int count = index + 1;
            result[index] = it.next();
            if (count >= result.length) {
                if (!it.hasNext()) {
                    return result;
                }
                // Grow by half when the collection has more elements than its size reported.
                newLength = ((count * 3) + 1) >>> 1;
                // When count * 3 overflows the result is not larger, so the length is capped at
                // 2147483645; at that cap OutOfMemoryError is thrown.
                if (newLength <= count) {
                    newLength = 2147483645;
                    if (count >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                }
                result = Arrays.copyOf(result, newLength);
            } else if (!it.hasNext()) {
                // Fewer elements than size() reported: for size 5 but 3 elements, the result is
                // copied down to length 3.
                result = Arrays.copyOf(result, count);
                return result;
            }
            index = count;
        }
    }

    /**
     * Fills the caller's array when it is big enough, otherwise a new array of the same component
     * type, and returns whichever holds the elements.
     */
    public static final Object[] toArray(Collection<?> collection, Object[] array) {
        int newLength;
        Object[] target;
        int size = collection.size();
        if (size == 0) {
            // An empty collection with a non-empty array only sets slot 0 to null; a zero-length
            // array is returned untouched at the end.
            if (array.length > 0) {
                array[0] = null;
                return array;
            }
        } else {
            Iterator<?> it = collection.iterator();
            if (!it.hasNext()) {
                if (array.length > 0) {
                    array[0] = null;
                }
                return array;
            }
            if (size <= array.length) {
                target = array;
            } else {
                // Reflection keeps the runtime component type of the given array, so a String[]
                // argument yields a String[].
                Object created = Array.newInstance(array.getClass().getComponentType(), size);
                target = (Object[]) created;
            }
            int index = 0;
            while (true) {
                int count = index + 1;
                target[index] = it.next();
                if (count >= target.length) {
                    if (!it.hasNext()) {
                        return target;
                    }
                    newLength = ((count * 3) + 1) >>> 1;
                    if (newLength <= count) {
                        newLength = 2147483645;
                        if (count >= 2147483645) {
                            throw new OutOfMemoryError();
                        }
                    }
                    target = Arrays.copyOf(target, newLength);
                } else if (!it.hasNext()) {
                    // When the caller's array was used and has spare room, the slot after the last
                    // element is set to null to mark the end.
                    if (target == array) {
                        array[count] = null;
                        return array;
                    }
                    // The array here was created or grown by this method, so it is trimmed to the
                    // element count.
                    array = Arrays.copyOf(target, count);
                    return array;
                }
                index = count;
            }
        }
        return array;
    }

    /**
     * Returns a printable description of the continuation whose building never propagates an
     * exception.
     */
    public static final String safeToString(Continuation<?> continuation) {
        Continuation<?> continuation2 = continuation;
        if (continuation2 instanceof DispatchedContinuation) {
            return continuation2.toString();
        }
        Object result;
        try {
            result = continuation + "@" + identityHexString(continuation2);
        } catch (Throwable e) {
            // A throwing toString is captured as a Result.Failure so the check below can detect
            // it.
            result = new Result.Failure(e);
        }

        if (Results.exceptionOrNull(result) != null) {
            // Fallback uses only the class name and identity hash, which do not call the
            // continuation's own toString.
            result = continuation2.getClass().getName() + '@' + identityHexString(continuation2);

        }
        return (String) result;
    }
}
