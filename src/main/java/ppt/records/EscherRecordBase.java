package ppt.records;

import app.io2.BinaryWriter;

public abstract class EscherRecordBase {

    /**
     * Gets Escher record type.
     */
	public final int type;

    /**
     * Records is container.
     */
	public final boolean container;

    public EscherRecordBase(int type, boolean container) {
        this.type = type;
        this.container = container;
    }

    /**
     * Write Escher object to buffer.
     *
     * @param writer Buffer writer.
     */
    public abstract void writeTo(BinaryWriter writer);

    /**
     * Gets Escher record type.
     */
    public abstract int getType();
}
