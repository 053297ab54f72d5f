/*
 * Parses a gradient function term into a FeatureValue, and also accepts identifier, type 12 and
 * plain string terms. For a function term it walks the operand chain once. First an optional shape
 * or a side-keyword term sets the direction. Then each later term is tried as a color stop, built
 * from lengthParser and colorParser results. The helper parsers and gradientKeywords come from
 * GradientParser, so this must be a GradientParser instance. int_ failures from the helpers are
 * caught and treated as a missing part.
 */
package css.color;

import app.collections2.ResizableArray;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.SizedElement;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.FeatureValue;
import css.value.Keyword;
import css.value.Length;
import css.value.LocalValue;
import css.value.MeasurePair;
import app.css.value.CornerPlacement;
import app.css.StyleSheetContext;
import app.text.EnumFormatter;
import app.text.Nullable2;
import app.text.StringUtils;
import app.helpers.Calculations;
import com.aspose.slides.internal.throw_.int_;

public abstract class GradientFunctionParser extends IdentifierParser {
    @Override
    public BaseElement parse(Term read, StyleSheetContext context) {
        BaseElement result;
        switch (read.getType()) {
            case 41: {
                GradientParser gradient = (GradientParser)this;
                String name = StringUtils.toLowerInvariant(read.getTypeName());
                String keyword = Calculations.substringAfterLength(name, 1, name, 0);
                // Only a keyword at index 0 of gradientKeywords passes; any other index throws.
                if (GradientParser.gradientKeywords.indexOf(keyword) != 0)
                    throw ErrorFactory.unsupportedUnit(read.getType());
                Term item = read.getOperand();
                // A function with no operand cannot hold the two required stops, so it is rejected
                // at once.
                if (item == null)
                    throw gradient.malformedFunction(keyword);
                ResizableArray items = new ResizableArray<>();
                Nullable2 type = new Nullable2();
                Length shape = null;
                try {
                    shape = (Length)gradient.shapeParser.parse(item, context);
                    // Type 4 with the parsed shape means an explicit direction. item moves on only
                    // after a successful parse, so a failed parse leaves the same term for the
                    // side-keyword check.
                    type = new Nullable2(Integer.valueOf(4));
                    item = item.getNext();
                } catch (int_ iex) {
                    // no angle given
                }
                // direction given by side keywords
                if (shape == null && item.getType() == 47) {
                    Nullable2 angle = new Nullable2();
                    Nullable2 side = new Nullable2();
                    Nullable2 vert = new Nullable2();
                    String[] kv = StringUtils.split(item.getStringValue(), new char[] { ' ' }, (short)1);
                    for (String s : kv) {
                        // Words are matched after lower-casing. Words outside indices 4 to 7 leave
                        // both flags alone, and a later word overrides an earlier one for the same
                        // flag.
                        switch (GradientParser.gradientKeywords.indexOf(StringUtils.toLowerInvariant(s))) {
                            case 4:
                                side = new Nullable2(Boolean.valueOf(true));
                                break;
                            case 5:
                                vert = new Nullable2(Boolean.valueOf(true));
                                break;
                            case 6:
                                vert = new Nullable2(Boolean.valueOf(false));
                                break;
                            case 7:
                                side = new Nullable2(Boolean.valueOf(false));
                                break;
                        }
                    }
                    item = item.getNext();
                    // Both flags together give a corner type from 0 to 3: for example "left top"
                    // gives 0 and "right bottom" gives 3. shape stays null in these cases, so a
                    // null follows the keyword in items.
                    if (side.hasValue && vert.hasValue) {
                        if (((Boolean)side.getValueOrThrow()).booleanValue() && ((Boolean)vert.getValueOrThrow()).booleanValue()) {
                            type = new Nullable2(Integer.valueOf(0));
                        } else if (!((Boolean)side.getValueOrThrow()).booleanValue() && ((Boolean)vert.getValueOrThrow()).booleanValue()) {
                            type = new Nullable2(Integer.valueOf(1));
                        } else if (((Boolean)side.getValueOrThrow()).booleanValue() && !((Boolean)vert.getValueOrThrow()).booleanValue()) {
                            type = new Nullable2(Integer.valueOf(2));
                        } else if (!((Boolean)side.getValueOrThrow()).booleanValue() && !((Boolean)vert.getValueOrThrow()).booleanValue()) {
                            type = new Nullable2(Integer.valueOf(3));
                        }
                    } else if (side.hasValue) {
                        // A single horizontal word becomes an angle, 270 for left and 90 for
                        // right. A single vertical word gives 0 for top and 180 for bottom.
                        angle = new Nullable2(Float.valueOf(((Boolean)side.getValueOrThrow()).booleanValue() ? 270.0F : 90.0F));
                        type = new Nullable2(Integer.valueOf(4));
                    } else if (vert.hasValue) {
                        angle = new Nullable2(Float.valueOf(((Boolean)vert.getValueOrThrow()).booleanValue() ? 0.0F : 180.0F));
                        type = new Nullable2(Integer.valueOf(4));
                    }
                    if (angle.hasValue)
                        shape = new Length(((Float)angle.getValueOrThrow()).floatValue(), (short)11);
                }
                if (type.hasValue) {
                    items.appendItem(new Keyword(EnumFormatter.formatEnum(CornerPlacement.class, ((Integer)type.getValueOrThrow()).intValue())));
                    items.appendItem(shape);
                    // One more term after the direction is skipped before the stops are read.
                    if (item != null)
                        item = item.getNext();
                } else {
                    // With no direction the result equals a lone bottom keyword: type 4 with a 180
                    // angle in unit 11.
                    items.appendItem(new Keyword(EnumFormatter.formatEnum(CornerPlacement.class, 4L)));
                    items.appendItem(new Length(180.0F, (short)11));
                }
                int stops = 0;
                while (item != null) {
                    MeasurePair stop = null;
                    SizedElement point = null;
                    boolean parsed = true;
                    try {
                        // A term that fails as a length is not consumed here; the step at the end
                        // of the loop drops it.
                        point = (SizedElement)gradient.lengthParser.parse(item, context);
                        item = item.getNext();
                    } catch (int_ iex) {
                        parsed = false;
                    }
                    if (parsed) {
                        SizedElement color = null;
                        if (item != null) {
                            try {
                                // If no term is left, or the term fails as a color, the
                                // MeasurePair is built with a null color.
                                color = (SizedElement)gradient.colorParser.parse(item, context);
                                item = item.getNext();
                            } catch (int_ iex) {
                                // the second part of a stop is optional
                            }
                        }
                        stop = new MeasurePair(point, color);
                    }
                    if (stop != null) {
                        items.appendItem(stop);
                        stops++;
                    }
                    // This step drops a term that failed as a length, or skips the term after a
                    // finished stop.
                    if (item != null)
                        item = item.getNext();
                }
                // Example: a direction plus one stop gives stops 1 and throws; two stops pass.
                if (stops < 2)
                    throw gradient.malformedFunction(keyword);
                // items holds the direction keyword, then the shape, then each stop in input
                // order.
                result = new FeatureValue(keyword, (BaseElement[])items.toArray(new BaseElement[0]));
                break;
            }
            case 35:
                // Identifiers are looked up in lower case with no "initial" fallback, unlike
                // IdentifierParser, so an unknown name throws.
                result = getNamedValues().get(StringUtils.toLowerInvariant(read.getStringValue()));
                if (result == null)
                    throw invalidIdentifier(read.getStringValue());
                break;
            case 12:
                result = CssConstants.initialValue;
                break;
            case 24:
            case 36:
                result = new LocalValue(read.getStringValue());
                break;
            default:
                throw ErrorFactory.unsupportedUnit(read.getType());
        }
        return result;
    }
}
