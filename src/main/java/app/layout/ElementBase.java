/*
 * Adds no members; it only extends PropertyHolder under its own type.
 */
package app.layout;

public class ElementBase extends PropertyHolder
{
}
