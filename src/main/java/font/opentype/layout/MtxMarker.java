/*
 * Empty class with no fields or methods, carrying no state.
 */
package font.opentype.layout;

public class MtxMarker {
}
