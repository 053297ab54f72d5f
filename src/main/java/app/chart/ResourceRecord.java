package app.chart;

/**
 * A reference of a VBA project's dir stream: its name (REFERENCENAME) and the fields of the record
 * that follows it. version 0: a registered type library (path = its libid); 1: a control or an
 * original reference (type = libid, author = extended libid, data = the type library's GUID,
 * length = its cookie); 2: another project (path = absolute libid, type = relative libid).
 */
public class ResourceRecord {
    public int version;
    public String name;
    public String path;
    public String type;
    public String author;
    public byte[] data;
    public int length;
}
