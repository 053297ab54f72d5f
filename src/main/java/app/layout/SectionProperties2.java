/*
 * Reads and writes a section's page layout values through an indexed property accessor. Stored
 * twips come back as points (divided by 20), and points are stored through FontUtils.toTwips.
 * Every getter goes through getRawProperty and a cast, so a missing value fails when it is
 * unboxed. Inner sizes and spacing use a PageMarginCalculator that createFrameInfo builds fresh on
 * each call, and the deprecated IndexedValueStore methods forward straight to the accessor.
 */
package app.layout;


import app.codec2.FontUtils;
import app.codec2.SortedParallelMap;

/**
 * An accessor class for section properties.
 */
public class SectionProperties2 implements IndexedValueStore 
{
    public PropertyAccessor2 sectionInfo;
    public PropertyAccessor layoutInfo;
    public IndexedAccessor properties;
    public DocumentSettings styleContext;
    public IndexedAccessor stylesProps;

    /**
     * Pairs four small keys with property ids. getIndexMap hands out this one static map, so every
     * instance shares it.
     */
    public static SortedParallelMap<Integer, Integer> edgeIdMap;
    static {
    	edgeIdMap = new SortedParallelMap<Integer, Integer>();
    	edgeIdMap.addNew(3, 2130);
    	edgeIdMap.addNew(1, 2140);
    	edgeIdMap.addNew(0, 2150);
    	edgeIdMap.addNew(2, 2160);
    }
    
    /**
     * Only the property accessor, the document settings and the style accessor are kept;
     * sectionInfo and layoutInfo stay null after this constructor.
     */
    public SectionProperties2(IndexedAccessor org,
    		DocumentSettings styleContext,
    		StyleCollection3 styles, // not used
    		IndexedAccessor stylesOrg)
    {
        properties = org;
        this.styleContext = styleContext;
        stylesProps = stylesOrg;
    }

    @Override
    @Deprecated
    public void setValue(int name, Object value) {
        properties.setValueAt(name, value);
    }
    @Override
    @Deprecated
    public Object getValue(int name) {
        return properties.getValueAt(name);
    }
    @Override
    @Deprecated
    public Object getObject(int name) {
        return properties.getLabelAt(name);
    }
    @Override
    @Deprecated
    public SortedParallelMap<Integer, Integer> getIndexMap() {
        return edgeIdMap;
    }

    public int getBreakType() {
        return (Integer)getRawProperty(2030);
    }
    public boolean isHidden() {
        return (Boolean)getRawProperty(2040);
    }
    /** Whether the first page has its own header and footer (titlePg, 2040). */
    public boolean isDifferentFirstPage() {
        return isHidden();
    }
    // Values are stored in twips and returned in points
    public double getLeftIndent()
    {
    	// For example, 1440 stored twips come back as 72.0 points.
    	return (Integer)getRawProperty(2280) / 20.0;
    }
    public double getRightMargin()
    {
    	return  (Integer)getRawProperty(2290) / 20.0;
    }
    public double getTopMargin()
    {
    	return  (Integer)getRawProperty(2300) / 20.0;
    }
    public double getBottomMargin()
    {
    	return  (Integer)getRawProperty(2310) / 20.0;
    }
    public double getHeight()
    {
    	return  (Integer)getRawProperty(2270) / 20.0;
    }
    public double getWidth()
    {
    	return  (Integer)getRawProperty(2260) / 20.0;
    }

    /**
     * The setters store the converted value at the same keys that getHeight and getWidth read, so
     * a round trip passes through FontUtils.toTwips and then the division by 20.
     */
    public void setHeight(double value)
    {   
        properties.setValueAt(2270, FontUtils.toTwips(value));
    }
    public void setWidth(double value)
    {
        Integer value2 = FontUtils.toTwips(value);
        properties.setValueAt(2260, value2);
    }
    
    /**
     * Reads the stored object for an id through getNameAt; callers cast the result, so each id
     * must hold the type its caller expects.
     */
    public final Object getRawProperty(int id) {
        return properties.getNameAt(id);
    }

    
    public final float getLeftSpacing() {
        return (float)(createFrameInfo().getMargin(1, true) / 20.0);
    }
    public final float getTopSpacing() {
        return (float)(createFrameInfo().getMargin(0, true) / 20.0);
    }
    /**
     * Subtracts the calculator's margins 1 and 3, converted from twips to points, from the page
     * height. For example, a height of 15840 twips (792 pt) with 1440-twip margins gives 648 pt.
     */
    public final float getInnerHeight() {
        PageMarginCalculator mi = createFrameInfo();
        int top = mi.getMargin(1, true);
        int bottom = mi.getMargin(3, true);
        return (float)(getHeight() - (top + bottom) / 20.0);
    }
    
    public final float getInnerWidth() {
        PageMarginCalculator mi = createFrameInfo();
        int left = mi.getMargin(0, true);
        int right = mi.getMargin(2, true);
        return (float)(getWidth() - (left + right) / 20.0);
    }

    public final int getTextDirection() {
        return (Integer)getRawProperty(2440);
    }

    public final PageMarginCalculator createFrameInfo() {
        // A new PageMarginCalculator is built on each call. Its style id comes from key 2210 of the style
        // properties.
        return new PageMarginCalculator(properties, styleContext, (Integer)stylesProps.getNameAt(2210));
    }
}
