/*
 * Tagged marker that exposes a single float through getFloatValue.
 */
package app.chart2;

public interface FloatValueProvider extends TaggedMarker {
    float getFloatValue();
}
