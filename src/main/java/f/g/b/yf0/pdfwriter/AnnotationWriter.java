package f.g.b.yf0.pdfwriter;

import app.collections2.IDictionary;

/**
 * Writes an annotation to the given stream.
 */
public interface AnnotationWriter {
    /**
     * Writes the annotation after resolving its destinations against the given maps.
     */
    void writeAnnotation(PdfObjectWriter writer, IDictionary<String, NamedDestination> namedDestinations, IDictionary<String, NamedDestination> pageDestinations);
}
