/*
 * Empty abstract base type with no members; subclasses supply all state.
 */
package app.layout;

public abstract class BaseRecord {
}
