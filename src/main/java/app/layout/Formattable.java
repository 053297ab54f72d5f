/*
 * Declares access to an element's font plus its paragraph, character, table and run property
 * objects.
 */
package app.layout;

public interface Formattable {
    public PropertyBag5 getFont();
public void setCharProps(PropertyBag5 props);    
    public void setParaProps(FillStyleBase props);
    public void setTableProps(ShapeStyle2 props);
    public FillStyleBase getParaProps();
    public ShapeStyle2 getRunProps();    
 
}
