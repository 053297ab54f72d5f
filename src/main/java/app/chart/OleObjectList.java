package app.chart;

/** The embedded OLE objects of a sheet; its drawing container adds them as it creates them. */
public class OleObjectList extends ItemList15 {
    public DrawingContainer drawing;

    public OleObjectList(DrawingContainer drawing) {
        this.drawing = drawing;
    }
}
