/*
 * Registers the slide layout enumeration with the enum base, mapping each layout name to a number
 * stored as a byte when the class is first initialized. Custom takes -1 and the other layouts run
 * from Title at 0 to PictureAndCaption at 34 without gaps.
 */
package app.chart2;

import app.text.EnumBase;

/**
 * Has no instance members; all behaviour comes from EnumBase and the registration below.
 */
public final class SlideLayoutType extends EnumBase
{
    /**
     * Runs once, when the JVM initializes the class, so the mapping exists before any lookup that
     * goes through this type.
     */
    static
    {
        // Byte is the underlying type; every value here, from -1 to 34, fits in its range of -128
        // to 127.
        register(new PlainEnumInfo(SlideLayoutType.class, Byte.class)
        {
            {
                // names is set to null after every put, so it is left null once all entries are
                // added.
                nameValues.put("Custom", -1L);
                names = null;
                // Title starts the run at 0; every following entry is one more than the one
                // before.
                nameValues.put("Title", 0L);
                names = null;
                nameValues.put("Text", 1L);
                names = null;
                nameValues.put("TwoColumnText", 2L);
                names = null;
                nameValues.put("Table", 3L);
                names = null;
                nameValues.put("TextAndChart", 4L);
                names = null;
                nameValues.put("ChartAndText", 5L);
                names = null;
                nameValues.put("Diagram", 6L);
                names = null;
                nameValues.put("Chart", 7L);
                names = null;
                nameValues.put("TextAndClipArt", 8L);
                names = null;
                nameValues.put("ClipArtAndText", 9L);
                names = null;
                nameValues.put("TitleOnly", 10L);
                names = null;
                nameValues.put("Blank", 11L);
                names = null;
                nameValues.put("TextAndObject", 12L);
                names = null;
                nameValues.put("ObjectAndText", 13L);
                names = null;
                nameValues.put("Object", 14L);
                names = null;
                nameValues.put("TitleAndObject", 15L);
                names = null;
                nameValues.put("TextAndMedia", 16L);
                names = null;
                nameValues.put("MediaAndText", 17L);
                names = null;
                nameValues.put("ObjectOverText", 18L);
                names = null;
                nameValues.put("TextOverObject", 19L);
                names = null;
                nameValues.put("TextAndTwoObjects", 20L);
                names = null;
                nameValues.put("TwoObjectsAndText", 21L);
                names = null;
                nameValues.put("TwoObjectsOverText", 22L);
                names = null;
                nameValues.put("FourObjects", 23L);
                names = null;
                nameValues.put("VerticalText", 24L);
                names = null;
                nameValues.put("ClipArtAndVerticalText", 25L);
                names = null;
                nameValues.put("VerticalTitleAndText", 26L);
                names = null;
                nameValues.put("VerticalTitleAndTextOverChart", 27L);
                names = null;
                nameValues.put("TwoObjects", 28L);
                names = null;
                nameValues.put("ObjectAndTwoObject", 29L);
                names = null;
                nameValues.put("TwoObjectsAndObject", 30L);
                names = null;
                nameValues.put("SectionHeader", 31L);
                names = null;
                nameValues.put("TwoTextAndTwoObjects", 32L);
                names = null;
                nameValues.put("TitleObjectAndCaption", 33L);
                names = null;
                // Largest value in the enumeration.
                nameValues.put("PictureAndCaption", 34L);
                names = null;
            }
        });
    }
}
