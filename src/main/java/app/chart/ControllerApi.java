package app.chart;

/**
 * The text controller of a chart element (a label box, an axis title): the text it shows.
 */
public interface ControllerApi {

    String getText();

    void setText(String text);
}
