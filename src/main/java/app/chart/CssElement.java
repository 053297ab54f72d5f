package app.chart;

import java.util.ArrayList;

/** One CSS rule: its selector (or at-rule name such as "@page") and its declarations as StringPair(property, value). */
public class CssElement {
    public String name;
    public ArrayList<StringPair> declarations = new ArrayList<>();

    public CssElement(String name) {
        this.name = name;
    }
}
