/*
 * Abstract class with no members, extending only Object implicitly.
 */
package app.contenttype;

public abstract class PartMarker {
}
