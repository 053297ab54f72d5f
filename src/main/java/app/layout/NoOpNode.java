/*
 * Empty subclass of ElementList10 that adds no members.
 */
package app.layout;

public final class NoOpNode extends ElementList10 {
}
