/*
 * Joiner whose mode picks a custom way of writing. Mode 0 changes how an iterator of values is
 * written, mode 1 changes how a multimap holder's entries are written, and every other case defers
 * to JoinerBase.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class WritableJoiner extends JoinerBase {
    public final int mode;

    public WritableJoiner(String nullText, Class type, boolean usedIfOnIndentOrControl, boolean lineDexer, int mode) {
        super(nullText, type, usedIfOnIndentOrControl, lineDexer);
        this.mode = mode;
    }

    @Override
    public void writeJoined(Iterator collection, EntryWriter entryWriter) {
        switch(mode) {
            case 0:
                // An empty iterator writes nothing, and a single item is written as itself under
                // the inherited key. Two or more items are written as one bracketed string with
                // commas and no spaces; for example, 1, 2, 3 gives "[1,2,3]".
                if (collection.hasNext()) {
                    Object item = collection.next();
                    if (!collection.hasNext()) {
                        entryWriter.write(item, key);
                        break;
                    } else {
                        StringBuilder result = new StringBuilder().append('[').append(item);
                        do {
                            result.append(',').append(collection.next());
                        } while(collection.hasNext());
                        entryWriter.write(result.append(']').toString(), key);
                        break;
                    }
                }
            break;
            default:
                super.writeJoined(collection, entryWriter);
        }
    }

    @Override
    public void writeMultimapEntries(Object object, EntryWriter entryWriter) {
        switch(mode) {
            case 1:
                // A null object writes nothing. Entries are read from the backing array starting
                // at offset(). Each value in an entry's set is written under its key, and an entry
                // with an empty set writes null once under its key.
                if (object != null) {
                    int i = 0;
                    EntryIterable entries = ((MultimapHolder)object).source.entries;
                    while(i < entries.size() - entries.offset()) {
                        if (i < entries.size() - entries.offset()) {
                            Map.Entry entry = (Map.Entry) entries.backing.elements[entries.offset() + i++];
                            if (!((Set)entry.getValue()).isEmpty()) {
                                for (Object value : (Set)entry.getValue()) {
                                    entryWriter.write(value, (String) entry.getKey());
                                }
                            } else {
                                entryWriter.write(null, (String) entry.getKey());
                            }
                        } else {
                            ErrorReporter.fail();
                            return;
                        }
                    }
                }
            break;
            default:
                super.writeMultimapEntries(object, entryWriter);
        }
    }
}
