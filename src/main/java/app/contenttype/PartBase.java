/*
 * Abstract PartType subclass that adds no members or behaviour of its own.
 */
package app.contenttype;

public abstract class PartBase extends PartType {
}
