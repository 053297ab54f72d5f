/*
 * A shape element whose text, name, description, bold, hidden and protected state pass to the base
 * class only while its slide is the root. Otherwise reads give an empty string or false, and
 * writes are dropped. Paragraph and table properties live on documentModel, as its state's codec
 * and its resources' options.
 */
package app.layout;

/**
 * A shape whose text, name and flags only apply when its slide is the root.
 */
public final class GatedTextElement extends ShapeElement implements Formattable {
    public RenderContext3 documentModel;
    public TextRun2 shapeStyle;
    public ChartData layout;
    public Section2 annotations;

    @Override
    public boolean isProtected() {
        return slide.isRoot() && super.isProtected();
    }

    @Override
    public void setParaProps(FillStyleBase value) {
        documentModel.state.codec = value;
    }

    @Override
    public String getText() {
        return slide.isRoot() ? super.getText() : "";
    }

    @Override
    public void setText(String text) {
        if (slide.isRoot())
            super.setText(text);
    }

    @Override
    public void setBold(boolean flag) {
        if (slide.isRoot())
            super.setBold(flag);
    }

    @Override
    public String getName() {
        return slide.isRoot() ? super.getName() : "";
    }

    @Override
    public ShapeStyle2 getRunProps() {
        return documentModel.resources.getOptions();
    }

    @Override
    public void setName(String name) {
        if (slide.isRoot())
            super.setName(name);
    }

    @Override
    public FillStyleBase getParaProps() {
        return documentModel.state.getCodec();
    }

    @Override
    public String getDescription() {
        return slide.isRoot() ? super.getDescription() : "";
    }

    @Override
    public boolean isHidden() {
        return slide.isRoot() && super.isHidden();
    }

    /**
     * Always null, so a kind 6 fill read through this element counts as hidden in
     * FillStyleBase.isVisible.
     */
    @Override
    public PropertyBag5 getFont() {
        return null;
    }

    @Override
    public void setTableProps(ShapeStyle2 props) {
        documentModel.resources.options = props;
    }

    /**
     * Ignored, so the font changes FillStyleBase.setVisible makes for kind 6 have no effect here.
     */
    @Override
    public void setCharProps(PropertyBag5 font) {
    }

    @Override
    public int getShapeKind() {
        return 7;
    }
}
