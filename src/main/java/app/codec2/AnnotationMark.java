package app.codec2;

/** A link annotation and the structure element it belongs to. */
public final class AnnotationMark {
    public LinkAnnotation owner;
    public StructureNode element;

    public AnnotationMark(LinkAnnotation owner, StructureNode element) {
        this.owner = owner;
        this.element = element;
    }
}
