package app.chart;

/** Save options of the JSON format. */
public class JsonSaveOptions extends SaveOptions {
    public JsonSaveOptions() {
        super(20, null);
    }
}
