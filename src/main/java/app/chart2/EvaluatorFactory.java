package app.chart2;

/** Preset connector geometries for ComponentCache. */
public class EvaluatorFactory {

    /** The straightConnector1 preset geometry. */
    public static GuideEvaluator createForType96() {
        return PresetShapeDefinitions.load("straightConnector1");
    }
}
