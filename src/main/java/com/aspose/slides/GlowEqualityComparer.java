/*
 * Compares glows by radius and colour through the shared INSTANCE. Radius is tested with
 * doubleEquals and colour with ColorComparer, and the hash is built from the same two values.
 */
package com.aspose.slides;

class GlowEqualityComparer extends ValueComparer<IGlow, GlowEqualityComparer> {

    public static final GlowEqualityComparer INSTANCE = new GlowEqualityComparer();

    @Override
    protected int getHashCode(IGlow obj) {
        return (com.aspose.slides.ms.System.DoubleHelper.getHashCode(obj.getRadius()) -
                324743029) * 486187739 +
                ColorComparer.INSTANCE.getHashCode(obj.getColor());
    }

    @Override
    protected boolean isEqual(IGlow obj, IGlow other) {
        return app.media.chunks.ArrayHelper.doubleEquals(obj.getRadius(), other.getRadius()) &&
                ColorComparer.INSTANCE.equals(obj.getColor(), other.getColor());
    }
}
