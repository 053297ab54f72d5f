/*
 * Tracks the parts of an OPC-style package and the relationships between them. Parts are kept by
 * name in an ItemCollection, and package-level relationships sit in a set rooted at "/". Once the
 * parts are loaded, loadRelationships reads the root ".rels" part into the root set and each
 * part's "_rels" companion into that part's own set. Lookups resolve a relationship's target
 * against its source part's name with resolveRelative, then fetch the part by that name.
 * addRelationship creates a part and links it in one step, and subclasses supply parseContent.
 */
package app.codec2;

import app.helpers.Calculations;
import app.layout.Ref;

import java.util.Comparator;

public abstract class OpcPackageRelationships {

    /**
     * Suffix and folder markers that map a part name to its relationships part, e.g.
     * "/word/document.xml" pairs with "/word/_rels/document.xml.rels".
     */
    public static String relsFileSuffix = StringUtils2.format(".{0}", "rels");
    public static String relsFolderPattern = StringUtils2.format("{0}_{1}", "/", "rels");
    public static String relsFilePattern = StringUtils2.format("_{0}{1}", "rels", "/");

    /**
     * Index 0 is the element name; indexes 1 to 4 are the attributes matched in readRelationships.
     */
    public static final NameTable relationshipAttributes = new NameTable("Relationship", "Id", "Type", "Target", "TargetMode");

    public RelationshipSet rootRelationships = new RelationshipSet("/");
    public ItemCollection parts;

    public OpcPackageRelationships() {
        this.parts = new ItemCollection();
    }

    /**
     * An absolute target is returned unchanged, and a case-insensitive "NULL" yields "". Otherwise
     * each "../" first appends any text before it, then climbs one level with parentPath, and the
     * rest after the last "../" is appended. For target "x/../y.png", "x/" is appended, parentPath
     * removes it, and "y.png" is added.
     */
    public static String resolveRelative(String sourcePath, String targetPath) {
        if (targetPath.startsWith("/")) {
            return targetPath;
        }

        if (StringUtil.equalsIgnoreCase(targetPath, "NULL")) {
            return "";
        }

        String baseFolder = OpcPackageRelationships.parentPath(sourcePath);
        int startPos = 0;

        int index;
        // indexOf gives -1 once no further "../" exists, which ends the loop; a hit always lies at
        // or after startPos.
        while ((index = targetPath.indexOf("../", startPos)) >= startPos) {
            if (index > startPos) {
                // The length arithmetic reduces to substring(startPos, index).
                baseFolder = StringUtils2.concatAll(baseFolder, targetPath.substring(startPos, index - startPos + startPos));
            }

            baseFolder = OpcPackageRelationships.parentPath(baseFolder);
            startPos = index + 3;
        }

        return StringUtils2.concatAll(baseFolder, targetPath.substring(startPos, targetPath.length() - startPos + startPos));
    }

    /**
     * A target without a leading slash is returned as is. For source "/word/sub/doc.xml" and
     * target "/word/media/a.png", the last shared slash is at index 5 and one slash remains in
     * "sub/doc.xml", so the result is "../media/a.png".
     */
    public static String makeRelativeUri(String sourceUri, String targetUri) {
        if (!targetUri.startsWith("/")) {
            return targetUri;
        }

        int length = Math.min(sourceUri.length(), targetUri.length());
        int lastSlash = 0;

        for (int i = 0; i < length; i++) {
            // The slash check runs before the mismatch check, so it counts a slash as shared only
            // where the target has one too.
            if (sourceUri.charAt(i) == '/' && targetUri.charAt(i) == '/') {
                lastSlash = i;
            }

            if (sourceUri.charAt(i) != targetUri.charAt(i)) {
                break;
            }
        }

        int startIndex = lastSlash + 1;
        StringBuilder builder = new StringBuilder();

        // Each slash left in the source after the shared prefix is one folder to leave, so one
        // "../" is emitted per slash.
        for (int i = startIndex; i < sourceUri.length(); i++) {
            if (sourceUri.charAt(i) == '/') {
                builder.append("../");
            }
        }

        // Appends the target from the end of the shared prefix to its end.
        builder.append(targetUri, startIndex, targetUri.length() - startIndex + startIndex);
        return builder.toString();
    }

    /**
     * Empty input (as StringUtil.isNotEmpty judges it) and "/" come back unchanged, and a path
     * with no slash before its last character gives "". Otherwise the last slash that is not the
     * final character is found, so a trailing slash is skipped, and its index goes to
     * Calculations.substringSumRange to cut the parent.
     */
    public static String parentPath(String uri) {
        if (!StringUtil.isNotEmpty(uri)) {
            return uri;
        }

        if ("/".equals(uri)) {
            return uri;
        }

        int lastIndex = uri.length() - 1;

        for (int i = lastIndex; i >= 0; i--) {
            if (uri.charAt(i) == '/' && i < lastIndex) {
                return Calculations.substringSumRange(i, 1, 0, uri, 0);
            }
        }

        return "";
    }

    public static void readRelationships(PackagePart part, RelationshipSet relationships) throws Exception {
        AttributeReader reader = new AttributeReader(part.source);
        String relId;
        String relType;
        String target;
        boolean isExternal;

        while (reader.moveToElement("Relationships", 0)) {
            // Only elements named Relationship, index 0 of the table, are read; others are skipped
            // whole.
            if (OpcPackageRelationships.relationshipAttributes.indexOf(reader.getName()) != 0) {
                reader.skipElement();
                continue;
            }

            // Reset for each element so values from a previous Relationship never carry over.
            relId = null;
            relType = null;
            target = null;
            isExternal = false;

            while (reader.nextAttribute()) {
                int index = OpcPackageRelationships.relationshipAttributes.indexOf(reader.getName());
                // Attributes not in the table match no case and are ignored.
                switch (index) {
                    case 1:
                        relId = reader.getValue();
                        break;
                    case 2:
                        relType = reader.getValue();
                        break;
                    case 3:
                        target = reader.getValue();
                        break;
                    case 4:
                        // Only the exact value "External" marks a target as external; any other or
                        // missing TargetMode leaves it internal.
                        isExternal = "External".equals(reader.getValue());
                        break;
                }
            }

            // A relationship with a missing or empty target is dropped, while a missing Id is
            // still passed on as null.
            if (StringUtil.isNotEmpty(target)) {
                relationships.add(relId, relType, target, isExternal);
            }
        }
    }

    /**
     * Must run after parts is filled, since it only links relationship parts already in the
     * collection.
     */
    public final void loadRelationships() throws Exception {
        for (PackagePart part : this.parts) {
            String partName = PathUtils.getFileName(part.partName);

            if ("rels".equals(part.getExtension())) {
                // Stripping "/_rels" and ".rels" turns "/_rels/.rels" into "/", so only the root
                // part feeds the root set. Other relationship parts are read through their source
                // part in the branch below.
                String folderPath = part.partName.replace(OpcPackageRelationships.relsFolderPattern, "").replace(OpcPackageRelationships.relsFileSuffix, "");

                if ("/".equals(folderPath)) {
                    OpcPackageRelationships.readRelationships(part, this.rootRelationships);
                }
            } else if (StringUtil.isNotEmpty(partName)) {
                // Builds the companion name by replacing the file name, e.g. "/word/document.xml"
                // becomes "/word/_rels/document.xml.rels". Parts without a companion get nothing
                // read.
                String path = part.partName.replace(partName, OpcPackageRelationships.relsFilePattern + partName + OpcPackageRelationships.relsFileSuffix);

                if (this.parts.items.indexOf(path) >= 0) {
                    OpcPackageRelationships.readRelationships(this.getPart(path), part.relationshipSet);
                }
            }
        }
    }

    public abstract void parseContent(ByteStream2 stream) throws Exception;

    /**
     * Searches package-level relationships only, and throws IllegalStateException when the id is
     * unknown or its target part is absent.
     */
    public final PackagePart findRelationshipTarget(String relId) {
        PackagePart part = this.findRelationshipPart(null, relId);
        if (part == null) {
            throw new IllegalStateException(StringUtils2.format("Cannot find target of relationship '{0}'", relId));
        }

        return part;
    }

    public final PackagePart getPart(String part) {
        PackagePart result = this.parts.findByName(part);
        if (result == null) {
            throw new IllegalStateException(StringUtils2.format("Cannot find part '{0}'.", part));
        }

        return result;
    }

    /**
     * Returns null when no part has that name, where getPart throws instead.
     */
    public final PackagePart findPart(String part) {
        return this.parts.findByName(part);
    }

    /**
     * A null source means the package root, so the root set is used and targets resolve against
     * "/". Returns null when the id is unknown or the resolved target names no part.
     */
    public final PackagePart findRelationshipPart(PackagePart sourcePart, String relId) {
        RelationshipSet relationshipSet;
        String path;
        if (sourcePart == null) {
            relationshipSet = this.rootRelationships;
            path = "/";
        } else {
            relationshipSet = sourcePart.relationshipSet;
            path = sourcePart.partName;
        }

        Relationship relationship = relationshipSet.find(relId);
        if (relationship != null) {
            return this.findPart(OpcPackageRelationships.resolveRelative(path, relationship.targetUri));
        }

        return null;
    }

    /**
     * With a parent, the child URI is resolved against the parent's name; without one, it is used
     * as given. The new part is stored under its part name, and a non-external relationship to it
     * goes into the parent's set or the root set.
     */
    public final PackagePart addRelationship(PackagePart parentPart, String childUri, String contentType, String relationId) throws Exception {
        if (parentPart != null) {
            childUri = OpcPackageRelationships.resolveRelative(parentPart.partName, childUri);
        }

        PackagePart newPart = new PackagePart(childUri, contentType);
        this.parts.items.put(newPart.partName, newPart);

        RelationshipSet relSet = parentPart != null ? parentPart.relationshipSet : this.rootRelationships;
        relSet.create(relationId, newPart.partName, false);

        return newPart;
    }

    /**
     * Same steps as addRelationship, but the value returned by create is passed back through
     * relIdOut.
     */
    public final PackagePart addRelationshipWithOutput(PackagePart parentPart, String childUri, String contentType, String relationId, Ref<String> relIdOut) throws Exception {
        if (parentPart != null) {
            childUri = OpcPackageRelationships.resolveRelative(parentPart.partName, childUri);
        }

        PackagePart newPart = new PackagePart(childUri, contentType);
        this.parts.items.put(newPart.partName, newPart);

        RelationshipSet relSet = parentPart != null ? parentPart.relationshipSet : this.rootRelationships;
        relIdOut.value = relSet.create(relationId, newPart.partName, false);

        return newPart;
    }

    /**
     * Uses the given comparator for the part collection.
     */
    public OpcPackageRelationships(Comparator<String> pathComparator) {
        this.parts = new ItemCollection(pathComparator);
    }

    /**
     * makeAbsolute and combine both delegate to resolveRelative, and makeRelative delegates to
     * makeRelativeUri.
     */
    public static String makeAbsolute(String sourcePath, String targetPath) {
        return resolveRelative(sourcePath, targetPath);
    }

    public static String combine(String sourcePath, String targetPath) {
        return resolveRelative(sourcePath, targetPath);
    }

    public static String makeRelative(String sourceUri, String targetUri) {
        return makeRelativeUri(sourceUri, targetUri);
    }
}
