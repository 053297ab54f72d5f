/*
 * Describes a resource by its content types, naming, link and location fields and a level, with
 * simple tests on its kind and content type.
 */
package app.layout;

public final class ResourceInfo {
    public String contentType;
    public int kind;
    public String name;
    public String alternateType;
    public String charset;
    public String extension;
    public String url;
    public String linkTarget;
    public String linkAnchor;
    public String baseUrl;
    public String linkHref;
    public String label;
    public String path;
    public int level;
    public boolean isExternal;
    public boolean isSimpleLink;
    /**
     * Every string field starts empty rather than null, so the length and startsWith checks below
     * work until a field is set to null.
     */
    public ResourceInfo(final int level) {
        this.contentType = "";
        this.kind = 0;
        this.name = "";
        this.alternateType = "";
        this.charset = "";
        this.extension = "";
        this.url = "";
        this.linkTarget = "";
        this.linkAnchor = "";
        this.baseUrl = "";
        this.linkHref = "";
        this.label = "";
        this.path = "";
        this.level = level;
    }
    /**
     * True only when pathSeq is a whole leading segment: "image" and "image/png" match "image",
     * "imagery" does not.
     */
    public static boolean isPathPrefix(final String str, final String pathSeq) {
        return str.startsWith(pathSeq) && (str.length() == pathSeq.length() || str.charAt(pathSeq.length()) == '/');
    }
    public final boolean isImage() {
        return isPathPrefix(this.contentType, "image") || isPathPrefix(this.alternateType, "image");
    }
    public final boolean isKindThree() {
        return this.kind == 3;
    }
    public final boolean hasLinkTarget() {
        // Any one of target, anchor or href being non-empty counts as a link target.
        return this.linkTarget.length() != 0 || this.linkAnchor.length() != 0 || this.linkHref.length() != 0;
    }
    public final boolean isHtml() {
        return "text/html".equals(this.contentType);
    }
    public final boolean isKindOne() {
        return this.kind == 1;
    }
    public final boolean isKindTwo() {
        return this.kind == 2;
    }
    
}
