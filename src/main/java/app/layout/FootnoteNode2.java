/*
 * A ChainedLookup over the given default properties that adds no behaviour of its own.
 */
package app.layout;

public final class FootnoteNode2 extends ChainedLookup {
    public FootnoteNode2(DefaultProperties properties) {
        super(properties);
    }
}
