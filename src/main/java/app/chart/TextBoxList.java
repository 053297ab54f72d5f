package app.chart;

/** The text boxes of a sheet; its drawing container adds them as it creates them. */
public class TextBoxList extends ItemList15 {
    public DrawingContainer drawing;

    public TextBoxList(DrawingContainer drawing) {
        this.drawing = drawing;
    }

    public CellHost getShape(int index) {
        return (CellHost) this.items.get(index);
    }
}
