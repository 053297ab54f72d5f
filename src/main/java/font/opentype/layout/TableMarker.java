/*
 * Empty interface; implementing types gain no members from it.
 */
package font.opentype.layout;

public interface TableMarker {
}
