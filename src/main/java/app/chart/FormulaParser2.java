package app.chart;

/**
 * Compiles the text of a chart's data link (a Formula) while a workbook part is loaded, with the
 * part's shared formula parser, the way WorkbookPart.writePart compiles a drawing's formula.
 */
public class FormulaParser2 {
    public static void parse(String text, Formula formula, WorkbookPart part) {
        if (part.writer == null) {
            part.createWriter();
        }
        FormulaParser3 parser = part.writer;
        parser.sheet = formula.chart.sheet;
        parser.setTypedValue(3, formula);
        formula.setTokens(parser.compile(text, false));
    }
}
