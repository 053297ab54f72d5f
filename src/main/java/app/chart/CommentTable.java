package app.chart;

/** Type of a BIFF reader field that the reader declares but never fills or reads. */
public class CommentTable {
}
