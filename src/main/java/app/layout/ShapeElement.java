package app.layout;

import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.StringDictionary;

/** The base class for shape elements. */
public abstract class ShapeElement extends AbstractLayoutProperties implements Cloneable
{
	/** The parent node of the shape this element belongs to, or null when it has none. */
	public final ParentNode getParentNode()
	{
		return this.slide == null ? null : this.slide.getParentNode();
	}

	/** The shape node this element belongs to. */
	public final Node2 getContext() 
	{
		return this.slide; 
	}
	
	@Override
	public final PropertyReader getShadow()
	{
		return new PropertyReader(this.slide);
	}

	/** Returns 'true' when the shape holds a value of kind 1, 2 or 6. */
	public final boolean isRoot()
	{
	    // Only a Shape with a Fill3 can be a root; every other element returns false.
	    Shape sp = (Shape) (Shape.class.isInstance(this) ? this : null);

	    if (sp != null && sp.getFill3() != null)
	    {
			for (ComparableValue digit : sp.getFill3())
			{

			    if (digit.getValue() == 1
			    || digit.getValue() == 6
			    || digit.getValue() == 2)
					return true;
	    	}
	    }

		return false;
	}

	/** Returns the layout box for the shape. */
	public final LayoutBox getNumberFormat()
	{
		// Created lazily through createTransform, which subclasses may override to supply a
		// different box.
		if (this.transform == null)
			this.createTransform();

		return this.transform;
	}

	/** The layout box (frame) of the shape, under the name the label and text placers use. */
	public final LayoutBox getFrame()
	{
		return this.getNumberFormat();
	}

	/** The layout box of the shape, under the name the transform and group code use. */
	public final LayoutBox getLayoutBox()
	{
		return this.getNumberFormat();
	}

	/** Returns 'true' when the shape is protected. */
	@Override
	public boolean isProtected()
	{
    	// A non-root slide answers from its fill style when one exists. Otherwise attribute 958 is
    	// unboxed and must be present.
    	if (!this.slide.isRoot())
    	{
    	    StyledCopyable props = this.shapeData;

    	    if (props != null && props.fillStyle != null)
    			return props.fillStyle.visible;
    	}

    	return (Boolean) this.slide.getAttribute(958);
	}

	/** Returns 'true' when the shape is hidden. */
	@Override
	public boolean isHidden()
	{
	    // A root slide reads only its own attribute 120; a non-root slide reads the hidden flag of
	    // its non-visual properties (StyleSpec.visible, which the writers write as cNvPr hidden).
	    // Both fall back to false.
	    if (this.slide.isRoot())
	    {
			if (this.slide.attributes.containsOwnKey(120))
			    return (Boolean) this.slide.attributes.getOwnValue(120);
	    }
	    else
	    {
			StyledCopyable props = this.shapeData;

			if (props != null && props.fillStyle != null)
			    return props.fillStyle.visible;
	    }

		return false;
	}

	/**
	 * Returns the alternate text description for the shape.
	 */
	@Override
	public String getText()
	{
    	// A non-root slide without a fill style returns an empty string rather than null.
    	if (!this.slide.isRoot())
    	{
    		StyleSpec props = this.shapeData.fillStyle;

    	    if (props != null)
    	    	return props.altText;

    	    return "";
    	}

		return (String) this.slide.getAttribute(4157);
	}

	/**
	 * Returns the description of the shape.
	 */
	@Override
	public String getDescription()
	{
    	if (!this.slide.isRoot())
    	{
    		StyleSpec props = this.shapeData.fillStyle;

    	    if (props != null)
    	    	return props.description;

    	    return "";
    	}

		return (String) this.slide.getAttribute(897);
	}

	/**
	 * Returns the friendly name of the shape.
	 */
	@Override
	public String getName()
	{
	    if (!this.slide.isRoot())
	    {
			StyleSpec props = this.shapeData.fillStyle;

			if (props != null)
			    return props.name;

			return "";
		}

		return (String) this.slide.getAttribute(896);
	}
	
	public boolean canRender()
	{
		return true;
	}

	@Override
	public final boolean isBold()
	{
		return false;
	}

	@Override
	public final boolean isItalic()
	{
		return false;
	}
	
	@Override
	public final boolean isVisible()
	{
	    return this.hasEffect(13);
	}

	public final boolean hasEffectKind7()
	{
	    return this.hasEffect(7);
	}

	@Override
	public void setBold(boolean value)
	{
	    // A root slide keeps the flag in attribute 120; a non-root slide in the hidden flag of its
	    // non-visual properties, which isHidden reads (shapeData must not be null, as in setName).
	    if (this.slide.isRoot())
	    	this.slide.attributes.setAttribute(120, value);
	    else
	    {
			StyledCopyable props = this.shapeData;

			if (props.fillStyle == null)
			    props.fillStyle = new StyleSpec();

			props.fillStyle.visible = value;
	    }
	}

	/** Sets the description of the shape. */
	@Override
	public void setText(String value)
	{
	    // For a non-root slide, shapeData must not be null. The value goes to the description, the
	    // same field getDescription reads.
	    if (!this.slide.isRoot())
	    {
			StyledCopyable props = this.shapeData;

			if (props.fillStyle == null)
			    props.fillStyle = new StyleSpec();

			props.fillStyle.description = value;
	    }

		// Attribute 897 is written for root and non-root slides alike.
		this.slide.attributes.setAttribute(897, value);
	}

	/** Gets the duplicate of the shape. */
	public ShapeElement duplicate(boolean assignParent, PairConsumer idProcessor)
	{
	    // The clone copies field references, so slide and owner stay shared. shapeData, transform
	    // and children get their own copies.
	    ShapeElement sp = (ShapeElement) this.copyObject();

	    if (this.shapeData != null)
			sp.shapeData = this.shapeData.copy();

	    if (this.transform != null)
	    	sp.transform = this.transform.copy();

	    sp.children = ItemHolder.copy(this.children);
		
		return sp;
	}

	/** Sets the name of the shape. */
	@Override
	public void setName(String value)
	{
		// For a non-root slide, shapeData must not be null.
		if (!this.slide.isRoot())
	    {
	    	StyledCopyable props = this.shapeData;

			if (props.fillStyle == null)
	    	    props.fillStyle = new StyleSpec();

			props.fillStyle.name = value;
		}

		this.slide.attributes.setAttribute(896, value);
	}

	/** Returns 'true' when the shape has a border or an alignment. */
	@Override
	public final boolean isFixed()
	{
		StyleContext merge = (StyleContext) (StyleContext.class.isInstance(this) ? this : null);

	    if (merge != null)
	    {
			EffectProperties f = merge.getBorder2();
			DrawState alignment = merge.getAlignment2();

			return f != null || alignment != null;
	    }

		return false;
	}

	@Override
	public final void setShadow(double degrees)
	{
    	// The rotation is stored before the angle is normalized. Only the margin calculation uses
    	// the normalized value.
    	this.getNumberFormat().matrix = CircularTime.fromMinutes(degrees);
    	
		// margins that the rotated bounds need beyond the shape size
		degrees = MathUtil2.normalizeAngle(degrees);
		
		// At 0, 90, 180 or 270 degrees, attributes 4143 to 4146 are left as they were.
		if (!MathUtil2.approxEquals(degrees, 0.0) && !MathUtil2.approxEquals(degrees, 90.0) &&
		!MathUtil2.approxEquals(degrees, 180.0) && !MathUtil2.approxEquals(degrees, 270.0))
		{
			float cx = (float) this.slide.getWidth();
			float cy = (float) this.slide.getHeight();
			
			FloatRect rc = this.slide.getInsetBounds();
			rc = FontUtils.boundsOfRotated(rc, (float) degrees);

			// Each overhang is truncated to whole units and clamped at 0 before conversion. For
			// example, rotated bounds from -3.4 to 103.4 on a width of 100 give left 3 and right
			// 3.
			int left = FontUtils.toEmuInt(Math.max((int) (-rc.x), 0));
			int top = FontUtils.toEmuInt(Math.max((int) (-rc.y), 0));
			int right = FontUtils.toEmuInt(Math.max((int) (rc.right() - cx), 0));
			int bottom = FontUtils.toEmuInt(Math.max((int) (rc.bottom() - cy), 0));
			
			this.slide.attributes.setAttribute(4143, left);
			this.slide.attributes.setAttribute(4144, top);
			
			this.slide.attributes.setAttribute(4145, right);
			this.slide.attributes.setAttribute(4146, bottom);
		}
	}

	@Override
	public final void setRight(double value, boolean immPt)
	{
	    // The height is stored twice: in points under 4132 and in EMU under 261.
	    value = NodeUtil.validateDimension(this.slide, value, immPt, "height");
	    this.slide.attributes.setAttribute(4132, value);
	    this.slide.attributes.setAttribute(261, FontUtils.toEmu(value)); // in EMU

		// The layout box holds EMU only for a root slide; otherwise it keeps the resolved value,
		// rounded.
		if (this.slide.isRoot())
			value = FontUtils.toEmu(value);

		this.getNumberFormat().height = MathUtil2.round(value);
	}

	public final void setWidth(double value, boolean immPt)
	{
	    // Same scheme as the height: points under 4131, EMU under 260, and EMU in the box only on
	    // a root slide.
	    value = NodeUtil.validateDimension(this.slide, value, immPt, "width");
	    this.slide.attributes.setAttribute(4131, value);
	    this.slide.attributes.setAttribute(260, FontUtils.toEmu(value)); // in EMU

		if (this.slide.isRoot())
			value = FontUtils.toEmu(value);

		this.getNumberFormat().width = MathUtil2.round(value);
	}

	@Override
	public final void setZOrder(int value)
	{
	    // A BoundedShape2 keeps this value in offsetY; other boxes use y, which getRowSpan reads
	    // back.
	    if (this.getNumberFormat() instanceof BoundedShape2)
	    	((BoundedShape2) this.getNumberFormat()).offsetY = value;
	    else
	    	this.getNumberFormat().y = value;
	}

	@Override
	public final void setStyleIndex(int index)
	{
	    // Only kinds 8 and 0 are treated as DmlShape; other kinds ignore the call.
	    if (this.getShapeKind() == 8 
	    || this.getShapeKind() == 0)
	    {
			DmlShape sp = (DmlShape) this;

			if (sp.transform3 == null)
				sp.transform3 = new StateSnapshot();

			ShapeFormat textFrame = sp.getTextBody();
			textFrame.setProperty(14, index);
	    }
	}

	@Override
	public final void setPaddingRight(double value)
	{
	    this.setMarginValue(131, value);
	}

	@Override
	public final void setPaddingLeft(double value)
	{
	    this.setMarginValue(132, value);
	}

	@Override
	public final void setPaddingTop(double value)
	{
	    this.setMarginValue(129, value);
	}

	@Override
	public final void setPaddingBottom(double value)
	{
	    this.setMarginValue(130, value);
	}

	@Override
	public final void setColumnSpan(int value)
	{
	    // A BoundedShape2 keeps this value in offsetX; other boxes use x, which getColumnIndex
	    // reads back.
	    if (this.getNumberFormat() instanceof BoundedShape2)
	    	((BoundedShape2) this.getNumberFormat()).offsetX = value;		    
	    else
	    	this.getNumberFormat().x = value;
	}

	@Override
	public final void setLevel(int level)
	{
	    if (this.getShapeKind() == 8 
	    || this.getShapeKind() == 0)
	    {
			DmlShape sp = (DmlShape) this;

			if (sp.transform3 == null)
				sp.transform3 = new StateSnapshot();

			ShapeFormat textFrame = sp.getTextBody();
			textFrame.setHeight(ShapeTypes.mapTextAnchor(level));
	    }
	}

	@Override
	public final void setLeft(int value)
	{
	    // Boxes other than BoundedShape2 ignore the value.
	    if (this.getNumberFormat() instanceof BoundedShape2)
	    	((BoundedShape2) this.getNumberFormat()).height4 = value;		    
	}

	@Override
	public final void setBottom(int value)
	{
    	if (this.getNumberFormat() instanceof BoundedShape2)
    	    ((BoundedShape2) this.getNumberFormat()).width5 = value;
	}

	@Override
	public final void setWrapped(boolean value)
	{
	    if (this.getShapeKind() == 8 
	    || this.getShapeKind() == 0)
	    {
			DmlShape sp = (DmlShape) this;

			if (sp.transform3 == null)
				sp.transform3 = new StateSnapshot();

			ShapeFormat textFrame = sp.getTextBody();

			// The class of textFormat carries the setting; isLocked reports true for a
			// ContentBase.
			if (value) 
			{
			    textFrame.textFormat = new ContentBase();
			}
			else
			{
			    textFrame.textFormat = new ExtendedRun();
			}
	    }
	}

	@Override
	public final void setAlignment(int alignment)
	{
	    this.getNumberFormat().flags = alignment;
	}

	@Override
	public final void setTop(int position)
	{
	    if (this.getShapeKind() == 8 
	    || this.getShapeKind() == 0)
	    {
	    	DmlShape sp = (DmlShape) this;

	    	if (sp.transform3 == null)
	    		sp.transform3 = new StateSnapshot();

	    	ShapeFormat textFrame = sp.getTextBody();
	    	textFrame.setIndex(ShapeTypes.mapFlipHorizontal(position));	    	
	    }
	}

	@Override
	public final void setMinWidth(double value)
	{
	    this.setAdjustValue(265, value);
	}

	public final void setUpperBound(double value)
	{
	    this.setAdjustValue(264, value);
	}

	public final double getRectValue(int key)
	{
	    // Only kind 2 has values. Keys 256 to 259 (the top, bottom, left and right crops) give the
	    // srcRect's t, b, l and r as FillParser.readRect keeps them (scaleY, offsetX, scaleX and
	    // shearX), rounded; anything else gives 0.0.
	    if (this.getShapeKind() == 2)
	    {
			AffineTransform matrix = ((CachedBooleanBlock) this).imageData.getGeometry();

			switch (key)
			{
		        case 256:
			    	return roundDimension(matrix.scaleY);
	
			    case 257:
			    	return roundDimension(matrix.offsetX);
	
				case 258:
			    	return roundDimension(matrix.scaleX);
	
		    	case 259:
					return roundDimension(matrix.shearX);
			}
	    }
	    
		return 0.0;
	}

    /** Returns the margin value in points. */
    public final double getMarginValue(int key)
    {
        if (this.getShapeKind() == 8 
        || this.getShapeKind() == 0)
        {
    	    ShapeFormat textFrame = ((DmlShape) this).getTextBody();

    	    switch (key)
    	    {
        		case 132:
        		    // Margins are stored in EMU at 12700 per point, so 25400 reads as 2.0. Reading
        		    // creates the outline when it is missing.
        		    return textFrame.getOrCreateOutline().left / 12700.0;
        
        		case 129:
        		    return textFrame.getOrCreateOutline().top / 12700.0;
        
        		case 130:
        		    return textFrame.getOrCreateOutline().bottom / 12700.0;
        
        		case 131:
        			return textFrame.getOrCreateOutline().right / 12700.0;
    		}
    	}
    	
    	return 0.0;
    }

    /** Sets the adjust value. */
    public final void setAdjustValue(int key, double value)
    {
        // A null imageData leaves the shape unchanged.
        if (this.getShapeKind() == 2)
        {
        	ImageShape clip = ((CachedBooleanBlock) this).imageData;

    		if (clip != null)
    		{
    		    PictureData cif = clip.ensureListData();

    		    RatioRange adjust = null;

    		    // Only the first child of type 15 is updated.
    		    for (int i = 0; i < cif.getChildren().size(); i++)
    		    {
    				if (cif.getChildren().get(i).getType() == 15)
    				{
    				    adjust = (RatioRange) cif.getChildren().get(i);
						break;
    				}
    			}

    			// add the effect if not found
    			if (adjust == null)
    			{
    			    adjust = new RatioRange();
    			    cif.getChildren().add(adjust);
    			}

    	   		// set the effect properties
				switch (key)
				{
			        case 264:
			    		adjust.setUpperBound(value);
				        break;
		
			        case 265:
			    		adjust.setLowerBound(value);
				        break;
				}
			}
	   	}
    }

    /** Sets the margin value. */
    public final void setMarginValue(int key, double value)
    {
        if (this.getShapeKind() == 8 
        || this.getShapeKind() == 0)
        {
        	// convert to EMU values
        	value = FontUtils.toEmu(value);
        	
		    DmlShape sp = (DmlShape) this;

		    if (sp.transform3 == null)
				sp.transform3 = new StateSnapshot();

		    ShapeFormat textFrame = sp.getTextBody();
		    
			switch (key)
			{
			    case 132:
			    	textFrame.getOrCreateOutline().left = (int) value;
			    	break;
	
		        case 129:
		    		textFrame.getOrCreateOutline().top = (int) value;
		    		break;
	
		        case 130:
			    	textFrame.getOrCreateOutline().bottom = (int) value;
			    	// return and break behave the same here because nothing follows the switch.
			    	return;
	
			    case 131:
			    	textFrame.getOrCreateOutline().right = (int)value;
			    	return;
	    	}
	    }
    }

	public final double getAdjustValue(int key)
	{
		if (this.getShapeKind() == 2)
	    {
	        PictureData cif = ((CachedBooleanBlock) this).imageData.ensureListData();

			if (cif.getChildren().size() > 0)
			{
		    	for (int i = 0; i < cif.getChildren().size(); i++)
		    	{
					if (cif.getChildren().get(i).getType() == 15)
					{
			    		RatioRange adjust = (RatioRange) cif.getChildren().get(i);

			   			switch (key) 
			   			{
			    	        case 264:
			    	            return adjust.upperBound;
			                
			                case 265:
			    		    	return adjust.lowerBound;
			            }
					}
    			}
			}
		}
	    
		// Returned for non-picture shapes, when no type 15 effect exists, and for keys other than
		// 264 and 265.
		return 0.5;
	}
	
	@Override
	public final double getRight()
	{
	    return this.getRectValue(259);
	}

    @Override
    public final double getLeft()
    {
        return this.getRectValue(258);
    }

    public final double getShearX()
    {
        return this.getRectValue(259);
    }

    @Override
    public final double getWidth()
    {
        return this.getAdjustValue(265);
    }

	@Override
	public final double getHeight()
	{
	    return this.getRectValue(256);
	}

    public final int getWidthValue()
    {	    
        return (int) this.getNumberFormat().width;
    }

    public final int getHeightValue()
    {	    
        return (int) this.getNumberFormat().height;
    }

    @Override
    public final int getRowIndex()
    {
        return this.getNumberFormat().flags;
    }

	/** Returns 'true' when the shape has an effect of the given type. */
	public final boolean hasEffect(int type)
	{
	    // Only kind 2 can report effects; imageData must be set for it.
	    if (this.getShapeKind() == 2)
	    {
			PictureData cif = ((CachedBooleanBlock) this).imageData.ensureListData();

			if (cif.getChildren().size() > 0)
			{
			    for (GeomEntry effect : cif.getChildren())
			    {
					if (effect.getType() == type)
					    return true;
			    }
			}
	    }

		return false;
	}
	
	@Override
	public final double getTop()
	{
	    return this.getAdjustValue(264);
	}

	@Override
	public final int getOpacity()
	{
		if (this.getShapeKind() == 8 
		|| this.getShapeKind() == 0)
		{
        	ShapeFormat textFrame = ((DmlShape) this).getTextBody();
		    return ShapeTypes.mapFlipVertical(textFrame.getIndex());
		}
		
		return 0;
	}

	@Override
	public final int getLevel()
	{
	    if (this.getShapeKind() == 8 
	    || this.getShapeKind() == 0)
	    {
			ShapeFormat textFrame = ((DmlShape) this).getTextBody();
			return textFrame.getTransparency();
	    }
	    
		return 2;
	}

	/** Returns the styles index of the shape. */
	@Override
	public final int getStyleIndex()
	{
	    // Kinds 3, 4, 5, 9, 10 and 12 have no style index. Kind 2 always uses 75. Kinds not listed
	    // stay at 0.
	    if (this.getShapeKind() == 3
	    || this.getShapeKind() == 9
	    || this.getShapeKind() == 10
	    || this.getShapeKind() == 4
	    || this.getShapeKind() == 5
	    || this.getShapeKind() == 12)
			return -1;

		if (this.getShapeKind() == 2)
	    	return 75;

		int style = 0;

	    if (this.getShapeKind() == 0 
	    || this.getShapeKind() == 8
	    || this.getShapeKind() == 1)
	    {
			// The shape type of the preset geometry's name; custom or unknown geometry gives 0.
			String preset = ((DmlShape) this).getProtection().getName();
			int code = preset.isEmpty() ? 0 : ShapeTypes.shapeNames.get(preset);
			style = app.codec2.StringDictionary2.isMissing(code) ? 0 : code;
			
			// style 1 becomes 202 when the outline is flagged
			if (this.slide.isFirstInChain() && style == 1)
			{
			    DrawableBase outline = null;
			    
			    StyledCopyable props = this.shapeData;

			    if (props != null && props.strokeStyle != null && DrawableBase.class.isInstance(props.strokeStyle))
			   		outline = (DrawableBase) props.strokeStyle;
			    
				if (outline != null && outline.flagged)
			   		style = 202;
			 }
		}

		return style;
	}

	/** Returns 'true' when the text format is a ContentBase. */
	@Override
	public final boolean isLocked()
	{
	    if (this.getShapeKind() == 8 
	    || this.getShapeKind() == 0)
	    {
			ShapeFormat textFrame = ((DmlShape) this).getTextBody();
			return ContentBase.class.isInstance(textFrame.getOrCreateText());
	    }
	    
		return false;
	}

	@Override
	public final double getMinWidth()
	{
		return this.getNumberFormat().matrix.toMinutes();
	}

	public final EmbeddedObject getEmbeddedObject()
	{
		return null;
	}

	@Override
	public final SettingsFacade getBorder()
	{
		return null;
	}

	@Override
	public final double getPaddingRight()
	{
	    return this.getMarginValue(131);
	}

	@Override
	public final double getPaddingLeft()
	{
	    return this.getMarginValue(132);
	}

	@Override
	public final double getPaddingTop()
	{
	    return this.getMarginValue(129);
	}

	@Override
	public final double getPaddingBottom()
	{
	   	return this.getMarginValue(130);
	}

	@Override
	public final int getAlignment()
	{
	    if (this.getShapeKind() == 8 
	    || this.getShapeKind() == 0)
	    {
			DmlShape sp = (DmlShape) this;
			ShapeFormat textFrame = sp.getTextBody();
			
			return ShapeTypes.mapArrowHead(textFrame.getHeightValue(), sp.flagged);
	    }

		return 0;
	}
	
	@Override
	public final int getColumnIndex()
	{
	    return (int) (this.getNumberFormat() instanceof BoundedShape2 
	    ? ((BoundedShape2) this.getNumberFormat()).offsetX 
	    : this.getNumberFormat().x);
	}

    @Override
    public final int getColumnSpan()
    {
    	if (this.getNumberFormat() instanceof BoundedShape2)
    	{
    	    // For kind 10, the value comes from the slide height in EMU rather than the box.
    	    if (this.getShapeKind() == 10)
    	    	return FontUtils.toEmuInt(this.slide.getHeight());
    	    
    		return (int) ((BoundedShape2) this.getNumberFormat()).height4; 
    	}

    	return this.getHeightValue();
    }

	@Override
	public final int getRowSpan()
    {
		return (int) (this.getNumberFormat() instanceof BoundedShape2 
		? ((BoundedShape2) this.getNumberFormat()).offsetY 
		: this.getNumberFormat().y);
    }

	@Override
	public final int getZOrder()
	{
		if (this.getNumberFormat() instanceof BoundedShape2)
		{
    	    // For kind 10, the value comes from the slide width in EMU rather than the box.
    	    if (this.getShapeKind() == 10)
    	    	return FontUtils.toEmuInt(this.slide.getWidth());
    	    
	    	return (int) ((BoundedShape2) this.getNumberFormat()).width5;
		}

		return this.getWidthValue(); 
	}

	/**
	 * Returns the kind of the shape.
	 */
	/** The layout properties' names for the members above: the picture grey-scale effect (kind 7). */
	@Override
	public final boolean isEnabled()
	{
		return this.hasEffectKind7();
	}

	/** Whether the shape has a shadow effect: isRoot. */
	@Override
	public final boolean isWrapped()
	{
		return this.isRoot();
	}

	@Override
	public final EmbeddedObject getFill()
	{
		return this.getEmbeddedObject();
	}

	/** Sets the width (4131, and 260 in EMU), as setWidth. */
	@Override
	public final void setHeight(double value, boolean immPt)
	{
		this.setWidth(value, immPt);
	}

	@Override
	public final void setOpacity(double value)
	{
		this.setUpperBound(value);
	}

	/** The bottom crop (257), as the shape facade reads it. */
	@Override
	public final double getBottom()
	{
		return this.getRectValue(257);
	}

	public abstract int getShapeKind();

	/** The kind of the shape, as getShapeKind gives it. */
	public final int getKind()
	{
		return this.getShapeKind();
	}
	
	/**
	 * Creates and initializes the transform of the element.
	 */
	public void createTransform()
	{
		this.transform = new LayoutBox();
	}

	public Object copyObject()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}

	/** Rounds the value with a precision of 5. */
	public static double roundDimension(double value)
	{
		return MathUtil.roundWithMode(value, 5, 1);
	}

	/** Sets the number format of the element. */
	public final void setNumberFormat(LayoutBox transform)
	{		
		this.transform = transform;
		
		// The bounds are mirrored only for a non-root slide; there, transform must not be null.
		if (this.slide != null && !this.slide.isRoot())
		{
			AttributeSet4 parent = this.slide.attributes;
			
			// mirror the bounds in the attributes
			parent.setAttribute(4129, transform.x);
			parent.setAttribute(4130, transform.y);
			parent.setAttribute(4131, transform.width);
			parent.setAttribute(4132, transform.height);
		}
	}

	public StringDictionary<StyleSet2> children;

	public StyledCopyable shapeData;

	public boolean flagged;
    
	public AbstractElement owner;

	/** The transform of the shape. */
	public LayoutBox transform;

	public ShapeNode slide;
}
