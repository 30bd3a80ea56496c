/*
 * Rejects arrays with a null in the first length slots and reports the index of the first null it
 * finds.
 */
package unnamed;

public abstract class ArrayNullChecks {
    public static void checkNoNullElements(int length, Object[] arr) {
        for (int i = 0; i < length; i++) {
            if (arr[i] == null) {
                // The capacity is nine characters for "at index " plus the digits of the index.
                StringBuilder buff = new StringBuilder(9 + String.valueOf(i).length());
                buff.append("at index ");
                buff.append(i);
                NullPointerException npe = new NullPointerException(buff.toString());
                throw npe;
            }
        }
    }
}
