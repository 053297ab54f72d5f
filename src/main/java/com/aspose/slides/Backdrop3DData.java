/*
 * Holds the normal, up and anchor vectors of a 3D backdrop. setValue or setScene fill them from a
 * Backdrop3DScene, reset clears them, and assignFrom or copyFrom take them from another instance.
 * isEqualTo compares them element-wise, and each public getter returns its array passed through
 * box, deepClone and coerceToType, or null while unset.
 */
package com.aspose.slides;

import com.aspose.slides.internal.arrays.ArrayComparer;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.ArrayHelper;

class Backdrop3DData extends Backdrop3DBase {
    private float[] normalVector;
    private float[] upVector;
    private float[] anchorPoint;

    @Override
    void reset() {
        normalVector = null;
        upVector = null;
        anchorPoint = null;
    }

    @Override
    void setValue(Object value) {
        // Casts without a check, so a value that is not a Backdrop3DScene throws
        // ClassCastException.
        setScene((Backdrop3DScene)value);
    }

    void setScene(Backdrop3DScene value){
        super.setValue(value);
        // Java array clone gives this object its own arrays, so later edits to the scene's arrays
        // do not reach it. Each vector must be non-null, or clone throws NullPointerException.
        normalVector = value.getNormalVector().clone();
        anchorPoint = value.getAnchorPoint().clone();
        upVector = value.getUpVector().clone();
    }

    @Override
    void onAttach(IBaseSlide parent) {
    }

    @Override
    void onSlideUpdated(IBaseSlide parent, SlideContext2 context) {
    }

    void copyFrom(Backdrop3DData from){
        // Assigns the array references without cloning, so both instances share the same arrays
        // afterward.
        normalVector = from.normalVector;
        anchorPoint = from.anchorPoint;
        upVector = from.upVector;
    }

    @Override
    boolean isEqualTo(Backdrop3DBase obj) {
        return equalsData((Backdrop3DData)obj);
    }

    public final float[] getAnchorPoint() {
        return anchorPoint != null ? ObjectConverter.coerceToType(ArrayHelper.box(anchorPoint).deepClone(), float[].class) : null;
    }

    @Override
    void assignFrom(Backdrop3DBase from) {
        copyFrom((Backdrop3DData)from);
    }

    boolean equalsData(Backdrop3DData other) {
        // A null argument gives false. isEqualTo casts first, so passing any other Backdrop3DBase
        // subtype throws ClassCastException.
        if (other == null) return false;
        return ArrayComparer.areEqual(normalVector, other.normalVector) &&
                ArrayComparer.areEqual(anchorPoint, other.anchorPoint) &&
                ArrayComparer.areEqual(upVector, other.upVector);
    }

    public final float[] getNormalVector() {
        return normalVector != null ? ObjectConverter.coerceToType(ArrayHelper.box(normalVector).deepClone(), float[].class) : null;
    }

    public final float[] getUpVector() {
        return upVector != null ? ObjectConverter.coerceToType(ArrayHelper.box(upVector).deepClone(), float[].class) : null;
    }
}
