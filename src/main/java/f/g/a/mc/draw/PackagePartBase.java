package f.g.a.mc.draw;

import app.crypto.ZipWriter;
import app.registry.AttributeNames;
import f.g.a.mc.draw.ObjectStore;

public abstract class PackagePartBase {

    public ZipWriter writer;

    public ObjectStore store;

    public RelationshipMap relationships = new RelationshipMap("/");

    static {
        new AttributeNames("Relationship", "Id", "Type", "Target", "TargetMode");
    }

    // Turns an absolute target path into one relative to the source path.
    public static String getRelativePath(String str, String str2) {
        // Targets not starting with "/" are already relative and are returned unchanged.
        if (!str2.startsWith("/")) {
            return str2;
        }
        int iMin = Math.min(str.length(), str2.length());
        int i = 0;
        for (int i2 = 0; i2 < iMin; i2++) {
            if (str.charAt(i2) == '/') {
                i = i2;
            }
            if (str.charAt(i2) != str2.charAt(i2)) {
                break;
            }
        }
        // i3 follows the last shared '/': "/word/sub/doc.xml" to "/word/media/x" gives
        // "../media/x".
        int i3 = i + 1;
        StringBuilder sb = new StringBuilder();
        // Each '/' left in the source path adds one "../".
        for (int i4 = i3; i4 < str.length(); i4++) {
            if (str.charAt(i4) == '/') {
                sb.append("../");
            }
        }
        sb.append(str2, i3, (str2.length() - i3) + i3);
        return ByteUtil.asString(sb);
    }
}
