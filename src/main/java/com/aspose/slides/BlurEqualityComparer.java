/*
 * Gives blur effects value equality and hashing from the grow flag and the radius. Callers share
 * the single INSTANCE.
 */
package com.aspose.slides;

import app.codec2.DoubleFormatter;
import app.media.chunks.ArrayHelper;

class BlurEqualityComparer extends ValueComparer<IBlur, BlurEqualityComparer> {
    public static final BlurEqualityComparer INSTANCE = new BlurEqualityComparer();

    @Override
    protected int getHashCode(IBlur blur) {
        // Starts from the grow flag's hash shifted by a fixed constant, then folds in the radius
        // hash by multiplying by 486187739 and adding. Int overflow wraps silently.
        int num = DoubleFormatter.hashBoolean(blur.getGrow()) - 324743029;
        num = num * 486187739 + DoubleFormatter.hashDouble(blur.getRadius());
        return num;
    }

    @Override
    protected boolean isEqual(IBlur blur, IBlur blur2) {
        // Radii are compared through ArrayHelper.equalsDouble rather than with ==.
        return blur.getGrow() == blur2.getGrow() && (ArrayHelper.equalsDouble(blur.getRadius(), blur2.getRadius()));
    }
}
