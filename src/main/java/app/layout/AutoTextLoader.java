/*
 * Inserts a named AutoText entry at a field: the label gives the entry name, and with no label an
 * OpenDocumentTask carrying error text is returned. On first use the collector's results list is
 * built and cached from the main section, the attached template and each listed template path. The
 * sources are searched in that order for the first matching entry. Its section content is walked
 * into the field's document before the field end, and a FieldUpdateCommand is returned; with no
 * match the result is null.
 */
package app.layout;

import app.codec2.Releasable;
import app.codec2.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Field callback that loads the AutoText entry named by the field.
 */
public final class AutoTextLoader {
    public static ContextTask loadAutoText(FieldInstruction2 field) throws Exception {
        Labeled2 labeled = (Labeled2) field;
        ContextTask task;
        if (StringUtil.hasText(labeled.label())) {
            SourceCollector collector = field.getTreeRoot().pageState.writer;
            String name = labeled.label();

            // Built only while results is still null, so later fields reuse the cached list
            // without parsing again.
            if (collector.results == null) {
                // Capacity is the template path count plus two, which leaves room for the main
                // section and the attached template.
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

            // Find the first entry with a matching name, skipping gallery code 24.
            NamedCategoryNode node = null;
            Iterator<BookmarkField> sources = collector.results.iterator();
            // The outer loop ends as soon as node is set, so the first source holding a match wins
            // over later ones.
            while (node == null && sources.hasNext()) {
                NodeList4 entries = sources.next().getChildNodes();
                ElementIterator iterator = new ElementIterator<>(entries);
                while (iterator.hasNext()) {
                    NamedCategoryNode candidate = (NamedCategoryNode) iterator.next();
                    if (candidate.order != 24 && StringUtil.namesEqual(candidate.name, name)) {
                        node = candidate;
                        break;
                    }
                }
            }

            if (node == null) {
                task = null;
            } else {
                // The handle is released in the finally block even when the walk throws.
                Releasable scope = field.rootNode.acquireHandle();

                try {
                    // From the start of the first section's body to the end of the last one's.
                    ElementRange range = new ElementRange(((Section) node.firstChild).getHeader().firstChild, true,
                            ((Section) node.lastChild).getHeader().lastChild, true);
                    FlowDelegate delegate = new FlowDelegate(range.start.node.getDocument(),
                            field.state.startNode.getDocument(), 0, null);
                    // The entry goes in before the field end, as DocumentIncluder inserts.
                    NodeWalker.runWalk(range, field.state.endNode, delegate, null, 5);
                    ParentNode k = range.start.node.findAncestor(8);
                    ParentNode k1;
                    // k survives only when both range ends share one code-8 ancestor; otherwise it
                    // is cleared.
                    if (k == null || (k1 = range.end.node.findAncestor(8)) == null || k != k1) {
                        k = null;
                    }

                    // When the range spans different ancestors, the paragraph properties of the
                    // start's ancestor are copied onto the field end's paragraph; deep clones keep
                    // the two from sharing property objects.
                    if (k == null) {
                        Paragraph source = (Paragraph) range.start.node.findAncestor(8);
                        if (source != null) {
                            Paragraph copy = (Paragraph) delegate.engine.copyNode(source, false, null);
                            // The paragraph that now holds the field end.
                            Paragraph target = (Paragraph) field.state.endNode.getParentNode();
                            target.paraProps = (ParaProps) copy.paraProps.deepClone();
                            target.textProps = (ChartDefaults2) copy.textProps.deepClone();
                        }
                    }
                } finally {
                    ((LayoutNode12.LayoutHandleRef) scope).node.releaseHandleNow();
                }

                task = new FieldUpdateCommand(field);
            }
        } else {
            task = new OpenDocumentTask(field, "Error! No AutoText entry specified.");
        }

        return task;
    }
}
