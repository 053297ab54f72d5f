/*
 * Derives a directory, a relative reference path and a base name from a source path and optional
 * explicit values, or leaves them empty when a resolver is supplied. resolveName joins a name's
 * file part onto the relative path, combinePath joins names onto the directory, and validatePath
 * creates the directory when it is missing.
 */
package app.layout;

import app.codec2.DirectoryUtil;
import app.codec2.NameMatcher;
import app.io2.Path2;
import app.codec2.PathUtils;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.layout.support.VersionInfo;

public class ResourceLocator
{
    /**
     * Matches a leading "." segment: "./img" becomes "img" and "." becomes "", while "../img" is
     * left unchanged.
     */
    public static NameMatcher leadingDotPattern = new NameMatcher("^\\.($|[/\\\\])", 0);

    public EntryList2 resolver;
    public String baseName;
    public String directory;
    public String relativePath;
    public String fullPath;

    public ResourceLocator(String sourcePath, EntryList2 search, String directoryRaw, String relativePathRaw, String baseName, boolean fallback, boolean isFile) throws Exception {
        String finalBase = "";
        this.resolver = search;
        this.baseName = baseName;
        // With a resolver, directory and relativePath are empty, and fullPath also stays empty.
        if (search != null) {
            this.directory = "";
            this.relativePath = "";
        }
        else {
            boolean hasSource = StringUtil.hasText(sourcePath);
            boolean hasDirRaw = StringUtil.hasText(directoryRaw);
            boolean hasRelRaw = StringUtil.hasText(relativePathRaw);

            if (hasDirRaw) {
                this.directory = directoryRaw;
                boolean isAbs = PathUtils.isAbsolutePath(directoryRaw);
                // Only a relative directory for a file target is anchored. For example, "out" with
                // source "/docs/a.txt" is combined under "/docs".
                if (!isAbs && isFile) {
                    String prefix = "";
                    if (hasSource) {
                        String full = PathUtils.getCanonicalPath2(sourcePath);
                        prefix = PathUtils.getParentPath(full);
                    }
                    if (StringUtil.hasText(prefix)) {
                        this.directory = PathUtils.combinePath(prefix, this.directory);
                    }
                }
            }
            else if (hasSource) {
                String full = PathUtils.getCanonicalPath2(sourcePath);
                this.directory = PathUtils.getParentPath(full);
            }
            else {
                this.directory = "";
            }

            // fallback suppresses any relative path. Otherwise the explicit relative path takes
            // priority, and the raw directory is used only when no relative path is given.
            if (!fallback && hasRelRaw) {
                String normalized = leadingDotPattern.pattern.matcher(relativePathRaw).replaceAll("");
                this.relativePath = normalized;
            }
            else if (!fallback && hasDirRaw) {
                this.relativePath = directoryRaw;
            }
            else {
                this.relativePath = "";
            }

            if (hasSource) {
                String baseNameRaw = PathUtils.getBaseName(sourcePath);
                finalBase = baseNameRaw;
            }
            else {
                // Without a source path, the base name is a fixed prefix formatted with the
                // library version.
                String version = VersionInfo.getVersion();
                finalBase = StringUtils2.format("Contoso.Documents.{0}", version);
            }
        }
        this.fullPath = finalBase;
    }

    public final String resolveName(String name) throws Exception {
        boolean rooted = Path2.isPathRooted(name);
        if (rooted) {
            return name;
        }
        // Only the file name is kept, so "a/b/c.png" with relativePath "img" becomes c.png under
        // img; rooted names have already returned unchanged above.
        String fileName = PathUtils.getFileName(name);
        return Path2.combine(this.relativePath, fileName);
    }

    public final String combinePath(String name) throws Exception {
        return PathUtils.combinePath(this.directory, name);
    }

    public final void validatePath() throws Exception {
        // An empty directory throws with baseName as the message; an existing directory is left as
        // it is.
        if (!StringUtil.hasText(this.directory)) {
            throw new IllegalStateException(this.baseName);
        }
        boolean exists = DirectoryUtil.exists(this.directory);
        if (!exists) {
            DirectoryUtil.create(this.directory);
        }
    }
}
