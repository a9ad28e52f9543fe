/*
 * Reads and writes one per-view property chosen by kind, and decides whether an old and a new
 * value differ. Kind 0 and any kind other than 1 or 2 handle Boolean values through c52. Kind 1
 * handles CharSequence through c52, and kind 2 handles CharSequence through ViewCompatApi. The
 * cast on each value depends on kind, so callers must pass values of the matching type.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class PropertyAccessibilityDelegate extends xu0 {
    public final int kind;

    /**
     * The four other arguments go into fields inherited from xu0. The c, d and g methods here read
     * none of them; only kind selects the branch.
     */
    public PropertyAccessibilityDelegate(int key, Class valueType, int minSdk, int changeType, int kind) {
        super(0);
        this.kind = kind;
        this.c_2 = key;
        this.y = valueType;
        this.x = minSdk;
        this.w = changeType;
    }

    @Override // unnamed.xu0
    public final Object c(View view) {
        switch (this.kind) {
            case 0:
                return c52.c(view);
            case 1:
                return c52.a(view);
            case 2:
                return ViewCompatApi.get(view);
            default:
                return c52.b(view);
        }
    }

    @Override // unnamed.xu0
    public final void d(View view, Object obj) {
        switch (this.kind) {
            case 0:
                c52.f(view, (Boolean) obj);
                break;
            case 1:
                c52.e(view, (CharSequence) obj);
                break;
            case 2:
                ViewCompatApi.set(view, (CharSequence) obj);
                break;
            default:
                c52.d(view, (Boolean) obj);
                break;
        }
    }

    @Override // unnamed.xu0
    public final boolean g(Object obj, Object obj2) {
        int i = this.kind;
        boolean equal = false;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                Boolean bool2 = (Boolean) obj2;
                return !((bool != null && bool.booleanValue() ? 1 : 0) == (bool2 != null && bool2.booleanValue() ? 1 : 0));
            case 1:
                equal = TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
                break;
            case 2:
                equal = TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
                break;
            default:
                Boolean bool3 = (Boolean) obj;
                Boolean bool4 = (Boolean) obj2;
                return !((bool3 != null && bool3.booleanValue() ? 1 : 0) == (bool4 != null && bool4.booleanValue() ? 1 : 0));
        }
        return !equal;
    }
}
