/*
 * Dispatches each element start by its reader name. annotation becomes a revision, and subDoc
 * appends a FileNameNode whose link is combined with the document's file name. r parses a run,
 * hlink goes to the nested HyperlinkParser, and oMath or oMathPara install or uninstall
 * NullStateHandler, allowed only at the root. Any other element becomes an ElementNode3 inside a
 * list, or goes to the run writer. writeEnd and writeStart recurse into each other to walk nested
 * children.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.UriUtil;

public final class TagDispatcher extends ElementWriterBase {
    public HyperlinkParser nested;
    public static final NameTable KEYWORDS = new NameTable
            ("annotation", "subDoc", "r", "hlink", "oMath", "oMathPara", "st");

    public TagDispatcher(HyperlinkParser nested) {
        this.nested = nested;
    }

    @Override
    public final void writeStart(AbstractDocumentBuilder sr) throws Exception {
        var reader = sr.getReader();
        var token = KEYWORDS.indexOf(reader.getName());
        switch (token) {
            case 0: // annotation
                WordAnnotationHandler.readRevision(sr);
                break;
            case 1: // subDoc
                sr.currentNode.appendChildUnchecked(new FileNameNode(sr.getDocument(), UriUtil.combine(((Document)sr.getDocument()).fileName, reader.getAttribute("link", ""))));
                break;
            case 2: // r
                DocumentFactories.runWriter.parseRunWithoutProperties(sr);
                break;
            case 3: // hlink
                this.nested.visit(sr);
                break;
            case 4: // oMath
            case 5: { // oMathPara
                // Outside the root, a math element throws instead of being handled.
                if (!sr.isAtRoot())
                    throw new IllegalStateException("Unexpected token for WordML");

                var reader1 = sr.getReader();

                switch (KEYWORDS.indexOf(reader1.getName())) {
                    case 4:
                        NullStateHandler.install(sr);
                        break;
                    case 5:
                        NullStateHandler.uninstall(sr);
                        break;
                    default:
                        reader1.skipElement();
                        break;
                }
                break;
            }
            default: {
                if (sr.isInList()) {
                    var reader1 = sr.getReader();
                    // The node is appended and made current before its attributes and children are
                    // read, so content written by writeEnd lands inside it; closeNode(27) then
                    // closes it.
                    var el = new ElementNode3(sr.getDocument());
                    el.setUri(reader1.getUri());
                    el.setElement(reader1.getName());
                    sr.currentNode.appendChildUnchecked(el);
                    sr.currentNode = el;

                    while (reader1.hasNext()) {
                        // Every attribute except one named st (index 6) is copied into the node's
                        // attributes, keyed by name.
                        if ((KEYWORDS.indexOf(reader1.getName())
                               != 6)) {
                            var attr = new XmlAttribute
                                    (reader1.getName(), reader1.getUri(), reader1.getValue());
                            var attrs = el.attributes;
                            attrs.items.put(attr.name, attr);
                        }
                    }

                    this.writeEnd(sr);

                    sr.closeNode(27);
                    return;
                }

                // When parseElement returns false, the element's children are walked through
                // writeEnd instead.
                if (!DocumentFactories.runWriter.parseElement(sr, new ChartDefaults2()))
                    this.writeEnd(sr);
                break;
            }
        }
    }

    @Override
    public final void writeEnd(AbstractDocumentBuilder sr) throws Exception {
        var reader = sr.getReader();
        // Moves to the next position, then calls writeStart for each element read while the reader
        // stays a child of the name found there.
        reader.moveNext();
        var name = reader.getName();

        while (reader.isChildOf(name))
            this.writeStart(sr);
    }
}
