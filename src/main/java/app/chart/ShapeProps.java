package app.chart;

import app.chart.MathUtil;
import java.util.Iterator;

/**
 * FORMATTING PROPERTIES FOR A SHAPE
 */
public class ShapeProps {
    // VARIABLES
    public int flags;
    /**
     * KEY 0 IS THE LEFT INSET. KEY 1 IS THE TOP INSET, WHICH GETSHAPETYPE ALSO READS. KEY 2 IS THE
     * SCRIPT TYPE.
     */
    public AttributeList attributes;
    public Object target;
    public Workbook theme;
    public Attribute transparency;
    public GradientFill fillFormat;
    public int lineWidth;
    public Chart context;

    /**
     * CONSTRUCTOR
     */
    public ShapeProps(Chart context, Object target) {
        // INITIALIZE THE SHAPE FLAGS
        this.flags=0;
        this.context=context;

        // SPECIFY THE FORMAT TARGET
        this.target=target;

        // DETERMINE WHICH THEME TO USE
        if(context!=null)
            theme=context.workbook.workbook;

        // INITIALIZE THE TRANSPARENCY
        this.transparency=new Attribute(true);
    }

    /**
     * RETRIEVE THE SHAPE
     */
    private ChartSeries findShape() {
        // ENSURE THE SOURCE IS A NODE
        Object source=((target instanceof NodeProperties) ?
                    ((NodeProperties)target).source : null);
        // A SHAPE IS ONLY FOUND WHEN THE TARGET IS A NODEPROPERTIES WHOSE SOURCE IS A CHARTSERIES.
        if(!(source instanceof ChartSeries))
            return null;

        // RETURN THE SERIES
        return((ChartSeries)source);
    }

    /**
     * SPECIFY IF THE SHAPE IS HIDDEN
     * @param value
     */
    public void setHidden(boolean value) {
        // ADJUST THE FILL TYPE
        int type=(value)?2:1;
        setFillTypeCode(type);

        // SPECIFY THE ENTRY TYPES
        ChartSeries shape=findShape();
        // EACH POINT OF THE SERIES GETS THE SAME FILL TYPE, SO POINTS FOLLOW THE SERIES.
        if(shape!=null&&shape.pointList!=null) {
            int pointCount=shape.pointList.countEntries();
            for(int index=0; index<pointCount; index++)
                shape.pointList.findEntry(index).getOutputB().setFillTypeCode(type);
        }
    }

    /**
     * SPECIFY THE WIDTH
     * @param value
     */
    public void setWidth(double value) {
        // SPECIFY THE WIDTH
        setLineWidthEmu(value);

        // SPECIFY THE LINE WEIGHT IN ALL SHAPES
        ChartSeries shape=findShape();
        if(shape!=null&&shape.pointList!=null) {
            int pointCount=shape.pointList.countEntries();
            for(int index=0; index<pointCount; index++)
                shape.pointList.findEntry(index).getOutputB().setLineWidthEmu(value);
        }
    }

    /**
     * SPECIFY THE FILL COLOR
     * @param value
     */
    public void setFillColor(Color2 value) {
        // SPECIFY THE TRANSPARENCY
        if(value.automatic)
            transparency.setTypeAndValue(0,0);
        else transparency.setTypeAndValue(2,value.argb);
        // MARKDIRTY RUNS BEFORE THE 0x400 BIT IS SET, BECAUSE IT MAY REWRITE THE FILL BITS.
        markDirty();
        flags|=0x00000400;
    }

    /** The colour (setFillColor under the chart's name for a line part). */
    public void setColor(Color2 value) {
        setFillColor(value);
    }

    /**
     * COPY THE FORMATTING OF ANOTHER SHAPE
     * @param other
     */
    public void copyFrom(ShapeProps other) {
        // COPY THE COLOR, RESOLVING IT WHEN THE THEMES DIFFER
        Workbook otherTheme;
        // A TYPE 2 COLOR IS RESOLVED AGAINST THE OTHER SHAPE'S THEME WHEN THE THEMES DIFFER, SO IT
        // DOES NOT CHANGE MEANING UNDER THIS THEME.
        if(other.transparency.getType()==2&&(otherTheme=other.theme)!=this.theme)
            transparency.setTypeAndValue(2,other.transparency.getRgb(otherTheme));
        else transparency.copyFrom(other.transparency);

        // COPY THE ATTRIBUTES
        if(other.attributes!=null) {
            // A NEW LIST IS BUILT SO THE TWO SHAPES DO NOT SHARE ENTRIES. IF THE OTHER SHAPE HAS
            // NO LIST, THIS SHAPE KEEPS ITS OWN.
            AttributeList copy=new AttributeList();
            this.attributes=copy;
            ItemList source=other.attributes;
            for(AttributeEntry entry : (ItemList15<AttributeEntry>)source)
                copy.setAttribute(entry.key,entry.value);
        }

        // COPY THE FILL FORMAT
        if(other.fillFormat!=null)
            (fillFormat=new GradientFill(this,this.theme)).copyFrom(other.fillFormat,null);
        lineWidth=other.lineWidth;
        flags=other.flags;
    }

    /**
     * APPLY THE VALUES SET IN A LINE FORMAT
     * @param format
     */
    public void applyFormat(CellFormat3 format) {
        if(format==null)
            return;
        if(format.isChanged(1))
            setLeftInset(format.getLineWeight());
        if(format.isChanged(3)) {
            int value=format.getLineStyle();
            getAttributes().setAttribute(2,value);
            markDirty();
        }
        if(format.isChanged(0))
            setLineWidthEmu(format.getWidth());
    }

    /**
     * RETRIEVE WHETHER THE FORMATTING MATCHES ANOTHER SHAPE
     * @param other
     * @return
     */
    public boolean isSameAs(ShapeProps other) {
        if(!transparency.isSameAs(other.transparency))
            return false;

        // COMPARE THE ATTRIBUTES BY KEY
        if(this.attributes!=null||other.attributes!=null) {
            // THIS MAY CREATE AN EMPTY LIST HERE, SO A SHAPE WITH NO LIST MATCHES ONE WHOSE LIST
            // IS EMPTY.
            if(this.attributes==null)
                this.attributes=new AttributeList();
            ItemList mine=this.attributes;
            ItemList theirs=other.attributes;
            if(theirs==null)
                return false;
            // EQUAL COUNTS, PLUS A MATCH FOR EVERY KEY HERE, MEANS BOTH LISTS HOLD THE SAME KEYS.
            if(mine.getCount()!=theirs.getCount())
                return false;
            for(Iterator mineIterator=mine.items.iterator(); mineIterator.hasNext();) {
                AttributeEntry entry=(AttributeEntry)mineIterator.next();
                AttributeEntry match=null;
                if(theirs.items.size()>0) {
                    for(Iterator theirIterator=theirs.items.iterator(); theirIterator.hasNext();) {
                        AttributeEntry candidate=(AttributeEntry)theirIterator.next();
                        if(candidate.key==entry.key) {
                            match=candidate;
                            break;
                        }
                    }
                }
                if(match==null||entry.value!=match.value)
                    return false;
            }
        }

        // COMPARE THE FILL FORMATS
        if(this.fillFormat!=null||other.fillFormat!=null) {
            if(fillFormat==null||other.fillFormat==null)
                return false;
            if(!fillFormat.isSameAs(other.fillFormat))
                return false;
        }
        if(lineWidth!=other.lineWidth)
            return false;
        return(flags==other.flags);
    }

    /**
     * IF THE PROPERTIES HAVE CHANGED, THEN MARK THEM AS DIRTY
     */
    public void markDirty() {
        // INDICATE THAT THE SHAPE HAS BEEN DIRTIED
        if(target!=null) {
            if(target instanceof RenderState)
                ((RenderState)target).stateValid=false;
            else if(target instanceof NodeProperties)
                ((NodeProperties)target).visible=false;
        }

        // IF NO FILL TYPE IS SPECIFIED, OVERRIDE THE NO FILL
        int fillType=getFillType();
        // AFTER ANY CHANGE, FILL TYPE 0 BECOMES 1. SO SETENABLED(TRUE), WHICH SETS CODE 0, ENDS
        // WITH FILL TYPE 1.
        if(fillType==0)
            setFillTypeCode(1);
    }

    /**
     * SPECIFY THE CAP STYLE OF THE LINE
     * @param value
     */
    public void setLineCap(int value) {
        // CLEARS THE OLD CAP VALUE. A VALUE NOT LISTED BELOW LEAVES THE CAP BITS AT ZERO.
        flags&=~0x000000f0;

        // SPECIFY THE ALIGNMENT
        if(this.attributes!=null&&getShapeType()!=6)
            setTopInset(6);

        // SPECIFY THE LINE SHAPE
        setEnabled(true);
        switch(value) {
            case 1:
                flags|=0x00000010;
                setTopInset(0);
                break;

            case 2:
                flags|=0x00000020;
                setTopInset(7);
                break;

            case 3:
                flags|=0x00000030;
                setTopInset(1);
                break;

            case 4:
                flags|=0x00000040;
                setTopInset(2);
                break;

            case 6:
                flags|=0x00000060;
                break;

            case 7:
                flags|=0x00000070;
                break;

            case 8:
                flags|=0x00000080;
                break;
        }
        markDirty();
        flags|=0x00000800;
    }

    /**
     * SPECIFY WHETHER THE SHAPE IS ENABLED
     * @param value
     */
    public void setEnabled(boolean value) {
        // INDICATE WHETHER THE SHAPE IS DISABLED
        setFillTypeCode(value ? 0 : 2);
        markDirty();
    }

    /**
     * SPECIFY THE LINE's WIDTH
     * @param value
     */
    public void setLineWidth(int value) {
        // SPECIFY THE LINE WIDTH
        switch(value) {
            // PRESETS IN EMU, AT 12700 PER POINT: -1 IS 0.25 PT, 0 IS 1 PT, 1 IS 2 PT AND 2 IS 3
            // PT. OTHER VALUES LEAVE THE WIDTH AS IT WAS.
            case -1:
                lineWidth=(3175);
                break;

            case 0:
                lineWidth=(12700);
                break;

            case 1:
                lineWidth=(25400);
                break;

            case 2:
                lineWidth=(38100);
                break;
        }
        markDirty();
        flags|=0x00000200;
    }

    /**
     * SPECIFY THE LEFT INSET
     * @param value
     */
    public void setLeftInset(int value) {
        // SPECIFY THE LEFT INSET VALUE
        getAttributes().setAttribute(0,value);
        markDirty();
    }

    /**
     * SPECIFY THE LINE WIDTH
     * @param value
     */
    public void setLineWidthEmu(double value) {
        // CONVERT POINTS TO EMU
        double emuPerPoint=WorkbookConstants.emuPerPoint;
        // THE VALUE IS IN POINTS AND IS ROUNDED TO THE NEAREST EMU. FOR EXAMPLE, 0.75 PT GIVES
        // 9525.
        lineWidth=(int)((value*12700)+.5D);
        markDirty();
        flags|=0x00000200;
    }

    /**
     * SPECIFY THE TOP INSET
     * @param value
     */
    public void setTopInset(int value) {
        getAttributes().setAttribute(1,value);
        markDirty();
    }

    /**
     * SPECIFY THE RIGHT INSET
     * @param value
     */
    public void setRightInset(int value) {
        // SPECIFY THE RIGHT INSET VALUE
        getAttributes().setAttribute(3,value);
        markDirty();
    }

    /**
     * RETRIEVE THE PROPERTY LIST
     * @return
     */
    public AttributeList getAttributes() {
        // CREATE THE ATTRIBUTE LIST FOR THE SHAPE
        if(attributes==null)
            attributes=new AttributeList();
        return(attributes);
    }

    /**
     * RETRIEVE THE STYLE
     */
    public Color2 getStyle() {
        // CALCULATE AND RETURN THE COLOR
        return(transparency.toColor(theme,context));
    }

    /**
     * RETURN THE INDENT
     * @return
     */
    public int getOffset() {
        // GET THE LEFT VALUE
        int value=0;
        Object offset=(attributes==null ?
                    null : attributes.getAttribute(0));
        if(offset!=null)
            value=((Integer)offset).intValue();
        return(value);
    }

    /**
     * GET THE TOP INDENT
     * @return
     */
    public int getShapeType() {
        // THIS CREATES THE ATTRIBUTE LIST IF IT IS MISSING. WITH NO KEY 1, THE TYPE IS 6.
        Object value=getAttributes().getAttribute(1);
        if(value!=null)
            return(((Integer)value).intValue());
        return(6);
    }

    /**
     * RETRIEVE THE NODE STATE
     * @return
     */
    public int getFillType() {
        // RETURN THE FILL TYPE
        switch(flags&0x0000000f) {
            case 1:
                return(2);

            case 2:
                return(1);

            case 3:
                return(3);
        }
        return(0);
    }

    /**
     * RETRIEVE THE FILL FORMAT
     * @return
     */
    public GradientFill getFill() {
        // CREATE THE FORMAT IF NECESSARY
        if(getFillType()==3) {
            // THE FILL FORMAT IS ONLY CREATED OR RETURNED FOR FILL TYPE 3.
            if(fillFormat==null)
                fillFormat=new GradientFill(this,theme);
            return(fillFormat);
        }
        return(null);
    }

    /**
     * RETURN THE WIDTH VALUE
     * @return
     */
    public int getWidthPreset() {
        // RETURN THE LINE WIDTH VALUE
        if(lineWidth<=3175)
            return(-1);
        else if(lineWidth<=12700)
            return(0);
        else if(lineWidth<=25400)
            return(1);
        return(2);
    }

    /**
     * GET THE WIDTH IN POINTS
     * @return
     */
    public double getWidthPoints() {
        // RETURN THE CONVERTED WIDTH
        double emuPerPoint=WorkbookConstants.emuPerPoint;
        return(lineWidth/12700.0);
    }

    /**
     * SPECIFY WHETHER THE LINE IS SOLID
     * @return
     */
    public boolean isSolid() {
        int type=getFillType();
        return(type==0);
    }

    /**
     * RETRIEVE WHETHER THE LINE IS VISIBLE
     */
    public boolean isVisible() {
        int fillType=getFillType();
        return(fillType!=2);
    }

    /** Hides the line (fill type 2, none) or shows a hidden one again as automatic (0). */
    public void setVisible(boolean value) {
        if(!value)
            setFillTypeCode(2);
        else if(getFillType()==2)
            setFillTypeCode(0);
    }

    /**
     * RETRIEVE WHETHER THE LINE WIDTH IS DEFINED
     */
    public boolean hasWidth() {
        return((flags&0x00000200)!=0);
    }

    /**
     * SPECIFY THE FILL TYPE
     * @param value
     */
    public void setFillTypeCode(int value) {
        // CALCULATE THE FILL TYPE
        flags&=~0x00000000f;
        switch(value) {
            case 1:
                flags|=0x00000002;
                break;

            case 2:
                flags|=0x00000001;
                break;

            case 3:
                flags|=0x00000003;
                break;
        }
        flags|=0x00000100;
    }

    /**
     * RETRIEVE THE ALIGNMENT
     * @return
     */
    public int getAlignment() {
        // A STORED INSET OTHER THAN 6 DECIDES THE ALIGNMENT. OTHERWISE THE CAP BITS DECIDE IT.
        if(attributes!=null&&getShapeType()!=6) {
            switch(getShapeType()) {
                case 0:
                    return(1);
                case 1:
                    return(3);
                case 2:
                    return(4);
                case 3:
                case 4:
                    return(1);
                case 5:
                case 7:
                    return(2);
            }
        }
        switch((flags&0x000000f0)>>4) {
            case 1:
                return(1);
            case 2:
                return(2);
            case 3:
                return(3);
            case 4:
                return(4);
            case 6:
                return(6);
            case 7:
                return(7);
            case 8:
                return(8);
        }
        return(0);
    }

    /**
     * RETRIEVE THE OPACITY OF THE ITEM
     * @return
     */
    public double getOpacity() {
        // FOR EXAMPLE, 25 PERCENT TRANSPARENCY GIVES AN OPACITY OF 0.75.
        int transparency=100-Attribute.getTransparencyPercent(this.transparency);
        return(MathUtil.roundTo(transparency/100D,2));
    }

    /**
     * RETRIEVE THE LINE SHAPE
     * @return
     */
    public int getScriptType() {
        // RETURN THE SHAPE TYPE
        AttributeList props=getAttributes();
        Object type=props.getAttribute(2);
        if(type!=null)
            return(((Integer)type).intValue());

        // OTHERWISE DERIVE THE VALUE FROM THE SERIES' CHART TYPE
        boolean manualLine=false;
        // A CELLSTATE2 SOURCE USES ITS SERIES. THE LISTED CHART TYPE CODES GIVE 1, AND ANY OTHER
        // SOURCE GIVES 2.
        Object source=((target instanceof NodeProperties) ? ((NodeProperties)target).source : null);
        ChartSeries format=((source instanceof ChartSeries) ?
                    (ChartSeries)source : ((source instanceof CellState2) ? ((CellState2)source).series : null));
        if(format!=null) {
            switch(format.chartTypeInfo.typeId) {
                case 0x3a:
                case 0x39:
                case 0x25:
                case 0x26:
                case 0x27:
                case 0x28:
                case 0x29:
                case 0x2a:
                case 0x2b:
                case 0x3d:
                case 0x3f:
                case 0x3e:
                case 0x40:
                    manualLine=true;
                    break;
            }
        }
        return(manualLine ? 1 : 2);
    }
}
