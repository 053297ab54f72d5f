/*
 * Adds no members of its own; it behaves as its Prototype superclass.
 */
package app.layout;

public final class ExtendedRun extends Prototype
{
}
