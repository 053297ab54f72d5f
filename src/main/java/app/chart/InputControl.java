package app.chart;

/**
 * A form control of a sheet; type names the kind of control, such as "checkbox" or "listbox".
 */
public abstract class InputControl {
    public String type;
}
