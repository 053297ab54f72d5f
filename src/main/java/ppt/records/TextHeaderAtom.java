/*
 * Carries one 32-bit text type as a 4-byte body. On reading, values 0 to 8 other than 3 are kept.
 * Any other value is replaced by a placeholder size derived from the drawing of the nearest
 * enclosing EscherClientRecords, with 4 as the fallback.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;
import app.text.StandardStreams;
import app.registry.ObjectConverter;

public class TextHeaderAtom extends SingleChildRecord {
    public TextHeaderAtom(ShapeBuilder header) {
        super(header);
        // Type 3999 is assigned after the super call, overriding any type that constructor set.
        this.header.type = 3999;
    }

    public int textType;

    @Override
    public void readData(BinaryReader reader) {
        int type = reader.readInt32();
        // For example, 9, -1 and 3 all take this branch, while 0 and 8 are kept as read.
        if (type < 0 || type > 8 || type == 3) {
            // Unknown text type: derive it from the drawing of the nearest enclosing client records.
            EscherContainerBase container = ObjectConverter.castOrNull(parent, EscherContainerBase.class);
            if (container != null) {
                DrawingIdRecord drawingId = null;
                EscherClientRecords info = null;
                // Climbs parent links while each ancestor is an EscherContainerBase and stops at
                // the first EscherClientRecords. A parent of any other kind ends the walk with
                // info still null.
                while (true) {
                    if (container == null) {
                        break;
                    }
                    info = ObjectConverter.castOrNull(container, EscherClientRecords.class);
                    if (info != null) {
                        break;
                    }
                    container = ObjectConverter.castOrNull(container.parent, EscherContainerBase.class);
                }
                if (info != null) {
                    if (info.getDgContainer() != null) {
                        drawingId = info.getDgContainer().getDrawingId();
                    }
                    // Without a dg container or its drawing-id record, the type becomes 4.
                    if (drawingId != null) {
                        type = CodecUtils.getPlaceholderSize(drawingId.numShapes, drawingId.lastShapeId);
                    } else {
                        type = 4;
                    }
                } else {
                    type = 4;
                }
            } else {
                // With no container parent, a diagnostic line is printed and the type still
                // becomes 4.
                StandardStreams.outputStream.writeLine("!!! No parent record!");
                type = 4;
            }
        }
        // writeData emits the substituted value, not the raw one that was read.
        textType = type;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(textType);
    }
}
