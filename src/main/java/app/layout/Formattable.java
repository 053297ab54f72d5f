package app.layout;

public interface Formattable {
    public ViewCache getFont();
public void setCharProps(ViewCache props);    
    public void setParaProps(FillStyleBase props);
    public void setTableProps(ShapeStyle2 props);
    public FillStyleBase getParaProps();
    public ShapeStyle2 getRunProps();    
 
}
