/*
 * Holds a slide background's style data: its own fill, a background style picked by index from the
 * style set, and a color used when that style list is built. onLocalChanged copies values from the
 * source style model, render resolves them against a style host and, for type 0, picks solidFill,
 * and getEffectiveFill returns either the own fill or that picked fill. So for type 0, render must
 * run before getEffectiveFill. createData walks up the slide hierarchy to find the background to
 * inherit, falling back to the shared DEFAULT.
 */
package app.chart2;

import app.drawing3.Color2;
import app.registry.ObjectConverter;
import java.util.Objects;

public class BackgroundFormat extends CacheNode implements Tagged3 {
	public ActorState solidFill;
	public ActorState gradientFill;
	public PortionFormatData textureFill;
	public ColorResolver colorScheme;
	public ValueBox<Byte> backgroundType = new ValueBox<Byte>();
	public ActorState defaultFill;
	public ValueBox<Integer> styleIndex = new ValueBox<Integer>();
	public StyledShape theme;
	/**
	 * Shared fallback returned by createData and createDefault; the static block gives it type 1,
	 * so its effective fill is its gradientFill.
	 */
	public static final BackgroundFormat DEFAULT;

	static {
		// The constructor sets backgroundType to -1 and creates its own gradientFill; the lines
		// below overwrite both.
		DEFAULT = new BackgroundFormat(null);
		DEFAULT.backgroundType.value = (byte) 1;
		ActorState defaultFill = new ActorState((FillFormat) null);
		defaultFill.typeCode.value = (byte) 1;
		defaultFill.activeFlag.value = (byte) 0;
		ColorResolver solidFill = defaultFill.getLineData();
		// The fill's transform receives a copy of the Color2 prototype, not the prototype object
		// itself.
		Color2.prototype.copy().copyTo(solidFill.fillTransform);
		defaultFill.getTextData().mode = 0;
		defaultFill.getEffectData();
		DEFAULT.gradientFill = defaultFill;
	}

	public BackgroundFormat(CellStyleModel owner) {
		super(owner);
		// -1 marks the type as not defined; getEffectiveFill throws for it until a type of 0 or 1
		// is stored.
		backgroundType = new ValueBox<Byte>(Byte.valueOf((byte) -1));
		gradientFill = new ActorState(this);
		// Used by render as the fill when styleIndex is 0.
		defaultFill = ActorState.createDefault2();
		textureFill = new PortionFormatData(this);
		colorScheme = new ColorResolver(this);
		styleIndex = new ValueBox<Integer>(Integer.valueOf(0));
	}

	@Override
	public CacheNode createData(Object source) {
		// A slide inherits from its layout, a template from its table's drawing-settings slide,
		// and a layout from its master. Masters, notes masters and handout masters get DEFAULT,
		// and so does any other sheet type or a null model.
		SlideElement2 model = null;
		TableOwner modelSheet = ((CellStyleModel) source).getSheet();
		if (ObjectConverter.isInstanceOfType(modelSheet, Slide2.class))
			model = ((Slide2) modelSheet).layoutSlide;
		else if (ObjectConverter.isInstanceOfType(modelSheet, SlideTemplate.class))
			model = ((SlideTemplate) modelSheet).getTable() == null ? null : ((SlideTemplate) modelSheet).getTable().getDrawingSettings().slide;
		else if (ObjectConverter.isInstanceOfType(modelSheet, LayoutSlide.class))
			model = ((LayoutSlide) modelSheet).masterSlide;
		else if (ObjectConverter.isInstanceOfType(modelSheet, MasterSlide.class)
				|| ObjectConverter.isInstanceOfType(modelSheet, NotesMasterSlide.class)
				|| ObjectConverter.isInstanceOfType(modelSheet, MasterHandoutSlide.class))
			return DEFAULT;
		if (model != null)
			return model.background.getBorder();
		return DEFAULT;
	}

	@Override
	public CacheNode createDefault() {
		return DEFAULT;
	}

	// type 1 uses the own fill, type 0 the fill taken from the style set
	public final Styled2 getEffectiveFill() {
		if (backgroundType.value.byteValue() == 1)
			return gradientFill;
		// The constructor's -1 and any other value besides 0 and 1 end here.
		if (backgroundType.value.byteValue() != 0)
			throw new com.aspose.slides.exceptions.Exception("Unknown/NotDefined effective background type.");
		// solidFill is assigned only by render, so for type 0 it is null until render has run.
		return solidFill;
	}

	@Override
	public void onLocalChanged(Object model) {
		CellStyleModel cellStyleData = (CellStyleModel) model;
		// A type of -1 means the source defines no background; the fill, type, color, index and
		// theme are then left as they are.
		boolean definedNow = cellStyleData.getType() != -1;
		gradientFill.notifyIf(definedNow, (FillFormat) cellStyleData.getLineFormat());
		// Type 1 loads texture data from the model's shape style and type 0 from a new effect
		// object built around the model; other types leave textureFill unchanged.
		if (cellStyleData.getType() == 1)
			textureFill.loadFrom((EffectFormatImpl) cellStyleData.getShapeStyle());
		else if (cellStyleData.getType() == 0)
			textureFill.loadFrom(new EffectFormatImpl(cellStyleData));
		backgroundType.setIfChangedWhen(definedNow, model, Byte.valueOf(cellStyleData.getType()));
		ColorFormat3 colorFormat = (ColorFormat3) cellStyleData.getFillFormat();
		if (definedNow)
			colorScheme.setSource(colorFormat);
		styleIndex.setIfChangedWhen(definedNow, model, Integer.valueOf(cellStyleData.getZOrder()));
		if (definedNow)
			theme = cellStyleData.getAlignment().line;
	}

	@Override
	public void render(StyleHost model, StylePair themedInstance) {
		gradientFill.render(model, themedInstance);
		textureFill.render(model, themedInstance);
		colorScheme.resolve(model, themedInstance);
		// Only type 0 needs solidFill; the other types use the own fill, which was already
		// rendered above.
		if (backgroundType.value.byteValue() != 0)
			return;
		// The low 16 bits of styleIndex hold a 1-based index into the style set's background list,
		// and 0 means none. For example, a stored 3 selects item 2, while 0 falls back to
		// defaultFill.
		if ((styleIndex.value & '\uffff') > 0) {
			ShapeStyleSet style = (ShapeStyleSet) model.getStyleSet();
			ElementList3 bgStyles = (ElementList3) style.effectList
					.createRenderItem(colorScheme.getResolvedTransform().copy());
			int index = (styleIndex.value & '\uffff') - 1;
			solidFill = (ActorState) bgStyles.getItem(index);
		} else {
			solidFill = defaultFill;
			// Only the default fill is rendered here; an item taken from the list is used as
			// returned.
			solidFill.render(model, themedInstance);
		}
	}

	@Override
	public boolean isEquivalent(SyncedValue dataB) {
		// A null or differently typed other is never equivalent. Two type-0 instances compare the
		// fills their render calls picked, so both must have been rendered. For types outside 0
		// and 1 the short-circuit also avoids calling getEffectiveFill, which would throw.
		BackgroundFormat modelB = (BackgroundFormat) dataB;
		// Types must match before fills are compared; if both types are outside 0 and 1,
		// no fill is compared.
		return modelB != null && backgroundType.value.byteValue() == modelB.backgroundType.value.byteValue()
				? (backgroundType.value.byteValue() != 0 && backgroundType.value.byteValue() != 1
						|| Objects.equals(getEffectiveFill(), modelB.getEffectiveFill()))
				: false;
	}

	@Override
	public void assignFrom(SyncedValue source) {
		BackgroundFormat backgroundData = (BackgroundFormat) source;
		// solidFill and defaultFill are not copied, so a type-0 copy needs render before
		// getEffectiveFill. theme shares the source's reference.
		backgroundType.value = backgroundData.backgroundType.copy().value;
		gradientFill.copyFrom(backgroundData.gradientFill);
		textureFill.copyFrom(backgroundData.textureFill);
		colorScheme.copyFrom(backgroundData.colorScheme);
		styleIndex.value = backgroundData.styleIndex.copy().value;
		theme = backgroundData.theme;
	}

	@Override
	public void dispose(StyleHost model) {
		textureFill.dispose(model);
		gradientFill.dispose(model);
	}
}
