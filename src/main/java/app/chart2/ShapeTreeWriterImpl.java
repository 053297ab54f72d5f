/*
 * Concrete shape tree writer that adds nothing: both constructors pass their arguments straight to
 * ShapeTreeWriter.
 */
package app.chart2;

import app.contenttype.ContentPart;

public class ShapeTreeWriterImpl extends ShapeTreeWriter {

    public ShapeTreeWriterImpl(ContentPart msdlpptPart, MediaCache targetImages) {
        super(msdlpptPart,targetImages);
    }

    public ShapeTreeWriterImpl(ContentPart msdlpptPart, MediaCache2 targetImages, StyleHost layout) {
        super(msdlpptPart,targetImages,layout);
    }
}
