package f.g.a.mc.draw;

import app.chart.render.util.DateTimeFormatStyle;

import java.util.ArrayList;
import java.util.HashMap;

public class TextDecoder {

    public ArrayList items = new ArrayList();

    /**
     * The field is typed as a HashMap but holds a DateTimeFormatStyle instance.
     */
    public HashMap lookup = new DateTimeFormatStyle();

}
