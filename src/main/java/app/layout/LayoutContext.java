package app.layout;

/**
 * Plain holder. Each field is null until assigned.
 */
public final class LayoutContext {
    public ItemNodeList colorSettings;
    public EffectProperties fontSettings;
    public DrawState pageSettings;
}
