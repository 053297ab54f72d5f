package app.chart2;

/**
 * A motion behavior: rotation angle, origin, path and path edit mode.
 */
public interface Styled extends SeriesState {

    float getRotationAngle();
    void setRotationAngle(float value);
    int getOrigin();
    void setOrigin(int value);
    ItemCollection8 getPath();
    void setPath(ItemCollection8 value);
    int getPathEditMode();
    void setPathEditMode(int value);

}
