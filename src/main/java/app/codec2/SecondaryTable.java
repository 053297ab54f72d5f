package app.codec2;

/**
 * The entry of one linked paragraph inside a PrimaryTable; the paragraph's content is written into
 * it. The sink sees its children in list order.
 */
public final class SecondaryTable extends CompositeNode {
}
