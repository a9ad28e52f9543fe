/*
 * Static helper that returns the color for resource id i through the given activity's getColor
 * call.
 */
package com.talralix.salaty;

public final class Athkar$$ExternalSyntheticApiModelOutline0 {
    public static int m(firstActivity activity, int i) {
        return activity.getColor(i);
    }
}
