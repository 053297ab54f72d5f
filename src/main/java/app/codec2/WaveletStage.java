/*
 * Builds or extends a table of odd multiples of a base point, P, 3P, 5P and so on, for wNAF use,
 * plus their negations when inverseEnabled is set. convert takes the previous result and returns
 * it unchanged when it is already large enough. Otherwise it grows the table, reusing the stored
 * points and the stored doubled base, and returns a new PointSet.
 */
package app.codec2;

/**
 * Builds and caches a table of precomputed curve points.
 */
public final class WaveletStage implements Converter {
    public final EcCurve group;
    public final int levels;
    public final boolean inverseEnabled;
    public final ECPoint base;

    /**
     * Initializes the class with the specified options.
     * @param levels Determines the table size of 2^(levels - 2) points.
     * @param inverseEnabled Whether or not negated points are cached as well.
     * @param base The point the table is built from.
     * @param group The curve the points lie on.
     */
    public WaveletStage(int levels, boolean inverseEnabled, ECPoint base, EcCurve group) {
        this.levels = levels;
        this.inverseEnabled = inverseEnabled;
        this.base = base;
        this.group = group;
    }

    @Override
    public final CurveMarker convert(CurveMarker RHS) {
        // Any input that is not a PointSet, null included, is treated as having no earlier table.
        PointSet z = (RHS instanceof PointSet) ? (PointSet)RHS : null;

        // Table size: levels 5 gives 1 << 3 = 8 points, P through 15P, and levels 2 or less gives
        // a single point.
        int rightPoints = 1 << Math.max(0, this.levels - 2);
        boolean hasPoints = z != null;
        int leftPoints = 0;

        //reuse the existing table when it already holds enough points
        if (hasPoints) {
            ECPoint[] left = z.leftPoints;
            // Reused only if the positive table, and also the negated table when negations are
            // wanted, each hold at least the required count.
            if (left != null && left.length >= rightPoints
                && (!inverseEnabled || z.rightPoints != null
                && z.rightPoints.length >= rightPoints)) {
                return z;
            }
        }

        ECPoint[] leftPoints2 = null;
        ECPoint[] rightPoints2 = null;
        ECPoint leftPoint = null;
        if (hasPoints) {
            leftPoints2 = z.leftPoints;
            rightPoints2 = z.rightPoints;
            leftPoint = z.sum;
        }

        // Without a stored table, building starts from an empty array and leftPoints stays 0.
        if (leftPoints2 == null) {
            leftPoints2 = WNafUtil.EMPTY_POINTS;
        }
        else {
            leftPoints = leftPoints2.length;
        }

        ECPoint[] addBase = leftPoints2;
        // Stored entries are copied over and only indexes from leftPoints onward are computed.
        if (leftPoints < rightPoints) {
            addBase = new ECPoint[rightPoints];
            System.arraycopy(leftPoints2, 0, addBase, 0, leftPoints2.length);
            // A one-point table holds just the base, in normalized form.
            if (rightPoints == 1) {
                addBase[0] = base.normalize();
            } else {
                int i = leftPoints;
                // For an empty table the base goes first and filling starts at index 1.
                if (leftPoints == 0) {
                    addBase[0] = base;
                    i = 1;
                }
                FieldElement2 zInv = null;
                // A two-point table needs only 3P, computed directly.
                if (rightPoints == 2) {
                    addBase[1] = base.threeTimes();
                } else {
                    ECPoint current = addBase[i - 1];
                    ECPoint step;
                    // Without a stored doubled base, 2P is computed and kept as sum for later
                    // growth, and each next entry is the previous one plus 2P.
                    if (leftPoint == null) {
                        leftPoint = addBase[0].twice();
                        step = leftPoint;
                        //on large prime fields, continue with an affine step and scale the running point instead
                        if (!leftPoint.isInfinity() && group.prime != null
                            && group.getFieldSize() >= 64) {
                            int coordinates = group.coordinateSystem;
                            if (coordinates == 2 || coordinates == 3 || coordinates == 4) {
                                zInv = leftPoint.getZCoord(0);
                                step = group.createPoint(leftPoint.x.toBigInteger(), leftPoint.getYCoord().toBigInteger());
                                FieldElement2 zInv2 = zInv.square();
                                FieldElement2 zInv3 = zInv2.multiply(zInv);
                                current = current.scaleX(zInv2).scaleY(zInv3);
                                // When the base is the first entry it is replaced by its scaled
                                // form, so that every new entry shares the same scaling.
                                if (leftPoints == 0) {
                                    addBase[0] = current;
                                }
                            }
                        }
                    } else {
                        step = leftPoint;
                    }
                    // Example with 4 points and an empty start: the entries become P, P + 2P = 3P,
                    // 5P and 7P.
                    for (; i < rightPoints; i++) {
                        current = current.add(step);
                        addBase[i] = current;
                    }
                }
                // Normalizes only the newly added entries, passing zInv when the scaled form was
                // used and null otherwise.
                group.normalizeAll(addBase, leftPoints, rightPoints - leftPoints, zInv);
            }
        }

        // Negations are computed only for indexes the stored negated array lacks, and the array is
        // grown when it is too short.
        if (inverseEnabled) {
            int start = 0;
            if (rightPoints2 == null) {
                rightPoints2 = new ECPoint[rightPoints];
            }
            else {
                start = rightPoints2.length;
                if (start < rightPoints) {
                    ECPoint[] tmp = new ECPoint[rightPoints];
                    System.arraycopy(rightPoints2, 0, tmp, 0, rightPoints2.length);
                    rightPoints2 = tmp;
                }
            }

            for (int i = start; i < rightPoints; ++i) {
                rightPoints2[i] = addBase[i].negate();
            }
        }
        // A new PointSet is returned even when it reuses stored arrays; sum carries 2P, or null
        // when it was never computed.
        PointSet result = new PointSet();
        result.leftPoints = addBase;
        result.rightPoints = rightPoints2;
        result.sum = leftPoint;
        return result;
    }

}
