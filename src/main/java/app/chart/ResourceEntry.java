/*
 * Holds one resource reference made of name, path, target location and kind, with index and order
 * set to -1 until assigned.
 */
package app.chart;

public class ResourceEntry
{
    public String name;
    public String title;
    public String path;
    public BinaryStream owner;
    public int order;
    public boolean external;
    public String location;
    public String kind;
    public int index;
    public byte[] bytes;
    
    public ResourceEntry() {
        this.index = -1;
        this.name = null;
        this.path = null;
        this.location = null;
        this.kind = null;
        this.order = -1;
    }
    
    public ResourceEntry(final String name, final String path, final String location, final String type) {
        this.index = -1;
        this.order = -1;
        this.name = name;
        this.path = path;
        // external targets given as a drive-letter path become file URLs
        if (type != null && type.equals("External")) {
            if (location != null && location.length() > 3 && location.charAt(1) == ':' && (location.charAt(2) == '/' || location.charAt(2) == '\\') && ((location.charAt(0) >= 'a' && location.charAt(0) <= 'z') || (location.charAt(0) >= 'A' && location.charAt(0) <= 'Z'))) {
                this.location = "file:///" + location;
            }
            else {
                this.location = location;
            }
        }
        else {
            this.location = location;
        }
        this.kind = type;
    }
    
    public int getOrder(final boolean isRequest) {
        // With isRequest and an owner, readUnsigned(1) is called on the owner and its result
        // ignored. The returned order is -1 unless it was set.
        if (isRequest && this.owner != null) {
            this.owner.readUnsigned(1);
        }
        return this.order;
    }
}
