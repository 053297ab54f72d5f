package app.chart2;

import app.drawing3.FloatPoint;
import app.text.DateTimeValue;

/**
 * The comments of one comment author, as the author's getStyle hands them out (CommentList).
 */
public interface CellRotation {
    int size();

    TextContainer addComment(String text, Layoutable layoutable, FloatPoint position, DateTimeValue dateTime);
}
