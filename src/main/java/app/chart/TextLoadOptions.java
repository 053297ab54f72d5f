/*
 * Holds settings for loading delimited text, filling defaults for the codec, encoding detection,
 * start row 0 and column 1, trimming and error handling.
 */
package app.chart;

public class TextLoadOptions extends ConfigState
{
    public TextCodec parserOptions;
    public boolean detectEncoding;
    public String separator;
    public int startRow;
    public int startColumn;
    public boolean trimValues;
    public boolean ignoreErrors;
    public CellRect loadMode;
    
    public TextLoadOptions()
    {
        this.parserOptions = TextCodec.getDefault();
        this.detectEncoding = true;
        this.startRow = 0;
        this.startColumn = 1;
        this.trimValues = true;
        this.ignoreErrors = false;
        this.loadMode = CellRect.EMPTY;
        this.count = 1;
        this.separator = ",";
    }
    
    /**
     * The separator follows count: 1 and 0 give a comma, with 0 stored as 1, and 11 gives a tab;
     * any other count leaves separator null. copyFrom runs only after these defaults are set.
     */
    public TextLoadOptions(final int count, final ConfigState configState) {
        this.parserOptions = TextCodec.getDefault();
        this.detectEncoding = true;
        this.startRow = 0;
        this.startColumn = 1;
        this.trimValues = true;
        this.ignoreErrors = false;
        this.loadMode = CellRect.EMPTY;
        this.count = count;
        switch (count) {
            case 1: {
                this.separator = ",";
                break;
            }
            case 11: {
                this.separator = "\t";
                break;
            }
            case 0: {
                this.count = 1;
                this.separator = ",";
                break;
            }
        }
        this.copyFrom(configState);
    }
}
