/*
 * Builds a field result from a document property named by the instruction's first argument. The
 * name is looked up first among the header attributes and then among the custom properties. A
 * missing name or an unknown property yields an error text task. Type code 2 gives a number, 1
 * gives a formatted date, and any other code gives the property's text, each wrapped in a
 * ContentProcessor.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.CultureDateInfo;
import app.codec2.DateTime;
import app.codec2.DateTimes;
import app.codec2.NameMatcher;
import app.codec2.FieldOps2;
import app.codec2.RegexMatcher;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

// Expands a named document property. Date values use the short date pattern;
// custom properties also get the hour and minutes.
public class DocumentPropertyFormula extends FieldInstruction2
{
    /**
     * Finds the first h or H outside single-quoted text. Group 2 is that letter, doubled when the
     * pattern doubles it, so "h:mm:ss tt" gives "h" and "HH:mm:ss" gives "HH".
     */
    public static NameMatcher PROPERTY_NAME_PATTERN = new NameMatcher(
            "\\A([^']*'[^']*')*?[^']*?((h|H)\\3?)", 0);

    /**
     * Rewrites each year run outside quotes: a single y becomes "yy", and two or more become
     * "yyyy" because group 3 holds the second y and is written twice. So "dd.MM.yy" turns into
     * "dd.MM.yyyy".
     */
    public static NameMatcher PROPERTY_SPLIT_PATTERN = new NameMatcher(
            "\\G(([^']*'[^']*')*?[^']*?)y(y?)y*", 0);

    @Override
    public final ContextTask buildResult() 
    {
        if (StringUtil.isNullOrEmpty(getPropertyName()))
        {
            return new OpenDocumentTask(this, "Error! No property name supplied.");
        }

        Document doc = state.startNode.requireMainDocument();
        StyleReference2 headers = doc.getHeaders();
        String name = getPropertyName();
        StringUtil.checkNotNull(name, "name");
        DocumentProperty prop = FieldOps2.findProperty(headers.attributes, name);
        // Whether the header lookup succeeded decides later whether the time of day is appended to
        // the date.
        boolean isSystemProperty = prop != null;
        if (!isSystemProperty)
        {
            prop = doc.customProperties.getProperty(getPropertyName());
        }

        if (prop == null)
        {
            return new OpenDocumentTask(this, "Error! Unknown document property name.");
        }

        AbstractValueNode result;
        switch (prop.getTypeCode())
        {
            case 2:
                result = new CurrencyNumber(prop.getDouble());
                break;

            case 1:
                prop.getTypeCode();
                if (state.startNode.requireMainDocument().getDocumentSettings() == null)
                {
                    throw new NullPointerException();
                }

                DateTime current = DateTimes.toLocal(prop.getReference());
                String datePattern = PROPERTY_SPLIT_PATTERN.replaceAll(CultureDateInfo.getInstance(null).shortDatePattern, "$1yy$3$3");
                String valueFormat;
                if (isSystemProperty)
                {
                    valueFormat = datePattern;
                }
                else
                {
                    RegexMatcher match = PROPERTY_NAME_PATTERN.match(CultureDateInfo.getInstance(null).longTimePattern);
                    String hourToken = match.matched ? match.getToken().group(2).text : "H";
                    String separator = CultureDateInfo.getInstance(null).timeSeparator;
                    // The separator is quoted so it is copied literally. With hour "h" and date
                    // "M/d/yyyy", the format is "M/d/yyyy h':'mm"; a missing or multi-character
                    // separator falls back to ":".
                    valueFormat = StringUtils2.format("{0} {1}'{2}'mm", datePattern, hourToken,
                            separator == null || separator.length() != 1 ? ":" : separator);
                }

                result = new StyleNameReference(current.toStringFormat(valueFormat));
                break;

            default:
                result = new StyleNameReference(prop.toString());
                break;
        }

        return new ContentProcessor(this, result);
    }

    public final String getPropertyName()
    {
        return getCodeEvaluator().textAt(0);
    }
}
