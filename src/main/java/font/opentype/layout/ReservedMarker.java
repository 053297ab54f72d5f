/*
 * Declares no members, so an instance carries only its identity.
 */
package font.opentype.layout;

public class ReservedMarker {
}
