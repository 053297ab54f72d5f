package app.chart2;

/**
 * A slide comment: its text, its author and the comment it answers.
 */
public interface TextContainer {
    StyledNamed getParagraphs();

    TextContainer getParent4();

    String getText();

    void setText(String text);
}
