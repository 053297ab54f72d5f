/*
 * Pattern color space. It is identified only by its PDF name, has zero components, and gives empty
 * strings for its conversion and labels.
 */
package app.codec2;

public final class PatternColor extends ColorSpace2 {

    @Override
    public final int componentCount() {
        return 0;
    }

    @Override
    public final String convert(ColorRef color) {
        return "";
    }

    @Override
    public final String typeName() {
        return "";
    }

    @Override
    public final String description() {
        return "";
    }

    @Override
    public final String pdfName() {
        return "/Pattern";
    }
}
