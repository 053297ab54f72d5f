package app.chart;

/** The check box controls of a sheet; its drawing container adds them as it creates them. */
public class CheckBoxList extends ItemList15 {
    public DrawingContainer drawing;

    public CheckBoxList(DrawingContainer drawing) {
        this.drawing = drawing;
    }
}
