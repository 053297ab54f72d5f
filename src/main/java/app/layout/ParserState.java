/*
 * Pairs a keyword rule list with a token list, both created per instance.
 */
package app.layout;

public final class ParserState extends IndexedItem2 {
    public RuleList keywords = new RuleList();
    public ParagraphList tokens = new ParagraphList();

    public ParserState() {
        super(5);
    }
}
