/*
 * Builds a point's precomputed form from PointParams. It keeps the sum and the difference of the
 * point's two coordinate arrays, plus its scalar times FieldConstants.CONSTANT, all as 10-element
 * long arrays.
 */
package unnamed;

// Point in precomputed form that also keeps a copy of the source's third coordinate array, used by multiply().
public final class PrecomputedPoint extends AbstractPoint {
    public final long[] precomputed;

    public PrecomputedPoint(PointParams pt1PlusPt2) {
        this(pt1PlusPt2, new long[10], new long[10], new long[10]);
    }

    private PrecomputedPoint(PointParams pt1PlusPt2, long[] yaPlusXa, long[] yaMinusXa, long[] xaTimesYaTimesTwoTimesD) {
        super(yaPlusXa, yaMinusXa, xaTimesYaTimesTwoTimesD);
        long[] cached = new long[10];
        precomputed = cached;
        PointData pt1 = (PointData) pt1PlusPt2.point;
        long[] z1 = (long[]) pt1.xs;
        long[] z2 = (long[]) pt1.ys;
        FieldMath.add(yaPlusXa, z1, z2);
        FieldMath.subtract(yaMinusXa, z1, z2);
        // Because this is a copy rather than a reference, later changes to pt1.zs do not alter
        // what multiply() produces.
        System.arraycopy(pt1.zs, 0, precomputed, 0, 10);
        FieldMath.multiply(xaTimesYaTimesTwoTimesD, (long[]) pt1PlusPt2.scalar, FieldConstants.CONSTANT);
    }

    @Override
    public final void multiply(long[] xa, long[] z) {
        // Writes z times the copied coordinates into xa.
        FieldMath.multiply(xa, z, precomputed);
    }
}
