/*
 * Holds the state GradientFunctionParser reads: one instance of each of three nested parsers and a
 * static keyword list. Each nested class gets its parse method by inheritance. ShapeParser uses
 * EnumValueParser's types 28 to 30, ColorStopParser uses ColorTypeParser's types 13 to 23, and
 * LengthParser uses ColorParser's parse.
 */
package css.color;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.NotImplementedException;

public abstract class GradientParser extends GradientFunctionParser {
    public static class ColorStopParser extends ColorTypeParser {
        @Override
        public String getName() {
            throw new NotImplementedException();
        }

        @Override
        public int getKind() {
            throw new NotImplementedException();
        }
    }

    public static class LengthParser extends ColorParser {
        @Override
        public String getName() {
            throw new NotImplementedException();
        }

        @Override
        public int getKind() {
            throw new NotImplementedException();
        }
    }

    public static class ShapeParser extends EnumValueParser {
        @Override
        public String getName() {
            throw new NotImplementedException();
        }

        @Override
        public int getKind() {
            throw new NotImplementedException();
        }
    }

    /**
     * These are final per-instance fields, so each GradientParser holds its own three helpers.
     */
    public final LengthParser lengthParser = new LengthParser();

    public final ColorStopParser colorParser = new ColorStopParser();

    public final ShapeParser shapeParser = new ShapeParser();

    // indices 0-3 are the gradient functions, 4-7 the side keywords
    public static final AttributeNames gradientKeywords = new AttributeNames("linear-gradient", "radial-gradient",
            "repeating-linear-gradient", "repeating-radial-gradient", "left", "top", "bottom", "right");
}
