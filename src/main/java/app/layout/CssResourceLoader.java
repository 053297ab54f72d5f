/*
 * Locates a CSS file and reads or writes it. The constructor takes the file name from the producer
 * setting, falls back to the alternate file, and builds a ResourceLocator on a base folder.
 * getValue resolves that name through the locator, and setValue writes text to the combined path.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.PathUtils;

public final class CssResourceLoader extends TextAccessor {
    public String path;

    public ResourceLocator resource;

    public CssResourceLoader(String alternateFile, SaveOptions3 settings) throws Exception {
        // For example, a producer of "out/report" yields "report", which gains ".css" below, while
        // "report.v2" already has an extension and is kept as it is.
        this.path = PathUtils.getFileName(settings.producer);
        if (!StringUtil.isNullOrEmpty(this.path)) {
            // Looks for a dot before any separator; a trailing dot is no extension.
            boolean hasExtension = false;
            if (this.path != null) {
                for (int i = this.path.length() - 1; i >= 0; i--) {
                    char ch = this.path.charAt(i);
                    if (ch == '.') {
                        hasExtension = i != this.path.length() - 1;
                        break;
                    }
                    if (PathUtils.isSeparator(ch) || ch == ':') {
                        break;
                    }
                }
            }

            if (!hasExtension) {
                // A path without an extension gets ".css" added to the end.
                this.path = StringUtils2.ensureSuffix(this.path, ".css");
            }
        } else {
            if (!StringUtil.isNullOrEmpty(alternateFile)) {
                // Here the extension is replaced rather than appended, so "page.html" becomes
                // "page.css".
                this.path = PathUtils.getFileName(alternateFile);
                this.path = PathUtils.replaceExtension(this.path, ".css");
            } else {
                this.path = null;
            }
        }

        String basePath;
        // basePath is only assigned inside the condition when producer is not the empty string; if
        // either test is true, title3 becomes the base path.
        if (StringUtils2.equalsNullSafe(settings.producer, "") || StringUtils2.equalsNullSafe((basePath = PathUtils.getParentPath(settings.producer)), "")) {
            basePath = settings.title3;
        }
        this.resource = new ResourceLocator(alternateFile, null, basePath, settings.subject, "", false, true);
    }

    @Override
    public final String getValue() throws Exception {
        // When the constructor chose no file name there is nothing to resolve, so null is
        // returned.
        if (this.path != null) {
            return this.resource.resolveName(this.path);
        }
        return null;
    }

    @Override
    public final void setValue(String value) throws Exception {
        this.getValue();

        this.resource.validatePath();
        String name = this.resource.combinePath(this.path);

        // FileOutputStream replaces any existing file, and the finally block closes the writer
        // even when write throws.
        java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(name), java.nio.charset.StandardCharsets.UTF_8);
        try {
            writer.write(value);
        } finally {
            writer.close();
        }
    }
}
