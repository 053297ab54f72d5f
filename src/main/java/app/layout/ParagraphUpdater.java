package app.layout;

/**
 * Brings a paragraph's tracked-format revision in line after its paragraph properties were rebuilt
 * (DocumentCopier): the rebuilt revision set is based on the new paragraph attributes, as the run
 * branch there bases the run revision set on the new run attributes.
 */
public final class ParagraphUpdater {
    private ParagraphUpdater() {
    }

    /** The old paragraph properties of the revision take every key they do not hold from the current ones, except the revision link 10010. */
    public static void refresh(Paragraph paragraph) {
        ParaProps props = paragraph.paraProps;
        if (props.hasRevision()) {
            props.getRevision().revisionProps.setBase(props, 10010);
        }
    }
}
