/*
 * Presets header version 1 and type 1009 at construction.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class DocumentModel2 extends ShapeOptionsAtom2 {
    public DocumentModel2() {
        this.header.version = 1;
        this.header.type = ObjectConverter.toUInt16(1009, 9);
    }
}
