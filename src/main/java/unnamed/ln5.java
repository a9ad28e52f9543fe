/*
 * Base for parsed tree elements. The typed accessors return this element cast to nn5 or pn5 when
 * it is one, and otherwise log the element's text and return null. toString serializes the element
 * through a yn5 writer into a StringBuilder, and returns null after logging if an IOException
 * occurs. asString throws UnsupportedOperationException with the class name unless a subclass
 * overrides it.
 */
package unnamed;

import java.io.IOException;

public abstract class ln5 {
    public String asString() {
        final Class<?> class1 = this.getClass();
        throw new UnsupportedOperationException(class1.getSimpleName());
    }

    public final nn5 getAsJsonObject() {
        if (this instanceof nn5) {
            return (nn5)this;
        }
        // Builds the log message with this element's toString, so the element is serialized before
        // null is returned.
        BillingLog.logError("Not a JSON Object: ".concat(this.toString()));
        return null;
    }

    public final pn5 getAsJsonPrimitive() {
        if (this instanceof pn5) {
            return (pn5)this;
        }
        BillingLog.logError("Not a JSON Primitive: ".concat(this.toString()));
        return null;
    }

    @Override
    public final String toString() {
        try {
            final StringBuilder sb = new StringBuilder();
            final yn5 jsonWriter = new yn5(new WriterAdapter(sb));
            jsonWriter.mode = 1;
            rd5.writeElement(jsonWriter, this);
            return sb.toString();
        }
        catch (IOException ex) {
            BillingLog.logException(ex);
            return null;
        }
    }
}
