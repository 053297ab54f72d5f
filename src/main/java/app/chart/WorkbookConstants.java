/*
 * Holds process-wide static values: fixed character pairs, boxed boolean and numeric constants,
 * unit scales, calendar anchor dates with serial limits, and three flags read from system
 * properties once, when the class is initialized.
 */
package app.chart;

import app.buffer.Platform;
import app.helpers.Calculations;

/**
 * Shared values and numeric constants.
 */
public class WorkbookConstants {
    public static char[] heiseiChars = new char[] { '\u5e73', '\u6210' };
    public static char[] amChars = new char[] { '\u4e0a', '\u5348' };
    public static char[] pmChars = new char[] { '\u4e0b', '\u5348' };
    public static double[] zeroDoubles = new double[] { 0.0, 0.0 };
    public static Object trueValue = true;
    public static Object falseValue = false;
    public static Object zeroValue = 0.0;
    public static Object oneValue = 1.0;
    public static Object minusOneValue = -1;
    /**
     * Converts points to EMUs: 2 points is 25400.
     */
    public static double emuPerPoint = 12700.0;
    public static int angleUnitsPerDegree = 60000;
    public static int percentScale = 100000;
    public static DateValue date1900Start = new DateValue(1900, 3, 1);
    public static DateValue date1904Start = new DateValue(1904, 1, 1);
    public static DateValue date1899Base = new DateValue(1899, 12, 30);
    public static DateValue date1899FirstDay = new DateValue(1899, 12, 31);
    public static int maxDateSerial1900 = 2958466;
    public static int maxDateSerial1904 = 2957004;
    public static DateValue date1980Start = new DateValue(1980, 1, 1);
    /**
     * Equals 1 only for the exact value MEMORY; a missing property gives 0, since equals on null
     * is false.
     */
    public static int memoryModeFlag = "MEMORY".equals(Platform.getSystemProperty("Aspose.Cells.PerformanceType")) ? 1 : 0;
    public static boolean multiThreadReadingFlag = containsOption(Platform.getSystemProperty("Aspose.Cells.Options"), "MultiThreadReading");
    /**
     * The new engine stays on unless the option list names OldFormulaEngine.
     */
    public static boolean newFormulaEngineFlag = !containsOption(Platform.getSystemProperty("Aspose.Cells.Options"), "OldFormulaEngine");

    public static boolean containsOption(String options, String option) {
        if (options == null) {
            return false;
        }
        // Wrapping the list in commas matches only whole entries: "A,MultiThreadReading" matches,
        // but "MultiThreadReadingX" or "A, MultiThreadReading" with a space does not.
        return (Calculations.concatTripleMixed(",", options, ",").indexOf("," + option + ",") > -1);
    }
}
