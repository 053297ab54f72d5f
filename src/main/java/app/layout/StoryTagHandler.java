package app.layout;

import app.codec2.NameTable;

/**
 * Reads the section property children of a 2003 XML document that the common sectPr reader
 * leaves to its subclass: the header and footer stories (hdr, ftr) and the formatting revision
 * annotation.
 */
public final class StoryTagHandler extends SectPrReader {
    public static final NameTable CHILD_NAMES = new NameTable("hdr", "ftr", "annotation");

    public WordAnnotationHandler annotationHandler;

    public StoryTagHandler() {
    }

    @Override
    public final void parseUnknownSectPrElement(String name, AbstractDocumentBuilder builder, LayoutSettings2 settings, boolean skipReferences, boolean readingRevision) throws Exception {
        AttributeReader reader = builder.getReader();
        switch (CHILD_NAMES.indexOf(name)) {
            case 0:
            case 1:
                if (!skipReferences && !readingRevision) {
                    processHeaderFooter(builder);
                } else {
                    reader.skip();
                }
                break;
            case 2: {
                AnnotationMarker marker = new AnnotationMarker(reader);
                // Only a Word.Formatting annotation changes the section; its content holds the
                // sectPr as it was before the change.
                if (!marker.hasId() || WordAnnotationHandler.tagNames.indexOf(marker.type) != 7) {
                    reader.skip();
                    break;
                }
                while (reader.nextChild("annotation", 0)) {
                    if (WordAnnotationHandler.tagNames.indexOf(reader.getName()) != 8) {
                        reader.reportUnsupported();
                        continue;
                    }
                    while (reader.nextChild("content", 0)) {
                        if (WordAnnotationHandler.tagNames.indexOf(reader.getName()) != 10) {
                            reader.reportUnsupported();
                            continue;
                        }
                        // As for sectPrChange, the old properties go to a cleared copy and the
                        // settings keep their own; the merged snapshot is stored as attribute 10010.
                        LayoutSettings2 original = (LayoutSettings2) settings.copy();
                        LayoutSettings2 prior = (LayoutSettings2) settings.copy();
                        prior.clear();
                        parseSectionProperties(builder, prior);
                        original.applyFrom(prior, -1);
                        settings.setAttribute(10010, new Revision(original, marker.author, marker.date));
                    }
                }
                break;
            }
            default:
                reader.reportUnsupported();
                break;
        }
    }

    /**
     * Reads an hdr or ftr element into a header/footer story of the section the reader is in. The
     * type attribute (odd, even, first) picks the story kind.
     */
    public static void processHeaderFooter(AbstractDocumentBuilder builder) throws Exception {
        AttributeReader reader = builder.getReader();
        boolean isHeader = "hdr".equals(reader.getName());
        String type = reader.getAttribute("type", (String) null);
        AlignedCell part = new AlignedCell(builder.getCanvas(), LayoutValues.pageOrientationCode(type, isHeader));
        // Shapes of the story go on the alternate (header and footer) list while it is read.
        builder.useAlternateList = true;
        builder.runInNode(part);
        part.setLocked(false);
        builder.useAlternateList = false;
        Paragraph paragraph = builder.currentNode instanceof Paragraph ? (Paragraph) builder.currentNode : null;
        Object container = paragraph != null ? paragraph.getFrameProps() : builder.currentNode;
        builder.addSectionPart(((HeaderNode) container).getDocument2(), part);
    }
}
