/*
 * Empty abstract type with no fields or methods; subclasses inherit nothing from it.
 */
package app.util.refs;

public abstract class AbstractMarker {
}
