package app.layout;

/**
 * Plain stand-in for the binary Word (.doc/.dot) writer that Document picks for save formats 10 and 11: the
 * tree holds the writer's pieces (FileInformationBlock.writeBody, the property, font and list writers) but not
 * the writer that joins them, and no served library writes a .doc from this model, so saving in those two
 * formats refuses with an exception. The app saves documents only as pdf and html.
 */
public final class ZipDocFileWriter implements NodeFactory {
    @Override
    public ContentType createNode(CommentStore store) throws Exception {
        throw new UnsupportedOperationException("Saving as .doc/.dot is not available.");
    }
}
