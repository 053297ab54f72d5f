package app.layout;

/**
 * An OpenDocument form:checkbox as the content reader keeps it in the form's list: its form:id,
 * its form:current-state and its form:label (the label of Placement), with the size of the
 * draw:control that shows it in points.
 */
public final class CheckboxInfo extends Placement {
    public String id;
    public String state;
    public double width;
    public double height;
}
