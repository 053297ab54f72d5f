package app.layout;

/**
 * Background of a diagram data model ({@code dgm:bg}): its fill and its effect list.
 */
public final class RenderConfig {
    public FillStyleBase codec;
    public ItemNodeList bounds;

    public final FillStyleBase getCodec() {
        return codec;
    }
}
