/*
 * Wraps a single EscherPropertyBase as the whole body of a type-4009 record with version and
 * instance 0: size, reading and writing all delegate to textProps, which is created once and
 * returned live by getTextProps.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class TextSpecInfoContainer extends Record {
    public final EscherPropertyBase textProps;

    public TextSpecInfoContainer() {
        this.header.version = 0;
        this.header.instance = 0;
        this.header.type = 4009;
        this.textProps = new EscherPropertyBase();
    }

    @Override
    public int getDataSize() {
        return this.textProps.getSize();
    }

    @Override
    public void readData(BinaryReader reader) {
        this.textProps.readRecord(reader);
    }

    @Override
    public void writeData(BinaryWriter writer) {
        this.textProps.writeRecord(writer);
    }

    public final EscherPropertyBase getTextProps() {
        return this.textProps;
    }
}
