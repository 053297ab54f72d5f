package app.layout;

import app.codec2.Releasable;
import app.codec2.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Field callback that loads the AutoText entry named by the field.
 */
public final class AutoTextLoader {
    /**
     * An empty label gives an error task. A name found in no source gives a null task.
     */
    public static ContextTask loadAutoText(FieldInstruction2 field) throws Exception {
        Labeled2 labeled = (Labeled2) field;
        ContextTask task;
        if (StringUtil.hasText(labeled.label())) {
            SourceCollector collector = field.getTreeRoot().pageState.writer;
            String name = labeled.label();

            // Sources are built once and cached on the collector: glossary first, then the
            // attached template, then the template list. Later calls reuse this order.
            if (collector.results == null) {
                ArrayList<BookmarkField> list = new ArrayList<>(collector.parser.getTemplateList().paths.length + 2);
                collector.results = list;
                BookmarkField glossary = collector.parser.mainSection;
                if (glossary != null) {
                    list.add(glossary);
                }
                collector.parseAndCollect(collector.parser.environment.attachedTemplate);
                String[] paths = collector.parser.getTemplateList().paths;
                for (String path : paths) {
                    collector.parseAndCollect(path);
                }
            }

            // Find the first entry with a matching name, skipping kind 24.
            NamedCategoryNode node = null;
            Iterator<BookmarkField> sources = collector.results.iterator();
            // The search stops at the first source with a match, so earlier sources take
            // precedence.
            while (node == null && sources.hasNext()) {
                NodeList4 entries = sources.next().getChildNodes();
                ElementIterator iterator = new ElementIterator<>(entries);
                while (iterator.hasNext()) {
                    NamedCategoryNode candidate = (NamedCategoryNode) iterator.next();
                    if (candidate.kind != 24 && StringUtil.namesEqual(candidate.name, name)) {
                        node = candidate;
                        break;
                    }
                }
            }

            if (node == null) {
                task = null;
            } else {
                // The update scope is released in finally even if the walk throws.
                Releasable scope = field.rootNode.beginUpdate();

                try {
                    ElementRange range = RangeHelper.createRange((NodePosition) node.getPosition(2, 0, false),
                            (NodePosition) node.getPosition(2, -1, false));
                    FlowDelegate delegate = new FlowDelegate(range.start.node.getDocument(),
                            field.state.builder.getContext(), 0, null);
                    NodeWalker.runWalk(range, field.state.handler, delegate, null, 5);
                    // Paragraph formatting is copied only when the range does not start and end
                    // inside the same ancestor of kind 8, or one side has none.
                    ParentNode k = range.start.node.findAncestor(8);
                    ParentNode k1;
                    if (k == null || (k1 = range.end.node.findAncestor(8)) == null || k != k1) {
                        k = null;
                    }

                    if (k == null) {
                        Paragraph source = (Paragraph) range.start.node.findAncestor(8);
                        if (source != null) {
                            Paragraph copy = (Paragraph) delegate.engine.importNode(source, false, null);
                            Paragraph target = field.state.builder.getCurrentParagraph();
                            // Deep clones keep the current paragraph from sharing properties with
                            // the imported copy.
                            target.paraProps = (ParaProps) copy.paraProps.deepClone();
                            target.textProps = (RunProps) copy.textProps.deepClone();
                        }
                    }
                } finally {
                    ((UpdateTracker.LayoutHandleRef) scope).handle.release();
                }

                task = new FieldUpdateCommand(field);
            }
        } else {
            task = new OpenDocumentTask(field, "Error! No AutoText entry specified.");
        }

        return task;
    }
}
