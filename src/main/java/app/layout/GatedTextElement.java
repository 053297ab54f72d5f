package app.layout;

/**
 * A shape whose text, name and flags only apply when its slide is the root.
 */
public final class GatedTextElement extends ShapeElement implements Formattable {
    public Stroke2 documentModel;
    public TextRun2 shapeStyle;
    public ChartData layout;
    public Section2 annotations;

    @Override
    public boolean isAllowed() {
        // Off the root slide this is not allowed or editable, text, name and caption read as
        // empty, and their setters are ignored.
        return slide.isRoot() && super.isAllowed();
    }

    @Override
    public void setParaProps(FillStyleBase value) {
        // Paragraph and table properties live on documentModel and are not gated by the root
        // check.
        documentModel.state.value = value;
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
    public void setFlagged(boolean flag) {
        if (slide.isRoot())
            super.setFlagged(flag);
    }

    @Override
    public String getName() {
        return slide.isRoot() ? super.getName() : "";
    }

    @Override
    public ShapeStyle2 getRunProps() {
        return documentModel.resources.get();
    }

    @Override
    public void setName(String name) {
        if (slide.isRoot())
            super.setName(name);
    }

    @Override
    public FillStyleBase getParaProps() {
        return documentModel.state.get();
    }

    @Override
    public String getCaption() {
        return slide.isRoot() ? super.getCaption() : "";
    }

    @Override
    public boolean isEditable() {
        return slide.isRoot() && super.isEditable();
    }

    @Override
    public PropertyBag5 getFont() {
        // Always null, and setCharProps ignores its argument. Kind 6 paragraph properties on this
        // element therefore always report isVisible false.
        return null;
    }

    @Override
    public void setTableProps(ShapeStyle2 props) {
        documentModel.resources.value = props;
    }

    @Override
    public void setCharProps(PropertyBag5 font) {
    }

    @Override
    public int getShapeKind() {
        return 7;
    }
}
