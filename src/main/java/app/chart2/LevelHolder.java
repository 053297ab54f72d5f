/*
 * Adds count, type, level and depth to SeriesState; level is read-only, depth write-only.
 */
package app.chart2;

public interface LevelHolder extends SeriesState {
     void setCount( int value);
     int getCount4();
    void setType( int value);
     int getType();
     int getLevel();
    void setDepth( int value);
}
