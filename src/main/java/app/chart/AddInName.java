package app.chart;

/**
 * A call of a function that is no built-in of the file format: its name is written as a name of
 * the add-in book (the AddinToken entry), label as it was written and key the upper-case form
 * the function was looked up by.
 */
public class AddInName extends ExternNameNode {
    public String key;

    public AddInName(String label, String key) {
        super(new FormulaToken.AddinToken(null), label);
        this.key = key;
    }
}
