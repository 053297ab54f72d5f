package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import java.util.Iterator;

/**
 * The image effects of a picture fill, in the order they are applied: each add method appends a
 * new effect and returns it; the list can be read, searched and cleared.
 */
public interface ChartFactory extends Iterable<TaggedMarker> {
    AlphaChannelFormat addAlphaFloor();

    DualImageTransform addClrChange();

    HueSaturationEffect2 addTint(float degree, float sat);

    DocumentNode addAlphaMod();

    RoundCorners addBlur(double degree, boolean clockwise);

    BlendEffect addFillOverlay();

    ImageTransformEffect2 addClrRepl();

    ImageTransformEffect addAlphaInv();

    TransparencyEffect addAlphaRepl(float value);

    DuotoneTransform addDuotone();

    ThresholdEffect addBiLevel(float gamma);

    AlphaThresholdEffect addAlphaBiLevel(float value);

    OpaqueFill addAlphaCeiling();

    GrayscaleEffect addGrayscale();

    BrightnessEffect addAlphaModFix(float brightness);

    HueSaturationEffect addLum(float hue, float sat);

    HueShiftFilter addHsl(float hue, float saturation, float lightness);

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
