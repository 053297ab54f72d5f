package app.chart;

public class LiteralFormatter
{
    /** The culture formulas are checked and values formatted in. */
    public java.util.Locale locale = java.util.Locale.getDefault();

    public String formatBoolean(boolean areaBuffer)
    {
        // Booleans print in uppercase.
        return areaBuffer?"TRUE":"FALSE";
    }

    public String formatText(String areaBuffer)
    {
        // Returns its input unchanged, null included.
        return areaBuffer;
    }

    public String formatLiteral(String areaBuffer)
    {
        return areaBuffer;
    }

}
