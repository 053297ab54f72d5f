/*
 * Filters nodes as they are merged. merge counts each node, runs text runs (node type 21) through
 * the inherited escape processing, and returns null to drop a node or the node itself to keep it.
 * Whether a node is dropped depends on isChanged, which here always reports a change, so
 * subclasses control dropping by overriding it. Trimming is active while the node counter has open
 * elements.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.TextFactory;
import app.codec2.CharString;

public class XmlPropertyVisitor extends TextEscapeFilter implements ColumnMerger {
    public NodeCounter options;

    public XmlPropertyVisitor(ElementRange elemName, boolean escapeCrlf) {
        super(escapeCrlf, true, TextFactory.INSTANCE);
        this.options = new NodeCounter(NameLookup2.usesFlag(elemName));
    }

    public boolean isChanged(Node2 refNode, Node2 node) {
        return true;
    }

    @Override
    public final boolean isTrimming() {
        return this.options.openCount != 0;
    }

    @Override
    public final Node2 merge(Node2 prevSibling, Node2 node, boolean prevInserted, PairConsumer c) {
        boolean discard = true;
        this.options.countElement(node, prevInserted);
        boolean unchanged = !isChanged(prevSibling, node);
        int type = node.getNodeType();
        // Text runs are rewritten in place, and CR/LF is skipped whenever the counter's nesting
        // level is non-zero. A run whose processed text is empty is dropped regardless of
        // isChanged, because discard then stays true.
        if (type == 21) {
            TextSpan2 run = (TextSpan2) node;
            boolean skipCrlf = false;
            String str = run.text;
            if (this.options.nestingLevel != 0) {
                skipCrlf = true;
            }
            CharString builder = new CharString(str);
            String result = ((CharString) process(builder, skipCrlf)).text;
            if (StringUtil.isNonEmpty(result)) {
                run.setText(result);
                discard = unchanged;
            }
        } else {
            // Every non-text node resets escaping. It also marks output as pending when no pending
            // flag is set, the node is not a SizedElement and trimming is off.
            this.escaping = false;
            if (!(this.pending || (node instanceof SizedElement) || this.pending || isTrimming())) {
                this.pending = true;
            }
            discard = unchanged;
        }
        if (discard) {
            return null;
        }
        return node;
    }

    public XmlPropertyVisitor(ElementRange options, boolean escapeXml, boolean escapeText) {
        super(escapeXml, escapeText, TextFactory.INSTANCE);
        this.options = new NodeCounter(NameLookup2.usesFlag(options));
    }
}
