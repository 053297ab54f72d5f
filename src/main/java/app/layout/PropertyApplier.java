package app.layout;

import app.codec2.PathBuilder;

/**
 * One command of a custom geometry path (move, line, arc, curve, close): it writes itself to a
 * DOCX writer, adds itself to a path being built, and copies itself.
 */
public interface PropertyApplier {
    void applyTo(DocxWriter writer);

    void applyRun(Marker2 marker, PathBuilder pathBuilder);

    PropertyApplier copy();
}
