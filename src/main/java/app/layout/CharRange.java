package app.layout;

/**
 * Walks a token stream and records run properties at its edges. firstChar takes the properties of
 * the first processed character, and lastChar those of the latest emitted one. Beginning a node
 * moves lastChar into firstChar and clears lastChar. Once finished3 is set, advance stops
 * delegating, clears firstChar and returns true.
 */
public final class CharRange extends TokenStreamParser {
    public ChartDefaults2 lastChar;
    public ChartDefaults2 firstChar;
    public boolean finished3;

    public CharRange(Iterable<Node2> token, Paragraph sectionProperties) {
        super(token, sectionProperties);
    }

    @Override
    public final boolean advance() throws Exception {
        if(finished3) {
            firstChar = null;
            return true;
        }
        return super.advance();
    }

    @Override
    public final void emitChar(char ch) {
        lastChar = ((TextSpan2) this.currentToken).properties;
    }

    @Override
    public final void processChar(char ch) {
        if(firstChar == null) {
            firstChar = ((TextSpan2) this.currentToken).properties;
        }
    }

    @Override
    public final void onFlush() {
        // For a group start or node type 5, lastChar takes the current node's text properties, or
        // null when there is no current node. Type-28 tags set firstChar from their content store.
        if(this.isGroupStart() || this.currentToken.getNodeType() == 5) {
            this.lastChar = this.currentNode != null ? this.currentNode.textProps : null;
        }
        if(this.currentToken.getNodeType() == 28) {
            firstChar = ((StructuredDocTag) currentToken).contentStore;
        }
    }

    @Override
    public final void beginNode() {
        firstChar = lastChar;
        lastChar = null;
    }
}
