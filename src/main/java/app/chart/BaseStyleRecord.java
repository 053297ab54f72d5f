package app.chart;

/**
 * The default constructor uses type 21. Type 22 sets the output kind (selectedIndex) to 22 instead of applying the default
 * encoding.
 */
public class BaseStyleRecord extends ConfigState {
    public DisplayOptions displayOptions;

    public BaseStyleRecord() {
        count = 21;
        displayOptions = new DisplayOptions();
        displayOptions.setEncoding(ChartOptions.DEFAULT);
    }

    public BaseStyleRecord(int type) {
        this.count = type;
        displayOptions = new DisplayOptions();
        if (type == 22) {
            displayOptions.selectedIndex = 22;
        } else {
            displayOptions.setEncoding(ChartOptions.DEFAULT);
        }
    }

    public void copyStyleFrom(BaseStyleRecord record) {
        super.copyFrom(record);
        // Shares the source's displayOptions object rather than copying it.
        this.displayOptions = record.displayOptions;
    }
}
