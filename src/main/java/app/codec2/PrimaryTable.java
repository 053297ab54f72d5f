package app.codec2;

/**
 * The group a run of consecutive linked paragraphs is tagged under (one per run; each paragraph
 * gets a SecondaryTable inside it). The sink sees its children in list order.
 */
public final class PrimaryTable extends CompositeNode {
}
