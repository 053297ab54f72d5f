/*
 * Applies a float value of left, right or none, registered under the name "float", to drawing
 * shapes and tables. validate turns a left or right float on a non-inline shape into fixed wrap,
 * position and rotation settings. writeToDocument sets a table's row indent from the value, then
 * rewrites every row's positioning properties from the first row's own values.
 */
package app.layout;

public final class FloatTypeHandler extends MediaFeature
{
    public FloatTypeHandler() {
        super("float", false, CssValue.NONE);
    }

    @Override
    public final void validate(final ObjectSequence sequence, final DrawingShape drawingShape) {
        if (drawingShape.isInline())
            return;
        // Left and right differ only in the value stored under 911, 1 versus 3; any other value,
        // such as none, leaves the shape unchanged.
        if (sequence.matchesSingle(CssValue.LEFT)) {
            drawingShape.setWrapStyle(2);
            drawingShape.attributes.set(911, 1);
            drawingShape.setRotationMode(3);
            drawingShape.attributes.set(950, Boolean.FALSE);
        }
        else if (sequence.matchesSingle(CssValue.RIGHT)) {
            drawingShape.setWrapStyle(2);
            drawingShape.attributes.set(911, 3);
            drawingShape.setRotationMode(3);
            drawingShape.attributes.set(950, Boolean.FALSE);
        }
    }

    @Override
    public final void writeToDocument(final ObjectSequence sequence, final TableElement tableElement) throws Exception {
        sequence.size();
        final CssValue first = sequence.first();
        if (first.isSame(CssValue.RIGHT)) {
            tableElement.setRowIndent(2);
        }
        else if (first.isSame(CssValue.LEFT)) {
            tableElement.setRowIndent(0);
        }
       final  int defaultMode = 2;
        final AttributeSet4 value= tableElement.getFirstRow().properties;
        tableElement.setAllRowsProperty(4160, defaultMode);
        tableElement.setAllRowsProperty(4190, 0);
        tableElement.setAllRowsProperty(4210, 180);
        tableElement.setAllRowsProperty(4270, 180);
        tableElement.setAllRowsProperty(4350, Boolean.FALSE);
        // 4010 and 4340 are each read before the clearRowProperty call that follows, which would
        // otherwise discard them.
        final int intValue = ((Integer)value.getValueOrDefault(4010)).intValue();
        if (intValue == 2) {
            tableElement.setAllRowsProperty(4180, 3);
        }
        else if (intValue == 1) {
            tableElement.setAllRowsProperty(4180, defaultMode);
        }
        tableElement.clearRowProperty(4010);
        if (value.containsOwnKey(4340)) {
            // Stored one lower than the source, so a first-row 4340 of 3 gives 4170 of 2; without
            // its own 4340 no 4170 is set.
            tableElement.setAllRowsProperty(4170, ((Integer)value.getOwnValue(4340)).intValue() - 1);
        }
        tableElement.clearRowProperty(4340);
    }

    @Override
    public final boolean matches(final CssValue cssValue) {
        return cssValue.isSame(CssValue.LEFT) || cssValue.isSame(CssValue.RIGHT) || cssValue.isSame(CssValue.NONE);
    }
}
