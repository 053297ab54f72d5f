package app.layout;

import app.codec2.DataWriter;

/** An OLE 1.0 object of an RTF \objdata: getSize gives its kind, 1 for an embedded object, 2 for a link. */
public abstract class OleObject {
    public String name;

    public abstract int getSize();

    public abstract void write(DataWriter writer) throws Exception;
}
