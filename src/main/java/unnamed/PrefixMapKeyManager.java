/*
 * Builds a prefix-indexed primitive from a key set. The primitive of each enabled entry is paired
 * with its id and grouped under its output prefix, and the resulting map is wrapped in a
 * PrefixLookup inside a WrappedPrimitive. The static instance provides a shared manager, and
 * primitiveRegistry binds LegacyKey to CryptoPrimitive through LegacyConverters.TO_PRIMITIVE. Both
 * a and c return CryptoPrimitive.class.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PrefixMapKeyManager implements xe5 {
    public static final PrimitiveBinding primitiveRegistry = new PrimitiveBinding(LegacyKey.class, CryptoPrimitive.class, LegacyConverters.TO_PRIMITIVE);
    public static final PrefixMapKeyManager instance = new PrefixMapKeyManager();

    @Override
    public final Class a() {
        return CryptoPrimitive.class;
    }

    // Groups the enabled entries' primitives by their output prefix
    @Override
    public final Object b(EntrySet entrySet, EntrySet primitives) throws GeneralSecurityException {
        HashMap hashMap = new HashMap();
        // Entries are visited in list order, so each prefix group keeps that order. Entries whose
        // status is not ENABLED are skipped entirely.
        for (int i = 0; i < ((List) entrySet.entries).size(); i++) {
            KeyEntry entry = entrySet.getEntry(i);
            if (entry.status == KeyStatus.ENABLED) {
                CryptoKey key = entry.key;
                PrefixBytes prefix;
                // Only PrefixedKey and LegacyKey can supply a prefix. Any other key class aborts
                // the whole build with an exception naming the class and its parameters.
                if (key instanceof PrefixedKey) {
                    prefix = ((PrefixedKey) key).getOutputPrefix();
                } else if (key instanceof LegacyKey) {
                    prefix = ((LegacyKey) key).getOutputPrefix();
                } else {
                    String name = key.getClass().getName();
                    String valueOf = String.valueOf(key.getParameters());
                    // The 59 in the capacity is the combined length of the two fixed message
                    // fragments.
                    StringBuilder sb = new StringBuilder(((name.length() + 59) + valueOf.length()));
                    sb.append("Cannot get output prefix for key of class ");
                    sb.append(name);
                    sb.append(" with parameters ");
                    sb.append(valueOf);
                    throw new GeneralSecurityException(sb.toString());
                }
                Object withId = new PrimitiveWithId((CryptoPrimitive) primitives.createPrimitive(entry), entry.id);
                byte[] data = prefix.data;
                // A prefix must be empty or exactly 5 bytes. A 4-byte prefix, for example, reaches
                // SecurityErrors.fail, and if that returns, b returns null.
                if (data.length != 0 && data.length != 5) {
                    SecurityErrors.fail("PrefixMap only supports 0 and 5 byte prefixes");
                    return null;
                } else if (hashMap.containsKey(prefix)) {
                    ((List) hashMap.get(prefix)).add(withId);
                } else {
                    List arrayList = new ArrayList();
                    hashMap.put(prefix, arrayList);
                    arrayList.add(withId);
                }
            }
        }
        // A result is built only when the set carries no MonitoringAnnotation; otherwise
        // ErrorHelper.unsupported runs and null is returned.
        if (((Map) entrySet.annotations).get(MonitoringAnnotation.class) == null) {
            CryptoPrimitive primary = (CryptoPrimitive) primitives.createPrimitive(entrySet.getPrimary());
            entrySet.getPrimary();
            return new WrappedPrimitive(new PrefixLookup(hashMap));
        }
        ErrorHelper.unsupported();
        return null;
    }

    @Override
    public final Class c() {
        return CryptoPrimitive.class;
    }
}
