/*
 * One package part: a name checked for null first, a content type, a content buffer created with
 * 2048, and relationships tied to that name.
 */
package f.g.a.mc.draw;

import app.codec2.ByteBuffer2;

public class PackagePart {

    public String partName;

    public String contentType;

    public ByteBuffer2 content;

    public RelationshipMap relationships;

    public PackagePart(String str, String str2) throws Exception {
        ByteUtil.checkNotNull(str, "partName");
        this.partName = str;
        this.contentType = str2;
        this.content = new ByteBuffer2(2048);
        this.relationships = new RelationshipMap(str);
    }
}
