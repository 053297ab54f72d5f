/*
 * Treats three unrelated record types as one byte source by testing this object's runtime class.
 * Size, serialization and type id each check RecordBase first, then RecordHeader, then BaseRecord,
 * and fall back to a fixed value when none matches.
 */
package app.metafile.elements;

import app.codec.HandlerRegistry;
import app.imaging.model.CopyableRecord;
import app.io.ByteSource;
import app.io2.BinaryWriter;
import app.io2.MemoryStream;
import app.chart2.metafile.records.RecordBase;
import app.graphics.core.metafile.records.RecordHeader;
import app.office.core.emf.converters.OperatorRegistry;
import font.tables.TableRegistry;
import graphics.metafile.BaseRecord;

public class RecordElement extends CopyableRecord implements ByteSource {

    /**
     * Size comes from the field each type keeps: sequence narrowed to int for RecordBase, size for
     * RecordHeader, getSize() for BaseRecord, and 0 otherwise.
     */
    public @Override int available() {
        if (this instanceof RecordBase)
            return (int) (((RecordBase)this).sequence);
        if ((Object) this instanceof RecordHeader)
            return ((RecordHeader) (Object) this).size;
        if ((Object) this instanceof BaseRecord)
            return ((BaseRecord) (Object) this).getSize();
        return 0;
    }

    /**
     * Writes the record into target from targetPosition to the array's end through a handler
     * chosen by flags or type, then returns the stream position; targetPosition must not exceed
     * target.length.
     */
    public final @Override int read(byte[] target, int targetPosition) {
        MemoryStream source = new MemoryStream(target, targetPosition, target.length - targetPosition);
        if (this instanceof RecordBase)
            OperatorRegistry.find(((RecordBase)this).flags).apply((RecordBase) this, source);
        else if ((Object) this instanceof RecordHeader)
            HandlerRegistry.getHandler(((RecordHeader) (Object) this).type).write((RecordHeader) (Object) this, new BinaryWriter(source));
        else if ((Object) this instanceof BaseRecord)
            TableRegistry.getHandler(((BaseRecord) (Object) this).type).readTable((BaseRecord) (Object) this, source);
        return (int) source.position();
    }

    /**
     * Returns the key that read uses to pick a handler, or -1 when no type matches.
     */
    public final @Override int position() {
        if (this instanceof RecordBase)
            return ((RecordBase)this).flags;
        if ((Object) this instanceof RecordHeader)
            return  (int) (((RecordHeader) (Object) this).type);
        if ((Object) this instanceof BaseRecord)
            return (int) (((BaseRecord) (Object) this).type);
        return -1;
    }

}
