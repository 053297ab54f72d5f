package app.chart;


/**
 * Border format of a text style: its color state, level and line kind.
 */

public class BorderFormat
{
    public TextStyle owner;
    
    public int kind;
    public Attribute state;
    public int level = 0;
    
    /**
     * Construct by TextStyle attributes.  Default is no border style.
     */
    public BorderFormat(TextStyle owner)
    {
        this.owner = owner;
        
        state = new Attribute(false);
        state.setDefaultType( true);
    }
    
    public BorderFormat(TextStyle owner, int kind)
    {
        this.owner = owner;
        state = new Attribute(false);
        state.setDefaultType( true);
        this.kind = kind;
    }
    
    /**
     * Maps the border kind to a line style and applies it to the owner's theme.
     */
    public final void applyBorderStyle()
    {
        // A theme that is already dirty keeps its current enabled state; only a clean theme is
        // switched on here.
        if(!owner.theme.isDirty())
            owner.theme.setEnabled(true);
         
        int style = 4;
        // Kind is matched as single-bit values; 0 or any combination of bits falls through to
        // style 6.
        switch(kind)
        {
            case 1: style = 2; break; 
            case 2: style = 3; break; 
            case 4: style = 4; break;
            case 8: style = 5; break; 
            case 16: style = 9; break; 
            case 32: style = 10; break; 
            case 64: style = 7; break; 
            default: style = 6; break;
        }
        
        owner.theme.markSet(style);
    }
    
        
    /** 
     * Check whether the border has the same format.
     */
    
    public boolean sameFormat(BorderFormat fmt, Workbook wbfrom, Workbook wbto)
    {
        if(level != fmt.level) return false;
        // At level 0 the color state is not compared, so two level-0 borders always match.
        if(level == 0) return true;
        return !state.isDifferent(fmt.state, wbfrom, wbto);
    }
    
    public void copyFrom(BorderFormat fmt)
    {
        // Colors that depend on the source workbook are copied as RGB values.
        boolean tran = fmt.owner.theme.sheets != owner.theme.sheets && 
            (fmt.state.getType()==4 ||
            fmt.state.getType()==3);
        
        if(tran)
        {
            // Type 2 stores a plain RGB value, resolved against the source workbook, so the copy
            // does not depend on that workbook.
            state.setTypeAndValue(2, fmt.state.getRgb(fmt.owner.theme.sheets.workbook));
        }else 
        {
            state.copyFrom(fmt.state);
        }
        // Only the color state and level are copied; kind and owner stay unchanged.
        level = fmt.level;
    }
    
    /** The border's color as RGB, its color state resolved in the owner's workbook. */
    public Color2 getColor()
    {
        return state.toRgb(owner.theme.sheets.workbook);
    }

    /** 
     * Check whether the border has same style.
     */
    public boolean sameStyle(BorderFormat fmt)
    {
        if(level != fmt.level) return false;
        if(level == 0) return true;
        return !state.differsFrom(fmt.state);
    }
    
    public void setLevel(int level)
    {
        this.level = level;
        // Without an owner the level is stored, but there is no theme to update.
        if(owner != null)
            applyBorderStyle();
    }
    
    /** Applies a level set on the field directly, as setLevel does. */
    public void update()
    {
        if(owner != null)
            applyBorderStyle();
    }

    public void setColor(Color2 color)
    {
        setBorder(color);
    }

    public Color2 getBorder()
    {
        // A blank color state reads as black.
        if(state.isBlankType()) return Color2.black();
        return state.toRgb(owner.theme.sheets == null ? null : owner.theme.sheets.workbook);
    }
      
    public void setBorder(Color2 color)
    {
        // Empty and black colors reset to the default type instead of storing an explicit value.
        if((CellsUtils.isEmptyColor(color)) ||(color.argb==Color2.black().argb)){
            state.setDefaultType( true);
        }
        else
        {
            state.setTypeAndValue(2, color.argb);
        }
        
        state.transforms = null;
        // Unlike setLevel, this requires a non-null owner.
        applyBorderStyle();
    }
}
