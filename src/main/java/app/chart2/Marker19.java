/*
 * A marker interface that adds nothing to TaggedMarker. It only narrows the type.
 */
package app.chart2;

public interface Marker19 extends TaggedMarker {

}
