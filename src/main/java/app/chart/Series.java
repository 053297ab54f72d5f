/*
 * Holds one chart series' drawing state: formatting parts such as caps, labels, anchors and
 * handles, its points and shapes, and flags and sizes written by the overridden setters. The
 * constructor fills in defaults and then adjusts a few of them by the numeric type. The is...Type
 * methods and getTypeWeight classify that same type into groups. Handles are created lazily on
 * first request, and releaseResources tears down the owned parts once, guarded by released.
 * Equality is by instance, and the hash follows the series' position in parentList.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.IntDimension;
import java.util.Iterator;

public class Series implements DrawingProperties
{
	public Annotation3 primaryHandle;
	public Annotation3 secondaryHandle;
	public String label;
	public boolean locked;
	public boolean flagA;
	public boolean flagB;
	public boolean snapToGrid;
	public boolean hidden;
	public boolean autoSize;
	public int rotationDeg;
	public int minSize;
	public int maxSize;
	public boolean flipped;
	public boolean lockedFlag;
	public boolean visibleFlag;
	public int maxWidth;
	public NameList bounds;
	public boolean scaleAuto;
	public boolean mirrored;
	public int type;
	public AxisData parentList;
	public PlotContext document;
	public int startIndex;
	public boolean selected;
	public LabelStyle connector;
	public Cell6 startCap;
	public Cell6 endCap;
	public LabelLine textBox;
	public Anchor groupHandle;
	public Cell6 lineCap;
	public CharacterList shapes;
	public DataPointList links;
	public int maxLength;
	public Cell6 labelPosition;
	public Cell6 secondaryLabel;
	public Cell6 tertiaryLabel;
	public TextBox topAnchor;
	public TextBox bottomAnchor;
	public int listIndex;
	public int layer;
	public int rotation;
	public float scaleFactor;
	public int priority;
	public double weight;
	public int[] dashPattern;
	public int layerIndex;
	public boolean released;
	public int mode;
	public int prevMode;
	public DataPoint2 linkAgent;

	/**
	 * The type must be passed in here because the adjustments at the end read it; setLayer changes
	 * type later without rerunning them.
	 */
	public Series(PlotContext graphableDoc, AxisData graphableList, int graphableType)
	{
		startIndex = 0;
		primaryHandle = null;
		secondaryHandle = null;
		label = null;
		locked = false;
		flagA = false;
		flagB = false;
		snapToGrid = true;
		hidden = false;
		autoSize = true;
		rotationDeg = 0;
		minSize = 50;
		maxSize = 75;
		flipped = false;
		maxWidth = 100;
		lockedFlag = false;
		startIndex = 0;
		bounds = new NameList();
		visibleFlag = false;
		origin = new IntDimension(0, 0);
		scaleFactor = 0.0F;
		scaleAuto = true;
		priority = 1;
		weight = 0.0D;
		released = false;
		document = graphableDoc;
		type = graphableType;
		parentList = graphableList;
		connector = new LabelStyle(graphableDoc, this, 12);
		startCap = new Cell6(graphableDoc);
		endCap = new Cell6(graphableDoc);
		textBox = new LabelLine(graphableDoc);
		groupHandle = new Anchor(graphableDoc, this);
		lineCap = new Cell6(graphableDoc);
		shapes = new CharacterList(graphableDoc, this);
		links = new DataPointList(graphableDoc, this);
		maxLength = 150;
		labelPosition = new Cell6(graphableDoc);
		secondaryLabel = new Cell6(graphableDoc);
		tertiaryLabel = new Cell6(graphableDoc);
		topAnchor = new TextBox(graphableDoc, this, 14);
		bottomAnchor = new TextBox(graphableDoc, this, 15);
		bottomAnchor.textLayout.primary = Color2.black();
		// Types 7, 8, 10, 11, 15, 16, 19 and 20 only get rotation 100. Types 46 and 49 get a
		// default point, linkAgent, tied to links, and start flipped.
		if (type != 7 && type != 8 && type != 10 && type != 11 && type != 15 && type != 16 && type != 19 &&
				type != 20)
		{
			if (type == 46 || type == 49)
			{
				linkAgent = new DataPoint2(document);
				linkAgent.sheet = links;
				flipped = true;
			}
			else
			{
				// Of the remaining types, 57, 64, 37, 38 and 39 reach groupHandle.type = 1. Type
				// 60 clears startCap.type, 61 sets mirrored, and 62 sets both groupHandle.type and
				// mirrored. All other types keep the defaults.
				if (type != 57 && type != 64)
				{
					switch(type)
					{
						case 37:
						case 38:
						case 39:
							break;
						default:
							switch(type)
							{
								case 60:
									startCap.type = 0;
									return;
								case 61:
									break;
								case 62:
									groupHandle.type = 1;
									break;
								default:
									return;
							}
							mirrored = true;
							return;
					}
				}
				groupHandle.type = 1;
			}
		}
		else
		{
			rotation = 100;
		}
	}

	public boolean isGroupType()
	{
		switch(type)
		{
			case 2:
			case 5:
			case 8:
			case 11:
			case 16:
			case 20:
			case 23:
			case 26:
			case 30:
			case 33:
			case 39:
			case 42:
			case 52:
			case 55:
				return true;
			default:
				return false;
		}
	}

	/**
	 * allLinksReady uses this to decide whether a wrapped label blocks readiness.
	 */
	public boolean isShapeType()
	{
		switch(type)
		{
			case 35:
			case 36:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
				return true;
			default:
				return false;
		}
	}

	public boolean isPairType()
	{
		int i1 = type;
		return i1 == 12 || i1 == 13;
	}

	/**
	 * Covers the pair types 12 and 13 plus types 60 to 64.
	 */
	public boolean isTextType()
	{
		int i1 = type;
		if (i1 != 12 && i1 != 13)
		{
			switch(i1)
			{
				case 60:
				case 61:
				case 62:
				case 63:
				case 64:
					return true;
				default:
					return false;
			}
		}
		else
		{
			return true;
		}
	}

	// A link blocks readiness unless its style is selected, not flagged and not linked,
	// and its owner does not require wrapping or auto-fit.
	public boolean allLinksReady()
	{
		// An empty links list returns true. The loop continues only while each point qualifies, so
		// the first point that fails ends it with false.
		Iterator graphableIter = links.iterator();
		boolean blnNotExpected;
		do
		{
			if (!graphableIter.hasNext())
			{
				blnNotExpected = true;
				return blnNotExpected;
			}

			DataPoint2 graphable = (DataPoint2)graphableIter.next();
			LabelStyle cfg = graphable.label;
			blnNotExpected = false;
			if (cfg.selected && !cfg.flagged && !cfg.linked)
			{
				Series cg = null;
				Object graphableObj = cfg.core.payload;
				if (graphableObj instanceof Series)
				{
					cg = (Series)graphableObj;
				}
				else if (graphableObj instanceof DataPoint2)
				{
					// A data point owner is judged by the series of its point list.
					cg = ((DataPoint2)graphableObj).sheet.series;
				}

				// An owner that is null, or that is neither a Series nor a DataPoint2, imposes
				// neither the wrap condition nor the auto-fit condition.
				if ((cg == null || !cg.isShapeType() || !cfg.wrapped) &&
						(cg == null || !cg.isPairType() || !cfg.autoFit))
				{
					blnNotExpected = true;
				}
			}
		}
		while (blnNotExpected);

		blnNotExpected = false;
		return blnNotExpected;
	}

	public boolean isMaskType()
	{
		switch(type)
		{
			case 57:
			case 58:
			case 59:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Maps each known type to a weight from 1 to 10; for example, type 12 gives 9 and type 59
	 * gives 3, while any unlisted type, such as 73, gives 100.
	 */
	public int getTypeWeight()
	{
		switch(type)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				return 2;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				return 4;
			case 12:
			case 13:
				return 9;
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				return 5;
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 71:
			case 72:
				return 10;
			case 35:
			case 36:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
				return 1;
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
				return 6;
			case 57:
			case 58:
				return 8;
			case 59:
				return 3;
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
				return 7;
			default:
				return 100;
		}
	}

	/**
	 * Creates the secondary handle on first use and resets its visible flag to false on every
	 * call, as getOrCreateHandle does.
	 */
	@Override
	public CellWriterSink getAlternatePath()
	{
		if (secondaryHandle == null)
		{
			secondaryHandle = new Annotation3(document, this);
		}

		secondaryHandle.visible = false;
		return secondaryHandle;
	}

	/**
	 * Linear search: a miss sets current to 1 so the loop steps by one, and a hit breaks before
	 * the step, which leaves index below count. An empty array returns false.
	 */
	public boolean matchesAnyType(int[] types)
	{
		int index = 0;
		int count = types.length;

		int current;
		for (current = 0; index < count; index += current)
		{
			current = types[index];
			if (type == current)
			{
				break;
			}

			current = 1;
		}

		return index < count;
	}

	public int getDepthLevel()
	{
		// Returns two when selected (written by setSmooth), otherwise one.
		return selected ? 2 : 1;
	}

	/**
	 * The position comes from searching parentList.items, so it reflects the list's current order.
	 */
	public int indexInParent()
	{
		return parentList.items.indexOf(this);
	}

	public Annotation3 getOrCreateHandle()
	{
		if (secondaryHandle == null)
		{
			secondaryHandle = new Annotation3(document, this);
		}

		secondaryHandle.visible = false;
		return secondaryHandle;
	}

	/**
	 * The same type set that isReady checks.
	 */
	public boolean isLinkType()
	{
		switch(type)
		{
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 57:
			case 58:
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Runs once, because released is set on either path and later calls do nothing. With disposing
	 * false, as from finalize, children are left alone and only the flag is set. Points and shapes
	 * are read by index, and null entries are skipped.
	 */
	public void releaseResources(boolean disposing)
	{
		if (!released)
		{
			if (disposing)
			{
				if (groupHandle != null)
				{
					groupHandle.dispose();
				}

				if (textBox != null)
				{
					textBox.dispose();
				}

				if (connector != null)
				{
					connector.releaseResources(true);
				}

				if (topAnchor != null)
				{
					topAnchor.disposeResources(true);
				}

				if (bottomAnchor != null)
				{
					bottomAnchor.disposeResources(true);
				}

				int index;
				if (links != null)
				{
					for (index = 0; index < links.getCount(); ++index)
					{
						DataPoint2 point = links.getItemAt(index);
						if (point != null)
						{
							point.dispose(disposing);
						}
					}
				}

				if (linkAgent != null)
				{
					linkAgent.dispose(disposing);
				}

				if (shapes != null)
				{
					for (index = 0; index < shapes.getCount(); ++index)
					{
						FitResult shape = shapes.getItemAt(index);
						if (shape != null)
						{
							shape.dispose();
						}
					}
				}
			}

			released = true;
		}
	}

	/**
	 * A link type falls through to false when startCap has no value; every other type returns
	 * false.
	 */
	public boolean isReady()
	{
		switch(type)
		{
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 57:
			case 58:
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
				if (startCap.hasValue())
				{
					return true;
				}
			default:
				return false;
		}
	}

	/**
	 * With no label, the name is the localized series name text followed by listIndex + 1, so
	 * listIndex 2 appends 3. A label longer than 255 characters is cut to its first 255.
	 */
	public String getName()
	{

		if (label == null)
		{
			return Calculations.newBuilderFrom(SpreadsheetFunctions.localizedSeriesName(document.listener.workbook.workbook.workbookState.settings.locale))
					.append(listIndex + 1).toString();
		}
			return label.length() > 255 ? label.substring(0, 255) : label;
	}

	public boolean isSingleType()
	{
		switch(type)
		{
			case 1:
			case 4:
			case 7:
			case 10:
			case 15:
			case 19:
			case 22:
			case 25:
			case 29:
			case 32:
			case 38:
			case 41:
			case 51:
			case 54:
				return true;
			default:
				return false;
		}
	}

	@Override
	public NameList getOutline()
	{
		return bounds;
	}

	@Override
	public Cell6 getShadow()
	{
		return labelPosition;
	}

	/**
	 * Reads layerIndex, which setStyle writes; setId writes listIndex instead.
	 */
	@Override
	public int getId() {
		return layerIndex;
	}

	public int getIndex() {
		return listIndex;
	}

	public String getDisplayName() {
		return getName();
	}

	@Override
	public void setId(int id) {
		this.listIndex = id;
	}

	/**
	 * Overwrites type; the constructor's type-based defaults are not reapplied.
	 */
	@Override
	public void setLayer(int layer)
	{
		this.type = layer;
	}

	@Override
	public FillOwner getFormula()
	{
		return this.textBox;
	}

	@Override
	public Cell6 getEffects() {
		return secondaryLabel;
	}

	@Override
	public Cell6 getGlow() {
		return tertiaryLabel;
	}

	@Override
	public SheetStyle getAnchor() {
		return this.topAnchor;
	}

	@Override
	public SheetStyle getAnchorEnd() {
		return this.bottomAnchor;
	}

	@Override
	public void setVisible(boolean isVisible) {

	}

	@Override
	public void setEnabled(boolean enabled) {

	}

	/**
	 * Writes startIndex, which the constructor sets to zero.
	 */
	@Override
	public void setBrightness(int value) {
		this.startIndex = value;
	}

	/**
	 * Writes flagA, while isHidden reads the separate hidden field.
	 */
	@Override
	public void setHidden(boolean hidden) {
		this.flagA = hidden;
	}

	@Override
	public void setLocked(boolean locked) {
		this.flagB = locked;
	}

	/**
	 * Java's remainder keeps the sign, so 370 becomes 10 and -30 stays -30.
	 */
	@Override
	public void setAlpha(int value) {
		this.rotationDeg = value % 360;
	}

	/**
	 * Clamps to 10..90, so 5 becomes 10 and 95 becomes 90.
	 */
	@Override
	public void setWidth(int value) {
		this.minSize = value < 10 ? 10 : (value > 90 ? 90 : value);
	}

	@Override
	public void setHeight(int value) {
		this.prevMode = value;
	}

	@Override
	public void setFlipH(boolean flipH) {
		flipped = flipH;
	}

	@Override
	public void setFlipV(boolean flipV) {
		lockedFlag = flipV;
	}

	public boolean isHidden() {return this.hidden;}

	/**
	 * Also turns off autoSize, which starts as true.
	 */
	@Override
	public void setAntiAlias(boolean value) {
		this.hidden = value;
		this.autoSize = false;
	}

	@Override
	public void setGeometry(SheetSettings2 geometry) {

	}

	@Override
	public int getType() {
		return this.type;
	}



	@Override
	public void setWrapText(boolean value) {
		this.snapToGrid = value;
	}

	@Override
	public void setAutoFit(boolean value) {
		this.visibleFlag = value;
	}

	/**
	 * Values outside 5..200 are ignored, and maxSize keeps its previous value (75 at start).
	 */
	@Override
	public void setOffsetX(int value) {
		if (value >= 5 && value <= 200) {
			this.maxSize = value;
		}
	}

	/**
	 * Values outside -100..100 are dropped without effect.
	 */
	@Override
	public void setRadius(int value) {

		if (value < -100 || value > 100)
		{
			return;
		}

		this.rotation = value;
	}

	@Override
	public void setDepth(int value) {

	}

	@Override
	public void setSmooth(boolean value) {
		selected = value;
	}


	/**
	 * Clearing scaleAuto makes getScaleFactor return this value even for types 36, 47 and 48.
	 */
	@Override
	public void setOpacity(float value) {
		this.scaleFactor = value;
		this.scaleAuto = false;
	}

	@Override
	public void setScale(double value) {
		this.weight = value;
	}

	@Override
	public void setOrder(int value) {
		this.priority = value;
	}

	/**
	 * Values outside 0..500 are ignored; maxLength starts at 150.
	 */
	@Override
	public void setWeight(int value) {
		if (value >= 0 && value <= 500) {
			this.maxLength = value;
		}
	}

	@Override
	public void setStyle(int value) {
		layerIndex = value;
	}

	@Override
	public void setThickness(int value) {
		this.layer = value;
	}

	@Override
	public void setCompressed(boolean value) {
		this.locked = value;
	}

	@Override
	public void setDashed(boolean value) {
		mirrored = value;
	}

	@Override
	public void setDashPattern(int[] value) {
		this.dashPattern = value;
	}

	@Override
	public void setName(String value) {
		label = value;
	}

	@Override
	public boolean isShown() {
		return selected;
	}

	/**
	 * Brings the current bounds of the series' label frames up to date from their laid-out targets
	 * (TextBox.updateBounds): the point labels, the default point's (linkAgent) and the trendline
	 * labels. The layout write-back reads them (LayoutUtil.layoutChildren).
	 */
	public void refresh() throws Exception {
		// Null points, labels and frames are skipped, but links.items and shapes.items themselves
		// must be non-null.
		for (DataPoint2 point : this.links.items) {
			if (point != null && point.label != null) {
				point.label.core.updateBounds();
			}
		}
		if (this.linkAgent != null && this.linkAgent.label != null) {
			this.linkAgent.label.core.updateBounds();
		}
		for (Object item : this.shapes.items) {
			FitResult shape = (FitResult) item;
			if (shape != null && shape.frame != null) {
				shape.frame.core.updateBounds();
			}
		}
	}

	@Override
	public void dispose() {
		this.releaseResources(true);
	}

	/**
	 * Runs the release path without disposing children, so only the released flag changes.
	 */
	@Override
	public void finalize() throws Exception {
		this.releaseResources(false);
	}

	/**
	 * Caps the value at 300 but sets no lower bound: 350 becomes 300, and -5 is stored as it is.
	 */
	public void setMaxWidth(int value) {
		if (value > 300) {
			this.maxWidth = 300;
		} else {
			this.maxWidth = value;
		}
	}

	/**
	 * While scaleAuto is still set, types 36, 47 and 48 report 25; all other types report the
	 * stored factor, which is 0 by default.
	 */
	public float getScaleFactor()
	{
		if (scaleAuto)
		{
			if (type == 36 || type == 47 || type == 48)
			{
				return 25.0f;
			}
		}

		return scaleFactor;
	}

	/**
	 * Equality is by instance: any other Series fails the identity test, so the parentList
	 * comparison only runs when both refer to the same object.
	 */
	@Override
	public boolean equals(Object value) {
		if (!(value instanceof Series)) {
			return false;
		} else {
			Series graphable = null;
			if (value instanceof Series) {
				graphable = (app.chart.Series)value;
				if (this != graphable) {
					return false;
				}

				if (parentList != graphable.parentList) {
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * Compares against mode rather than type; an empty array returns false.
	 */
	public boolean matchesAnyKind(int[] kinds)
	{
		int index = 0;

		for(int count = kinds.length; index < count; ++index) {
			if (mode == kinds[index]) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Depends on parentList being non-null and on the current index, so a series at index 0 adds
	 * 1, and the hash changes when the series moves within the list.
	 */
	@Override
	public int hashCode() {
		int position = indexInParent() + 1;
		return parentList.hashCode() + position;
	}

	@Override
	public Cell6 getLine() {
		return startCap;
	}

	public Cell6 getLineAlt() {
		return lineCap;
	}

	@Override
	public LabelStyle getPattern() {
		return connector;
	}

	@Override
	public IndexMapper getCaps() {
		return shapes;
	}

	@Override
	public Cell6 getFillEffect() {
		return endCap;
	}

	@Override
	public DataPointList getPoints() {
		return links;
	}

	/**
	 * Lazily creates the primary handle; unlike the secondary handle, its visibility is not
	 * touched.
	 */
	@Override
	public CellWriterSink getPath() {
		if (primaryHandle == null) {
			primaryHandle = new Annotation3(document, this);
		}

		return primaryHandle;
	}

	@Override
	public Options getStyle() {
		return linkAgent;
	}

	public DataPointList getLinks() {
		return links;
	}

	public PlotContext getContext() {
		return document;
	}

	@Override
	public Anchor getGradient()
	{
		return groupHandle;
	}

	public Annotation3 getOrCreatePrimaryHandle()
	{
		if (this.primaryHandle == null)
		{
			this.primaryHandle = new Annotation3(this.document, this);
		}

		return this.primaryHandle;
	}

	public int getMode()
	{
		return this.mode;
	}

	/**
	 * Set to (0, 0) by the constructor.
	 */
	public IntDimension origin;

	public String getLabel() {
		return label;
	}

	/** The interface's name for getName. */
	@Override
	public String getDescription() {
		return getName();
	}

	/** The interface's name for getLineAlt. */
	@Override
	public Cell6 getReflection() {
		return getLineAlt();
	}

	/** The interface's name for setMaxWidth. */
	@Override
	public void setOffsetY(int value) {
		setMaxWidth(value);
	}
}
