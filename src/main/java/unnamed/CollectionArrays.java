package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.DispatchedContinuation;

public abstract class CollectionArrays {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public static final String identityHexString(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * size() only sets the initial capacity; the iterator decides the real length, shrinking or
     * growing as needed.
     */
    public static final Object[] toArray(Collection<?> collection) {
        int i;
        int size = collection.size();
        if (size == 0) {
            return EMPTY_ARRAY;
        }
        Iterator<?> it = collection.iterator();
        if (!it.hasNext()) {
            return EMPTY_ARRAY;
        }
        Object[] objArr = new Object[size];
        int i2 = 0;
        while (true) {
            int i3 = i2 + 1;
            objArr[i2] = it.next();
            if (i3 >= objArr.length) {
                if (!it.hasNext()) {
                    return objArr;
                }
                // Grow by half when the collection has more elements than its size reported.
                i = ((i3 * 3) + 1) >>> 1;
                // When i3 * 3 overflows the result is not larger, so the length is capped at
                // 2147483645; at that cap OutOfMemoryError is thrown.
                if (i <= i3) {
                    i = 2147483645;
                    if (i3 >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                }
                objArr = Arrays.copyOf(objArr, i);
            } else if (!it.hasNext()) {
                objArr = Arrays.copyOf(objArr, i3);
                return objArr;
            }
            i2 = i3;
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract: reuse the given array when large enough and
     * put null after the last element, otherwise allocate one of the same component type.
     */
    public static final Object[] toArray(Collection<?> collection, Object[] objArr) {
        int i;
        Object[] target;
        int size = collection.size();
        if (size == 0) {
            // An empty array with an empty collection is returned unchanged.
            if (objArr.length > 0) {
                objArr[0] = null;
                return objArr;
            }
        } else {
            Iterator<?> it = collection.iterator();
            if (!it.hasNext()) {
                if (objArr.length > 0) {
                    objArr[0] = null;
                }
                return objArr;
            }
            if (size <= objArr.length) {
                target = objArr;
            } else {
                Object created = Array.newInstance(objArr.getClass().getComponentType(), size);
                target = (Object[]) created;
            }
            int i2 = 0;
            while (true) {
                int i3 = i2 + 1;
                target[i2] = it.next();
                if (i3 >= target.length) {
                    if (!it.hasNext()) {
                        return target;
                    }
                    i = ((i3 * 3) + 1) >>> 1;
                    if (i <= i3) {
                        i = 2147483645;
                        if (i3 >= 2147483645) {
                            throw new OutOfMemoryError();
                        }
                    }
                    target = Arrays.copyOf(target, i);
                } else if (!it.hasNext()) {
                    // The reused array gets a null terminator; a newly allocated one is trimmed to
                    // the exact count.
                    if (target == objArr) {
                        objArr[i3] = null;
                        return objArr;
                    }
                    objArr = Arrays.copyOf(target, i3);
                    return objArr;
                }
                i2 = i3;
            }
        }
        return objArr;
    }

    /**
     * Never lets a failing toString escape: dispatched continuations print themselves, others
     * print "text@identityHash", falling back to the class name.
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
            result = new Result.Failure(e);
        }

        if (Results.exceptionOrNull(result) != null) {
            result = continuation2.getClass().getName() + '@' + identityHexString(continuation2);

        }
        return (String) result;
    }
}
