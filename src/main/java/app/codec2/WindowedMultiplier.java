/*
 * Precomputes multiples of a base point from a digit table chosen by windowWidth and returns them
 * in a WindowPrecomp; an existing WindowPrecomp is passed back without being recomputed.
 */
package app.codec2;

public final class WindowedMultiplier implements Converter {
    public final ECPoint.AbstractECPoint basePoint;
    public final byte windowWidth;

    public WindowedMultiplier(ECPoint.AbstractECPoint point, byte windowWidth) {
        this.basePoint = point;
        this.windowWidth = windowWidth;
    }

    @Override
    public final CurveMarker convert(CurveMarker extension) {
        if (extension instanceof WindowPrecomp) {
            return extension;
        }
        WindowPrecomp aux = new WindowPrecomp();
        ECPoint.AbstractECPoint p = this.basePoint;
        byte[][] naf = this.windowWidth == 0 ? NafTables.defaultDigits : NafTables.alternateDigits;
        // Slot 0 holds the base point, and odd table row i fills slot i >>> 1; a table of 8 rows
        // gives 4 slots, with rows 3, 5 and 7 filling slots 1, 2 and 3.
        ECPoint.AbstractECPoint[] precomp = new ECPoint.AbstractECPoint[(naf.length + 1) >>> 1];
        precomp[0] = p;
        for (int i = 3; i < naf.length; i += 2) {
            byte[] wnaf = naf[i];
            ECPoint.AbstractECPoint r = (ECPoint.AbstractECPoint) p.curve.getInfinity();
            ECPoint.AbstractECPoint negP = (ECPoint.AbstractECPoint) p.negate();
            int leadingZeroBits = 0;
            // Digits are read from last to first, and the counter includes the current digit, so
            // row {1, 0, 1} becomes infinity.timesPow2(1) + P, then that result.timesPow2(2) + P.
            // Only a digit's sign is used.
            int j = wnaf.length - 1;
            while (j >= 0) {
                leadingZeroBits++;
                byte digit = wnaf[j];
                if (digit != 0) {
                    r = (ECPoint.AbstractECPoint) r.timesPow2(leadingZeroBits).addProjective(digit > 0 ? p : negP);
                    leadingZeroBits = 0;
                }
                j--;
            }
            if (leadingZeroBits > 0) {
                r = r.timesPow2(leadingZeroBits);
            }
            precomp[i >>> 1] = r;
        }
        p.curve.normalizeAll(precomp);
        aux.points = precomp;
        return aux;
    }
}
