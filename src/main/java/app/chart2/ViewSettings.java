package app.chart2;

/**
 * The presentation's view settings: the last view, the comments flag (1 shown, 0 hidden, other
 * values unset) and the normal, slide and notes views. The readers fill it and the writers read it.
 */
public class ViewSettings {
    public int lastView;
    public byte showComments;
    public final NormalViewSettings normalView = new NormalViewSettings();
    public final CommonViewSettings slideView = new CommonViewSettings();
    public final CommonViewSettings notesView = new CommonViewSettings();
}
