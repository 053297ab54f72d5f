package app.chart;

public class PacketBuilder {
    public byte[] data;
    public String label;
    public String key;
    /** The we:properties entries (name and value), as WebExtensionWriter reads them. */
    public ItemList15 header;
    /** The we:alternateReferences entries (VersionInfo). */
    public ItemList15 meta;
    /** The we:bindings entries (NameTriple: id, type, appref). */
    public ItemList15 trailer;
    /** The we:reference of the extension. */
    public VersionInfo buffer;
}
