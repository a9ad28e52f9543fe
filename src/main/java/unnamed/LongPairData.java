/*
 * Holds two long values and exposes them as a map, with Integer key 0 for first and 1 for second.
 */
package unnamed;

import java.util.HashMap;

public final class LongPairData extends LogUtil {
    public long first;
    public long second;

    @Override
    public final HashMap toMap() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, Long.valueOf(this.first));
        hashMap.put(1, Long.valueOf(this.second));
        return hashMap;
    }

    public LongPairData(int arraySize) {
        super(arraySize);
    }
}
