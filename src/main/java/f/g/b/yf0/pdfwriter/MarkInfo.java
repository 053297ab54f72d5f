package f.g.b.yf0.pdfwriter;

/** The catalog's mark information of a tagged document: its content is marked. */
public class MarkInfo {
    public boolean marked = true;
}
