/*
 * Abstract base for chart data handlers. Subclasses supply sheet setup and per-element
 * application, while the shared code records data source types and picks value handlers by a
 * numeric kind. setDataSourceType reads the source type from the element's order, stores it in the
 * label style's shape list or in its storage set according to kind, and then skips the element.
 * getHandler maps a kind from 0 to 8 onto the matching handler of a data point. For kinds 4 to 7
 * it uses the same kind-to-slot pairing as setDataSourceType. parseSpecialDouble parses cell text,
 * accepting a few spelled-out infinities and placeholders besides ordinary numbers.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import globalization.NumberFormatInfo;
import odf.elements.ParsedElementBase;
import odf.elements.SheetBase;

public abstract class ChartDataBase
{
    public abstract void initSheet(SeriesSettings context, SheetBase sheet);

    public abstract void applyElement(SeriesSettings context, ParsedElementBase element, int index);

    public abstract void applyPresentation(SeriesSettings context, ParsedElementBase element, int index, PresentationContext presentation, boolean flag);

    /**
     * The default accepts every index; subclasses override it to refuse some.
     */
    public boolean isSupported(SeriesSettings context, int index)
    {
        return true;
    }

    /**
     * The context's label style must be a ShapeList, or the cast fails. Kind 0 stores any source
     * type unchecked. Kinds 1 to 7 accept only 0 or 2 and otherwise throw
     * InvalidOperationException before skip is reached, so a rejected element is left unconsumed.
     * Any other kind throws ArgumentOutOfRangeException. Example: kind 4 with order 2 sets
     * storageSet.secondary.count to 2.
     */
    public final void setDataSourceType(SeriesSettings context, ParsedElementBase element, int kind)
    {
        int sourceType;
        sourceType = element.getOrder();
        switch (kind)
        {
            // Kind 0 goes to textStyles with no range check, unlike every other kind.
            case 0:
                ((ShapeList)context.getLabelStyle()).textStyles.count = sourceType;
                element.skip();
                break;

            case 1:
            {
                ShapeList shapeList = (ShapeList)context.getLabelStyle();
                // only Worksheet (0) and DoubleLiterals (2) are accepted
                if (sourceType != 0 && sourceType != 2)
                {
                    throw new InvalidOperationException(StringUtils.concat("DataSourceTypeForYValues can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
                }
                shapeList.lineStyles.count = sourceType;
                element.skip();
                break;
            }

            case 2:
            {
                ShapeList shapeList = (ShapeList)context.getLabelStyle();
                if (sourceType != 0 && sourceType != 2)
                {
                    throw new InvalidOperationException(StringUtils.concat("DataSourceTypeForBubbleSizes can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
                }
                shapeList.fillStyles.count = sourceType;
                element.skip();
                break;
            }

            case 3:
            {
                ShapeList shapeList = (ShapeList)context.getLabelStyle();
                if (sourceType != 0 && sourceType != 2)
                {
                    throw new InvalidOperationException(StringUtils.concat("DataSourceTypeForValues can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
                }
                shapeList.effectStyles.count = sourceType;
                element.skip();
                break;
            }

            // Kinds 4 to 7 write into the storage set rather than the shape list itself. Kind 4
            // pairs with secondary, 5 with primary, 6 with quaternary and 7 with tertiary,
            // matching getHandler.
            case 4:
            {
                ChartStorageSet storageSet = ((ShapeList)context.getLabelStyle()).getStorageSet();
                if (sourceType != 0 && sourceType != 2)
                {
                    throw new InvalidOperationException(StringUtils.concat("DataSourceTypeForXPlus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
                }
                storageSet.secondary.count = sourceType;
                element.skip();
                break;
            }

            case 5:
            {
                ChartStorageSet storageSet = ((ShapeList)context.getLabelStyle()).getStorageSet();
                if (sourceType != 0 && sourceType != 2)
                {
                    throw new InvalidOperationException(StringUtils.concat("DataSourceTypeForXMinus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
                }
                storageSet.primary.count = sourceType;
                element.skip();
                break;
            }

            case 6:
            {
                ChartStorageSet storageSet = ((ShapeList)context.getLabelStyle()).getStorageSet();
                if (sourceType != 0 && sourceType != 2)
                {
                    throw new InvalidOperationException(StringUtils.concat("DataSourceTypeForYPlus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
                }
                storageSet.quaternary.count = sourceType;
                element.skip();
                break;
            }

            case 7:
            {
                ChartStorageSet storageSet = ((ShapeList)context.getLabelStyle()).getStorageSet();
                if (sourceType != 0 && sourceType != 2)
                {
                    throw new InvalidOperationException(StringUtils.concat("DataSourceTypeForYMinus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
                }
                storageSet.tertiary.count = sourceType;
                element.skip();
                break;
            }

            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Kinds 0 to 3 and 8 are read from the point directly. Kinds 4 to 7 need a ChartDataPoint,
     * whose crop data supplies the slot, so passing another point type with those kinds fails on
     * the cast. Any kind outside 0 to 8 throws ArgumentOutOfRangeException.
     */
    public static HandlerHolder getHandler(DataPoint point, int kind)
    {
        switch (kind)
        {
            case 0:
                return point.getPrimaryHandler();

            case 1:
                return point.getSecondaryHandler();

            case 2:
                return point.getTertiaryHandler();

            case 3:
                return point.getValue();

            case 4:
                return ((ChartDataPoint)point).getCropData().getSecondary();

            case 5:
                return ((ChartDataPoint)point).getCropData().getPrimary();

            case 6:
                return ((ChartDataPoint)point).getCropData().getQuaternary();

            case 7:
                return ((ChartDataPoint)point).getCropData().getTertiary();

            case 8:
                return point.getQuaternaryHandler();

            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * result must have at least one slot, and the value goes in result[0]. The invariant-culture
     * parse is tried first. Only when it fails is the trimmed text matched against the special
     * spellings, case-sensitively.
     */
    public static boolean parseSpecialDouble(String text, double[] result)
    {
        if (ValueConverter.tryParseDoubleWithStyle(text, 511, NumberFormatInfo.invariant(), result))
        {
            return true;
        }
        else
        {
            // Example: " -INF " trims to "-INF" and yields negative infinity with true. "-" yields
            // negative zero, "#N/A" yields 0 with true, and any other text yields 0 with false.
            String trimmed = StringUtils.trim(text);

            // This branch handles everything except "Infinity" and "INF", which reach the else
            // below and give positive infinity.
            if (!"Infinity".equals(trimmed) && !"INF".equals(trimmed))
            {
                if ("-Infinity".equals(trimmed) || "-INF".equals(trimmed))
                {
                    result[0] = Double.NEGATIVE_INFINITY;
                    return true;
                }
                else if ("-".equals(trimmed))
                {
                    result[0] = -0.0D;
                    return true;
                }
                else if ("#N/A".equals(trimmed))
                {
                    result[0] = 0.0D;
                    return true;
                }
                else
                {
                    result[0] = 0.0D;
                    return false;
                }
            }
            else
            {
                result[0] = Double.POSITIVE_INFINITY;
                return true;
            }
        }
    }
}
