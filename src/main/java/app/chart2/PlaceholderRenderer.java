/*
 * Adds a missing date, slide number or footer placeholder to a master slide, each with a fixed
 * size and position.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class PlaceholderRenderer extends TextItemHelper {
    public final MasterSlide shape;

    public PlaceholderRenderer(MasterSlide shape) {
        super(shape);
        this.shape = shape;
    }

    @Override
    public void apply(byte placeholderType) {
        // A placeholder type that already exists is left untouched.
        if (hasItem(placeholderType))
            return;
        double widthPt;
        double heightPt;
        double x;
        double y;
        Shape placeholder;
        switch (placeholderType) {
        case 4:
            widthPt = 168;
            heightPt = 28.75;
            // All three share height 28.75 and top 500.5, that is 518 minus 17.5; the date box
            // starts 66 from the left edge.
            x = 0.0 + 66;
            y = 518.0 - 17.5;
            placeholder = ByteUtil.createDate(shape, "Date Placeholder");
            placeholder.getBoundsCache().setBounds(x, y, widthPt, heightPt);
            break;
        case 5:
            widthPt = 168;
            heightPt = 28.75;
            // Right-aligned 66 in from the right edge: a slide width of 720 gives x = 720 - 168 -
            // 66 = 486.
            x = shape.getTable().getSlideSize().getSize().width - widthPt - 66;
            y = 518.0 - 17.5;
            placeholder = ByteUtil.createSlideNumber(shape, "Slide Number Placeholder");
            placeholder.getBoundsCache().setBounds(x, y, widthPt, heightPt);
            break;
        case 6:
            widthPt = 228;
            heightPt = 28.75;
            // Centred horizontally: a slide width of 720 gives x = (720 - 228) / 2 = 246.
            x = (shape.getTable().getSlideSize().getSize().width - widthPt) / 2.0;
            y = 518.0 - 17.5;
            placeholder = ByteUtil.createFooter(shape, "Footer Placeholder");
            placeholder.getBoundsCache().setBounds(x, y, widthPt, heightPt);
            break;
        default:
            // Any type other than 4, 5 or 6 throws.
            throw new ArgumentOutOfRangeException("placeholderType");
        }
    }

}
