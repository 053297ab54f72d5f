package app.layout;

/**
 * Turns a name index into a FileNameNode and passes it to the layout handler.
 */
public final class ReferenceHandler extends StepwiseProcessor {
    @Override
    public void process(DocumentLoader2 dr, int cache) {
        String vid = dr.names.getName(cache);
        Mapping builder = dr.layoutBuilder;
        FileNameNode file = new FileNameNode(dr.document, vid);
        ((LayoutMapping) builder).handler.onNode(file);
    }
}
