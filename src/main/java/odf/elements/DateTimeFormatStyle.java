package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The override modes of a PresentationML common behavior (p:cBhvr override), numbered from 0.
 */
public class DateTimeFormatStyle {
    public static final NameTable2 table = new NameTable2(new String[] {
        "normal", "childStyle"
    });
}
