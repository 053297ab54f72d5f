/*
 * Marker interface with no members, so implementing it requires nothing.
 */
package f.g.a.mc.draw;

public interface Paintable {

}
