/*
 * A delimiter for the '*' character, passing false as the base class's second argument.
 */
package app.layout;

/**
 * Represents the "*" symbol.
 */
public final class AsteriskSymbol extends CharDelimiter {
    public AsteriskSymbol() {
        super('*', false);
    }
}
