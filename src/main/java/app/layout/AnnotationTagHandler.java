/*
 * Handles the single element name held in annotationKey along two reading paths. As a child
 * element it records an annotation mark on the given paragraph properties through
 * WordAnnotationHandler. As a standalone element it parses an AnnotationMarker and, for markers
 * with an id and the expected type, walks the nested annotation and content children, passing each
 * matching content element to the handler's delegate. The handler field must be assigned before
 * readOtherElement meets that element, or a NullPointerException is thrown.
 */
package app.layout;

import app.codec2.NameTable;

/**
 * Reads the annotation element.
 */
public final class AnnotationTagHandler extends ParaPropsReader {
    public static final NameTable annotationKey
                = new NameTable("annotation");

    public WordAnnotationHandler handler;

    public AnnotationTagHandler(RunPropertyReader reader, StoryTagHandler parent) {
        super(reader, parent);
    }

    @Override
    public final boolean readChildElement(String name, AttributeReader reader, ParaProps parent) {
        // A result of 0 means the name matches the table's only entry; any other index returns
        // false so the caller can look elsewhere.
        switch ( annotationKey.indexOf(name) ) {
            case 0:
                WordAnnotationHandler.readAnnotationMark(parent, reader);
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public final boolean readOtherElement(String name, AbstractDocumentBuilder parent, ParaProps context, ChartDefaults2 reusable)
            throws java.lang.Exception {
        switch ( annotationKey.indexOf(name) ) {
            case 0: {
                final WordAnnotationHandler handler = this.handler;
                if (handler == null) {
                    throw new NullPointerException();
                }

                final AttributeReader reader = parent.getReader();
                final AnnotationMarker element = new AnnotationMarker(reader);
                if (element.hasId()) {
                    // Only markers whose type sits at index 7 of tagNames are expanded; any other
                    // type has its whole subtree skipped.
                    if (WordAnnotationHandler.tagNames.indexOf(element.type) != 7) {
                        reader.skip();
                    } else {
                        // Walk annotation/content children, skipping anything else.
                        while (reader.nextChild("annotation", 0)) {
                            if (WordAnnotationHandler.tagNames.indexOf(reader.getName()) != 8) {
                                reader.skip();
                                continue;
                            }
                            while (reader.nextChild("content", 0)) {
                                if (WordAnnotationHandler.tagNames.indexOf(reader.getName()) != 9) {
                                    reader.skip();
                                    continue;
                                }
                                // Each content child with tag index 9 triggers one writeGroupShape
                                // call, all sharing the same marker.
                                handler.delegate.writeGroupShape(parent, context, reusable, element);
                            }
                        }
                    }
                }
                break;
            }
            default:
                return false;
        }

        return true;
    }
}
