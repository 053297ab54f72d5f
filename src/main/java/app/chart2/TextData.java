package app.chart2;

import app.text.DateTimeValue;

public class TextData {
    
    /**
     * Created eagerly. `format` and `text` start null.
     */
    public DateTimeValue attributes = new DateTimeValue();
    public TextFormat format;
    public String text;

    
    public TextData() {
        super();
    }
    
}
