package app.chart2;

/**
 * Exposes vertex, normal and texture-coordinate data as flat float arrays.
 */
public interface PointBuffer {

    float[] getVertices();

    float[] getNormals();

    float[] getTexCoords();
}
