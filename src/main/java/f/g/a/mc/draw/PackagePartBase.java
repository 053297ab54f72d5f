/*
 * Shared state for writing a package: a ZipWriter, an ObjectStore and relationships rooted at "/".
 * getRelativePath rewrites an absolute target so it is reached from a source part's folder.
 */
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
    public static String getRelativePath(String sourcePath, String targetPath) {
        if (!targetPath.startsWith("/")) {
            return targetPath;
        }
        // Scans only the common prefix, remembering the last index where both have '/', and stops
        // at the first difference; for example, "/a/b.xml" and "/c.png" share only index 0, so
        // start is 1 and the result is "../c.png".
        int maxShared = Math.min(sourcePath.length(), targetPath.length());
        int lastSlash = 0;
        for (int i = 0; i < maxShared; i++) {
            if (sourcePath.charAt(i) == '/' && targetPath.charAt(i) == '/') {
                lastSlash = i;
            }
            if (sourcePath.charAt(i) != targetPath.charAt(i)) {
                break;
            }
        }
        // start follows the last shared '/': "/word/sub/doc.xml" to "/word/media/x" gives
        // "../media/x".
        int start = lastSlash + 1;
        StringBuilder sb = new StringBuilder();
        for (int j = start; j < sourcePath.length(); j++) {
            if (sourcePath.charAt(j) == '/') {
                sb.append("../");
            }
        }
        sb.append(targetPath, start, (targetPath.length() - start) + start);
        return ByteUtil.asString(sb);
    }
}
