package app.layout;

/**
 * Text properties of a diagram style label ({@code dgm:txPr}): the flat text depth and the 3-D
 * shape of the text.
 */
public final class Binding {
    public Scalar flatText;
    public EffectProperties shape3D;
}
