/*
 * Base for visitable entries that hold a path string: subclasses accept a visitor and report
 * validity, and getAbsolutePath prefixes the path with a slash, e.g. a/b becomes /a/b.
 */
package app.chart;

import app.helpers.Calculations;
import app.io2.Path2;

public abstract class PathNode {
    public String path;

    public abstract void accept(CompressorHolder visitor) throws Exception;

    public abstract boolean isValid();

    public String getFormattedPath() {
        return Path2.getFileName(this.path);
    }

    public String getAbsolutePath() {
        return Calculations.newBuilderFrom("/").append(this.path).toString();
    }
}
