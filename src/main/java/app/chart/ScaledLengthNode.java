/*
 * A FloatSource over an SvgPath whose read returns the fixed scale given at construction.
 */
package app.chart;

public class ScaledLengthNode extends FloatSource {

    public float scale;

    public ScaledLengthNode(SvgPath path, float scale) {
        super(path);
        this.scale = scale;
    }

    @Override
    public float read() {
        return this.scale;
    }

}
