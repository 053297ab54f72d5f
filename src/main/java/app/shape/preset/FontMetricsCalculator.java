/*
 * Measures the width of a text run in one font. The constructor takes a ShapeStyle and makes sure
 * the shared PresetCache has at least one font source. It then resolves a FontProgram from the
 * style's font name with Bold and Italic suffixes, trying cached sources first, then loaded
 * programs by case-insensitive name, then a fixed fallback family. appendChar must be called once
 * per character in text order: it adds kerning against the previous character, the glyph advance,
 * and style.rotation to accumulatedWidth. getExtent reports that total together with baseWidth.
 */
package app.shape.preset;

import app.collections2.ResizableArray;
import app.io2.FilePath;
import app.io2.Path2;
import app.io2.PathBase;
import app.text.Disposable;
import app.text.PlatformPaths;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.fileio.DirectoryHelper;
import font.opentype.layout.FontProgram;
import font.opentype.layout.IdentityKey;

public final class FontMetricsCalculator extends ShapeGroup {
    public final ShapeStyle style;
    public ConfigRecord startArrow;
    public FontProgram fontMetrics;
    public double accumulatedWidth;
    public final double baseWidth;
    public String pendingText;

    public FontMetricsCalculator(ShapeStyle style) {
        FontProgram metrics = null;
        if (style == null) {
            throw null;
        }

        this.style = new ShapeStyle(style);
        startArrow = this.style.startArrow;
        PresetCache cache = PresetCache.getInstance();
        String fontName = startArrow.name;
        boolean bold = this.style.hidden;
        boolean italic = this.style.locked;

        // no font source yet: add the "Fonts" folder in the parent of platform folder 37
        if (cache.sources.size == 0) {
            String folder = PlatformPaths.getFolderCommand(37);
            if (folder == null) {
                throw new ArgumentNullException("path");
            }
            PathBase parent;
            // A root folder, either "/" or a three-character drive root ending in ":\", is given
            // no parent. Any other folder uses its directory name, or the current directory when
            // that name is null or empty.
            if ("/".equals(folder) || folder.length() == 3 && StringUtils.endsWith(folder, ":\\")) {
                parent = null;
            } else {
                String directory = Path2.getDirectoryName(folder);
                String parentPath = directory == null || directory.length() == 0 ? DirectoryHelper.getCurrentDirectory() : directory;
                parent = new FilePath(parentPath, false);
            }
            cache.addSourceDir(Path2.combine(parent.fullPath, "Fonts"));
        }

        // The lookup key appends " Bold" and " Italic" as the style flags require, so the name
        // "Serif" with both flags set becomes "Serif Bold Italic".
        String fontKey = StringUtils.format("{0}{1}{2}", fontName, bold ? " Bold" : StringUtils.EMPTY, italic ? " Italic" : StringUtils.EMPTY);

        // Each source is asked in list order, and the first non-null result wins.
        ResizableArray.ListEnumerator<ElementLookup> sourceIterator = cache.sources.iterator();
        try {
            while (sourceIterator.hasNext()) {
                metrics = sourceIterator.next().find(fontKey);
                if (metrics != null) {
                    break;
                }
            }
        } finally {
            Disposable.class.isInstance(sourceIterator);
        }

        FontProgram resolved = null;
        // Only if no source matched are the loaded programs scanned, comparing lower-cased names
        // exactly against the key.
        if (metrics == null) {
            ResizableArray.ListEnumerator<FontProgram> loadedIterator = cache.sourceDirs.iterator();
            try {
                while (loadedIterator.hasNext()) {
                    FontProgram candidate = loadedIterator.next();
                    if (StringUtils.equalsNullSafe(StringUtils.toLower(candidate.getName()), StringUtils.toLower(fontKey))) {
                        resolved = candidate;
                        break;
                    }
                }
            } finally {
                Disposable.class.isInstance(loadedIterator);
            }
        }

        // The fallback family is only searched when both earlier passes failed. resolved then
        // takes whatever metrics holds, which may still be null.
        if (resolved == null) {
            if (metrics == null) {
                ResizableArray.ListEnumerator<ElementLookup> fallbackIterator = cache.sources.iterator();
                try {
                    while (fallbackIterator.hasNext()) {
                        metrics = fallbackIterator.next().find("Arial");
                        if (metrics != null) {
                            break;
                        }
                    }
                } finally {
                    Disposable.class.isInstance(fallbackIterator);
                }
            }
            resolved = metrics;
        }

        fontMetrics = resolved;
        accumulatedWidth = 0.0d;
        // The total starts at 0 and the text starts empty. baseWidth is the style size minus its
        // scaleToEm value, times 127.
        baseWidth = (this.style.opacity - resolved.getHeader().scaleToEm(this.style.opacity)) * 127.0d;
        this.pendingText = StringUtils.EMPTY;
    }

    public final double kerning(char left, char right) {
        IdentityKey leftGlyph = fontMetrics.getTable().getEntry(left);
        IdentityKey rightGlyph = fontMetrics.getTable().getEntry(right);
        // Font units are converted by multiplying by the size and dividing by unitsPerEm, read as
        // an unsigned 32-bit value through the mask, then multiplying by 127. A kerning value of
        // -50 at size 12 with 1000 units per em gives -0.6 * 127 = -76.2.
        return fontMetrics.getHeader().getKerning(leftGlyph, rightGlyph) * style.opacity / (fontMetrics.getHeader().getUnitsPerEm() & 0xffffffffL) * 127.0d;
    }

    public final void appendChar(char c) {
        // Kerning needs a previous character, so the first appended character adds none.
        if (this.pendingText.length() > 0) {
            String text = this.pendingText;
            double kerningValue = kerning(text.charAt(text.length() - 1), c);
            this.accumulatedWidth += kerningValue;
        }

        IdentityKey glyph = this.fontMetrics.getTable().getEntry(c);
        double height = (this.style.opacity - this.fontMetrics.getHeader().scaleToEm(this.style.opacity)) * 127.0d;
        // The advance uses the same unit conversion as kerning, and the width is read back from an
        // Extent built with the advance and height.
        double advance = this.fontMetrics.getHeader().advanceOf(glyph) * this.style.opacity / (this.fontMetrics.getHeader().getUnitsPerEm() & 0xffffffffL) * 127.0d;
        double width = new Extent(advance, height).width;
        double previousWidth = this.accumulatedWidth;
        // Each character adds its width plus style.rotation on top of the running total, which
        // already includes any kerning added above.
        this.accumulatedWidth = width + this.style.rotation + previousWidth;
        // Every character is kept, but only the last one is read, by the next kerning lookup.
        this.pendingText = StringUtils.concatObjects(this.pendingText, c);
    }

    @Override
    public Extent getExtent() {
        return new Extent(accumulatedWidth, baseWidth);
    }
}
