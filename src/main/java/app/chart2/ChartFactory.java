package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import java.util.Iterator;

/**
 * The image effects of a picture fill, in the order they are applied: each add method appends a
 * new effect and returns it; the list can be read, searched and cleared.
 */
public interface ChartFactory {
    ColorEffect addAlphaChannel();

    ColorEffect2 addDualImageTransform();

    ColorEffect3 addMarker(float degree, float sat);

    OpacityEffect addDocumentNode();

    XorTransform addRadialShape(double degree, boolean clockwise);

    ScaleTransform addLeveledElement();

    FrameElement addFrameElement();

    DefaultEffect addDefaultEffect();

    ElementMarker addElementMarker(float value);

    ColorEffect4 addAnchoredBox();

    GammaEffect addRenderable(float gamma);

    ColorEffectBase addFloatValueProvider(float value);

    HSLEffect addOpaqueFill();

    BasicEffect addGrayscaleEffect();

    BrightnessEffect addAmountProvider(float brightness);

    ImageSize addRenderListener(float hue, float sat);

    AffineTransform addExtendedMarker(float hue, float saturation, float lightness);

    int size();

    void copyTo(Object[] a, int index);

    boolean containsItem(Object item);

    void appendItem(Object item);

    boolean removeItem(Object item);

    void clear();

    ObjectIterator<TaggedMarker> objectIterator();

    TaggedMarker getAt(int i);

    Enumerator enumerator();

    Iterator iterator();
}
