/*
 * Base type whose subclasses produce a copy of themselves through copy().
 */
package app.layout;

public abstract class Duplicable {
    public abstract Duplicable copy();
}
