/*
 * A final subclass of StyledElement that declares no members of its own.
 */
package app.codec2;

public final class StyleDefaults extends StyledElement
{}
