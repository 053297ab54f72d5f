/*
 * Declares no members; implementing it adds no behaviour and acts as a type marker.
 */
package app.chart2;

public interface Marker7 {

}
