/*
 * Holds an identifier, a type and a target string, each passed to ByteUtil.checkNotNull when
 * constructed, plus an external flag.
 */
package f.g.a.mc.draw;

public class ResourceLink {

    public  String identifier;
    public  String target;
    public  String type;
    public  boolean external;

    public ResourceLink(String id, String type, String target, boolean external) {
        ByteUtil.checkNotNull(id, "id");
        ByteUtil.checkNotNull(type, "type");
        ByteUtil.checkNotNull(target, "target");
        this.identifier = id;
        this.target = target;
        this.type = type;
        this.external = external;
    }
}
