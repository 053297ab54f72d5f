/*
 * Base for handlers that write a text field into the parser output and make sure its content is
 * wrapped in double quotes. readTarget must run first: it opens the field and writes the initial
 * text. ensureQuoteTokens then appends a space, lets the subclass write through applyChanges and
 * clears property 130 on the Hubs in the field. It applies default formatting unless a Hub had
 * that property set to true. Finally it extracts the content's text and inserts an opening or
 * closing quote run where one is missing.
 */
package app.layout;

public abstract class QuotedFormulaFix extends XmlTokenHandler {
    /**
     * Set by readTarget; ensureQuoteTokens reads it, so it must not run before readTarget.
     */
    public TextLine target;

    public QuotedFormulaFix(RtfReaderState state) {
        super(state);
    }

    public abstract String getInitialText();

    public abstract void applyChanges() throws Exception;

    public final void readTarget() throws Exception {
        target = host.parser.pushTextField();
        host.parser.appendText(getInitialText());
    }

    public final void ensureQuoteTokens() throws Exception {
        // Captured before the space and the subclass output are appended, so it ends at the last
        // node written so far.
        ElementRange contentRange = new ElementRange(target.nextSibling, true, host.parser.currentContainer().lastChild, true);
        host.parser.appendText(" ");
        applyChanges();
        // Taken after applyChanges, so it spans the field node and everything written since.
        ElementRange applyRange = new ElementRange(target, true, host.parser.currentContainer().lastChild, true);
        // Defaults are applied only when no run in the range is hidden (property 130 set).
        boolean applyDefaults = true;
        for (NodeIterator iterator = new NodeIterator(applyRange); iterator.hasNext(); ) {
            Node2 current = iterator.getCurrent();
            Hub hub = Hub.class.isInstance(current) ? (Hub) current : null;
            if (hub != null) {
                if (Boolean.TRUE.equals(hub.getAttributes().getOwnValue(130))) {
                    applyDefaults = false;
                }
                // Property 130 is removed from every Hub in the range, whether or not it was true.
                hub.getAttributes().remove(130);
            }
        }

        host.parser.addRunElement(null);
        if (applyDefaults) {
            NodeWalker.applyDefault(contentRange, target, new XmlPropertyVisitor(contentRange, true));
        }

        String newText = TextExtractor.runExtraction(contentRange, new ExportFlags());
        boolean startsWithQuote = newText.startsWith("\"");
        // A closing quote preceded by a backslash does not count; text ending in \" is treated as
        // unclosed.
        boolean endsWithQuote = newText.endsWith("\"") && !newText.endsWith("\\\"");
        if (!startsWithQuote || !endsWithQuote) {
            // Empty text gets no quotes.
            if (app.codec2.StringUtil.isNotEmpty(newText)) {
                // firstChild is passed to each findNextNodeAfter step; secondChild moves forward
                // from the range start to the first Hub.
                Node2 firstChild = contentRange.end.node.previousSibling;
                Node2 secondChild = contentRange.start.node;

                while (secondChild != null && !(secondChild instanceof Hub)) {
                    secondChild = secondChild.findNextNodeAfter(firstChild);
                }

                if (!startsWithQuote) {
                    // The opening quote copies that first Hub's attributes, so it matches the
                    // formatting of the text.
                    TextSpan2 sTreeRTF = new TextSpan2(
                            host.document,
                            "\"",
                            (ChartDefaults2) ((Hub) secondChild).getAttributes().copy()
                    );
                    secondChild.getParentNode().insertChild(sTreeRTF, secondChild, false);
                }

                if (!endsWithQuote) {
                    // The closing quote goes after the last of the consecutive Hub or range-marker
                    // nodes, using the format of the last Hub among them.
                    Node2 previous = secondChild;
                    Hub lastHub = (Hub) secondChild;
                    while (secondChild != null && (secondChild instanceof Hub || NodeUtil.isMarkerNode(secondChild))) {
                        previous = secondChild;
                        if (secondChild instanceof Hub) {
                            lastHub = (Hub) secondChild;
                        }
                        secondChild = secondChild.findNextNodeAfter(firstChild);
                    }

                    TextSpan2 sTreeRTF = new TextSpan2(
                            host.document,
                            "\"",
                            (ChartDefaults2) lastHub.getAttributes().copy()
                    );
                    // The closing quote is inserted at the last node of that run of Hubs and
                    // markers, with the flag set to true.
                    previous.getParentNode().insertChild(sTreeRTF, previous, true);
                }
            }
        }
    }
}
