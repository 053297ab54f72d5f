/*
 * A tree of path segments built from matching fields. Each node maps segment keys to child nodes
 * and can hold a list of page references. PathBuilder splits a qualifying field's text at ':' into
 * up to seven nested levels under the root. It walks the field's target with SegmentCollector so
 * each segment gets its own range, then attaches a page reference to the deepest node reached.
 * Children are kept in a sorted map ordered by NaturalStringComparator.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ChartXmlWriter;

import java.util.ArrayList;
import java.util.Comparator;

public final class PathNode {
    /**
     * Stays null until the first reference is attached to this node; hasEntries tests for that.
     */
    public ArrayList<PageReference> entries;
    /**
     * Created lazily by addChild the first time this node gets a child.
     */
    public app.codec2.SortedParallelMap<String, PathNode> children;
    /**
     * Set once any reference added here has a tab spec, and never cleared.
     */
    public boolean hasTabSpecEntry;

    public PathNode() {
    }

    public final boolean hasEntries() {
        return entries != null;
    }

    public final boolean hasChildren() {
        return children != null;
    }

    /**
     * The range of the field text that first created this node; it stays null for nodes made with
     * the no-argument constructor.
     */
    public ElementRange origin = null;

    public PathNode(FieldInstruction3 field, ElementRange range) {
        origin = range;
    }

    public static final class PathBuilder extends ElementVisitor6 {
        public CitationFormat source;
        /**
         * Levels added for the current field, starting at 1 at the root; addChild stops adding
         * once it passes 7.
         */
        public int depth;
        public PathNode rootNode;
        /**
         * The node under which the next segment is added.
         */
        public PathNode current;

        public PathBuilder(CitationFormat config, PathNode root) {
            super(null);
            source = config;
            rootNode = root;
        }

        public static final class SegmentCollector extends TextVisitor {
            public StringBuilder buffer = new StringBuilder();
            /**
             * Start of the next segment, just after the last colon counted; it stays null until a
             * colon is found.
             */
            public NodeCursor2 pendingRange;
            /**
             * The last type-21 node entered outside skipped content; colon positions are measured
             * within it.
             */
            public Node2 token;
            public FieldInstruction3 context;
            public PathBuilder owner;

            public SegmentCollector(PathBuilder builder, FieldInstruction3 field) {
                super(field.target);
                owner = builder;
                context = field;
            }

            public final void emitSegment(NodeCursor2 start, NodeCursor2 end) {
                // The buffer is emptied, so each segment's text holds only the characters after
                // the previous colon.
                String segment = buffer.toString();
                buffer.setLength(0);
                ElementRange range = new ElementRange(start, end, null);
                owner.addChild(segment, context, range);
            }

            @Override
            public final boolean shouldEnter(Node2 container, Node2 root) {
                // Ignorable nodes and run lists are not entered.
                boolean enter = !NodeUtil.isIgnorable(root) && !(root instanceof AbstractRunList);
                if (enter && state.skipCount == 0 && container.getNodeType() == 21) {
                    token = container;
                }
                return enter;
            }

            @Override
            public final app.codec2.AttributeValue visitChar(
                    app.codec2.AttributeValue status, app.codec2.FormatChar element, int index) {
                // Characters inside skipped content neither split nor extend a segment.
                if (state.skipCount != 0) {
                    return null;
                }

                char c = ((app.codec2.TextNode) element).value;
                // A colon ends the current segment unless closed is set; any other character is
                // buffered.
                if (c == ':' && !closed) {
                    // The first segment starts at the target start, and later ones start just
                    // after the previous colon.
                    NodeCursor2 start = pendingRange != null ? pendingRange : context.target.start.duplicate();
                    int pos = index;
                    // When the token is the node the target starts in, the index is shifted by the
                    // target's start offset; for example, offset 3 and index 5 put the colon at 8,
                    // so the segment ends at 8 and the next one starts at 9.
                    if (token == context.target.start.node) {
                        pos += context.target.start.offset;
                    }

                    pendingRange = new NodeCursor2(token, pos + 1);
                    emitSegment(start, new NodeCursor2(token, pos));
                } else {
                    buffer.append(c);
                }
                return null;
            }
        }

        @Override
        public final void onMatch() throws Exception {
            // Only matches whose start tag level (field type) is 4 are handled.
            if (matchedTag.level != 4) {
                return;
            }

            FieldKeywordRule refField = (FieldKeywordRule) currentField();
            FieldInstruction3 field = new FieldInstruction3(refField);

            // The field must be an internal link whose format type equals the config's formatCode.
            boolean matched = refField.isInternalHref(field);
            if (matched) {
                CitationFormat config = source;
                matched = config.formatCode == field.formatType;
            }
            // The first non-space character of the text, upper-cased, must lie between the two
            // pageRangeChars inclusive; with bounds 'A' and 'M', text " c:x" passes.
            if (matched && source.pageRangeChars != null) {
                int idx = app.codec2.StringUtil.skipLeadingSpaces(field.text);
                char modeChar = app.codec2.ChartXmlWriter.toUpperCase(field.text.charAt(idx));
                matched = modeChar >= source.pageRangeChars.charAt(0)
                        && modeChar <= source.pageRangeChars.charAt(1);
            }

            if (!matched) {
                return;
            }

            int startIdx = 0;
            int endIdx = -1;
            // Every field starts again from the root at depth 1.
            current = rootNode;
            depth = 1;

            int colonIdx = field.text.indexOf(':');
            // Without a colon, the whole text is one segment spanning the whole target.
            if (colonIdx == -1) {
                addChild(field.text, field, field.target);
            } else {
                SegmentCollector collector = new SegmentCollector(this, field);
                ShapeRequest request = new ShapeRequest(field.target, collector);
                // The walk emits each segment that ends at a colon; the tail after the last
                // counted colon, or the whole text if none was counted, is emitted below and runs
                // up to the target end.
                request.walk();

                NodeCursor2 pending = collector.pendingRange;
                if (pending == null) {
                    pending = collector.context.target.start.duplicate();
                }

                collector.emitSegment(pending, collector.context.target.end.duplicate());
            }

            PathNode node = current;
            if (node == rootNode) {
                return;
            }

            if (!node.hasEntries()) {
                node.entries = new ArrayList<>();
            }

            ArrayList<PageReference> list = node.entries;
            refField.isInternalHref(field);
            ObjectNode dest = refField.resolveDestination(field);

            // A resolved destination gives the start index from itself and the end index from its
            // next sibling. Otherwise only a start is looked up from the field's start node, end
            // stays -1, and start stays 0 if that lookup finds nothing.
            if (dest != null) {
                startIdx = EnclosingField.findIndex(dest);
                endIdx = EnclosingField.findIndex(dest.nextSibling2);
            } else {
                EnclosingField target = ((Document) refField.state.startNode.getDocument()).getLayout().findStyle(refField.state.startNode);
                if (target != null) {
                    startIdx = EnclosingField.findIndex(target);
                }
            }

            app.chart2.ByteUtil.add(
                    list,
                    new PageReference(startIdx, endIdx, field, refField)
            );

            if (field.hasTabSpec()) {
                node.hasTabSpecEntry = true;
            }
        }

        public final void addChild(String key, FieldInstruction3 field, ElementRange range) {
            // Nesting stops after seven levels.
            if (depth > 7) {
                return;
            }

            PathNode node = current;
            PathNode next = null;

            // An existing child with the same key is reused, so fields sharing a prefix share
            // nodes and keep the first field's range as origin.
            if (node.hasChildren()) {
                next = app.codec2.FieldOps2.lookupEntry(node.children, key);
            } else {
                app.codec2.SortedParallelMap<String, PathNode> map = new app.codec2.SortedParallelMap<>();
                map.comparator = PathNode.NaturalStringComparator.INSTANCE;
                node.children = map;
            }

            if (next == null) {
                next = new PathNode(field, range);
                node.children.put(key, next);
            }

            // The builder descends into the child so that the next segment nests under it.
            current = next;
            depth++;
        }
    }

    public static final class NaturalStringComparator implements Comparator<String> {
        public static NaturalStringComparator INSTANCE = new NaturalStringComparator();

        @Override
        public final int compare(String left, String right) {
            int result;
            // Identical references compare equal without calling the string helpers.
            if (app.codec2.RuntimeHelpers.isSameRef(left, right)) {
                result = 0;
            } else {
                int cmp = app.codec2.StringUtils2.compareWithMode(left, right, 3);
                // A tie under mode 3 is broken by the negated result of compareStrings.
                result = cmp != 0 ? cmp : app.codec2.StringUtils2.compareStrings(left, right) * -1;
            }
            return result;
        }
    }
}
