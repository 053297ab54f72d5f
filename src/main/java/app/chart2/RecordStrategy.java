package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

/**
 * Hashes and compares FrameBounds records by all nine fields. hash and equivalent must read
 * the same fields, or two equivalent records could get different hashes.
 */
public class RecordStrategy extends Equivalence {

    @Override
    public int hash(Object obj) {
        // Any object that is not a FrameBounds throws ClassCastException here.
        FrameBounds rec = (FrameBounds) obj;

        // Combine the hashes of all fields
        int hash = (ValueConverter.hashDouble(rec.x) - 324743029) * 486187739;
        hash = (ValueConverter.hashDouble(rec.y) + hash) * 486187739;
        hash = (ValueConverter.hashDouble(rec.width) + hash) * 486187739;
        hash = (ValueConverter.hashDouble(rec.height) + hash) * 486187739;
        hash = (ValueConverter.hashFloat(rec.opacity) + hash) * 486187739;
        byte hAlign = rec.hAlign;
        byte vAlign = rec.vAlign;
        // Each alignment byte is mixed in as b ^ (b << 8). Int multiplication overflow wraps
        // silently, as Java defines.
        hash = (ValueConverter.hashDouble(rec.centerX)
                + ((hash + (hAlign ^ hAlign << 8)) * 486187739 + (vAlign ^ vAlign << 8)) * 486187739) * 486187739;

        return ValueConverter.hashDouble(rec.centerY) + hash;
    }

    @Override
    public boolean equivalent(Object a, Object b) {
        FrameBounds r1 = (FrameBounds) a;
        FrameBounds r2 = (FrameBounds) b;

        // Compare all fields for equality
        return ArrayHelper.equalsDouble(r1.x, r2.x) &&
                ArrayHelper.equalsDouble(r1.y, r2.y) &&
                ArrayHelper.equalsDouble(r1.width, r2.width) &&
                ArrayHelper.equalsDouble(r1.height, r2.height) &&
                ArrayHelper.equalsFloat(r1.opacity, r2.opacity) &&
                r1.hAlign == r2.hAlign &&
                r1.vAlign == r2.vAlign &&
                ArrayHelper.equalsDouble(r1.centerX, r2.centerX) &&
                ArrayHelper.equalsDouble(r1.centerY, r2.centerY);
    }
    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    public static final RecordStrategy INSTANCE = new RecordStrategy();

}
