/*
 * A char delimiter built on the character 'o' with true as its second argument.
 */
package app.layout;

public final class ShapeHandler extends CharDelimiter {

    public ShapeHandler() {
        super('o', true);
    }

}
