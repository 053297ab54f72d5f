package app.layout;

import app.codec2.ByteBuffer2;

/**
 * The WordML writer's view of the save context: style ids by style index (through
 * StyleIdRegistry) and the packed OLE data block, built once.
 */
public final class StyleIdMapper {
    public CommentStore context;
    public RevisionWriter writer;
    public StyleIdRegistry styleIds;
    public ByteBuffer2 oleData;

    public StyleIdMapper(CommentStore context, RevisionWriter writer) {
        this.context = context;
        this.writer = writer;
        this.styleIds = new StyleIdRegistry(context.document.getStyles());
    }

    public String getStyleId(int styleIndex) {
        return styleIds.getStyleId(styleIndex);
    }

    /** The settings writer's name for getStyleId. */
    public String idFor(int styleIndex) {
        return getStyleId(styleIndex);
    }

    /** The WordML save options of the save this mapper serves. */
    public LegacySaveOptions getOptions() {
        return (LegacySaveOptions) context.options;
    }
}
