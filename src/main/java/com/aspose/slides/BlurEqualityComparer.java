package com.aspose.slides;

import com.aspose.slides.internal.numerics.NumberComparer;
import com.aspose.slides.ms.System.BooleanUtils;
import com.aspose.slides.ms.System.DoubleUtils;

class BlurEqualityComparer extends ValueComparer<IBlur, BlurEqualityComparer> {
    public static final BlurEqualityComparer INSTANCE = new BlurEqualityComparer();

    @Override
    protected int getHashCode(IBlur blur) {
        // Combines grow and radius, the same two fields that isEqual compares.
        int num = BooleanUtils.hashCode(blur.getGrow()) - 324743029;
        num = num * 486187739 + DoubleUtils.hashCode(blur.getRadius());
        return num;
    }

    @Override
    protected boolean isEqual(IBlur blur, IBlur blur2) {
        // Radii are compared through NumberComparer rather than with ==.
        return blur.getGrow() == blur2.getGrow() && (NumberComparer.areEqual(blur.getRadius(), blur2.getRadius()));
    }
}
