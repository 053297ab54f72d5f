/*
 * Holds resolved paragraph settings: a bullet, fourteen ap4 fields for scalar properties, tab
 * stops keyed by position and a default portion format. Construction gives every ap4 a marker of
 * -1 or NaN. loadFrom, loadFormat and copyFrom then fill the fields from a ParagraphFormat or from
 * another instance, and the public getters read them back. Shared static instances supply the
 * default values, an empty result and the receiver for of(). resolveFor finds the inherited format
 * from the paragraph's parent, applyStyleOverrides adds theme fonts from shape or table styles,
 * and equalsEffective compares all state, checking tab stops from both sides.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.NotImplementedException;
import app.text.IDisposable;

import java.util.Iterator;

class ParagraphEffectiveFormat extends char_ implements IParagraphFormatEffectiveData {
    /**
     * Built once at class load. getDefault, new__3 and resolveFor for a parentless format all
     * return this same object, so any change to it shows up everywhere it is returned.
     */
    private static final ParagraphEffectiveFormat defaultInstance = createDefault();
    private static final ParagraphEffectiveFormat emptyInstance = createEmpty();
    /**
     * Receiver of the do__14 call in of(). Like emptyInstance it has no source, but it is a
     * separate object.
     */
    private static final ParagraphEffectiveFormat nullInstance = new ParagraphEffectiveFormat((ParagraphFormat) null);

    cp bullet;

    /**
     * Both constructors call initFields, which replaces this and every other declared initializer
     * with a new ap4 built from -1 or NaN, so starting values must be changed there.
     */
    ap4<Short> depth = new ap4<Short>();

    ap4<Integer> alignment = new ap4<Integer>();

    ap4<Float> spaceWithin = new ap4<Float>();

    ap4<Float> spaceBefore = new ap4<Float>();

    ap4<Float> spaceAfter = new ap4<Float>();

    ap4<Byte> eastAsianLineBreak = new ap4<Byte>();

    ap4<Byte> rightToLeft = new ap4<Byte>();

    ap4<Byte> latinLineBreak = new ap4<Byte>();

    ap4<Byte> hangingPunctuation = new ap4<Byte>();

    ap4<Float> marginLeft = new ap4<Float>();

    ap4<Float> marginRight = new ap4<Float>();

    ap4<Float> indent = new ap4<Float>();

    ap4<Float> defaultTabSize = new ap4<Float>();

    ap4<Integer> fontAlignment = new ap4<Integer>();

    /**
     * Keyed by each tab's getPosition() boxed as a Double. getTabs, copyFrom and equalsEffective
     * read it through its values, pairs and keys.
     */
    SortedList<Double, amr> tabStops;

    ad1 defaultPortionFormat;


    /**
     * Every field is still null while the char_ constructor runs; the declared initializers and
     * then initFields run only after it returns.
     */
    ParagraphEffectiveFormat(ParagraphFormat dataSource) {
        super(dataSource);
        initFields();
    }

    ParagraphEffectiveFormat(aol dataSource) {
        super(dataSource);
        initFields();
    }


    /**
     * Starts from a fresh instance and gives every ap4 a concrete value, such as depth 0,
     * spaceWithin 100 and defaultTabSize 72. It also fills the bullet's fields and uses
     * ad1.this__2() as the portion format. createWithEmptyPortion and createWithDefaultPortion
     * call it again to get their own copy, so they never alter defaultInstance.
     */
    private static ParagraphEffectiveFormat createDefault() {
        ParagraphEffectiveFormat paragraphEffectiveFormat = new ParagraphEffectiveFormat((ParagraphFormat) null);
        paragraphEffectiveFormat.bullet.do__4 = 0;
        // bullet character U+2022
        paragraphEffectiveFormat.bullet.if__3 = 8226;
        paragraphEffectiveFormat.bullet.for__3 = com.aspose.slides.ms.System.q.do__20('\u2022', 1);
        paragraphEffectiveFormat.bullet.int__3 = ou.do__4;
        paragraphEffectiveFormat.bullet.new__2 = 100.0F;
        paragraphEffectiveFormat.bullet.try__3 = 1;
        paragraphEffectiveFormat.bullet.byte__3 = 3;
        paragraphEffectiveFormat.bullet.case__2.do__11(com.aspose.slides.internal.e1.new_.short__2().ch());
        paragraphEffectiveFormat.bullet.else__2 = false;
        paragraphEffectiveFormat.bullet.goto__2 = false;
        paragraphEffectiveFormat.depth.if__5((short) 0);
        paragraphEffectiveFormat.alignment.if__5(0);
        paragraphEffectiveFormat.spaceWithin.if__5(100f);
        paragraphEffectiveFormat.spaceBefore.if__5(0f);
        paragraphEffectiveFormat.spaceAfter.if__5(0f);
        paragraphEffectiveFormat.eastAsianLineBreak.if__5((byte) 0);
        paragraphEffectiveFormat.rightToLeft.if__5((byte) 0);
        paragraphEffectiveFormat.latinLineBreak.if__5((byte) 0);
        paragraphEffectiveFormat.hangingPunctuation.if__5((byte) 0);
        paragraphEffectiveFormat.marginLeft.if__5(0f);
        paragraphEffectiveFormat.marginRight.if__5(0f);
        paragraphEffectiveFormat.indent.if__5(0f);
        paragraphEffectiveFormat.defaultTabSize.if__5(72f);
        paragraphEffectiveFormat.fontAlignment.if__5(0);
        paragraphEffectiveFormat.defaultPortionFormat = ad1.this__2();
        return paragraphEffectiveFormat;
    }

    @Override
    char_ new__3() {
        return getDefault();
    }


    private static ParagraphEffectiveFormat createEmpty() {
        return new ParagraphEffectiveFormat((ParagraphFormat) null);
    }

    /**
     * Same body as createEmpty, but it is invoked through the factory in of(), so each call
     * returns a new object. createEmpty runs only once, to build emptyInstance.
     */
    private static ParagraphEffectiveFormat createNew() {
        return new ParagraphEffectiveFormat((ParagraphFormat) null);
    }

    static ParagraphEffectiveFormat getEmpty() {
        return emptyInstance;
    }

    /**
     * Passes the format, a factory and the value 1 to do__14 on nullInstance and casts the result.
     * The factory's create and invoke both return createNew(), and getDelegateId names the factory
     * with a fixed string.
     */
    static ParagraphEffectiveFormat of(ParagraphFormat format) {
        return (ParagraphEffectiveFormat)nullInstance.do__14(format, new EffectiveDataCache.CreateEmptyEffective() {
            public ParagraphEffectiveFormat create() {
                return ParagraphEffectiveFormat.createNew();
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.ParagraphFormatEffectiveData.CreateEmpty()";
            }

            @Override
            public Object invoke() {
                return create();
            }

        }, 1);
    }

    /**
     * Returns a fresh default-valued instance whose portion format comes from ad1.void__2().
     * createWithDefaultPortion differs only in using ad1.break__2().
     */
    static ParagraphEffectiveFormat createWithEmptyPortion() {
        ParagraphEffectiveFormat paragraphEffectiveFormat0 = createDefault();
        paragraphEffectiveFormat0.defaultPortionFormat = ad1.void__2();
        return paragraphEffectiveFormat0;
    }

    static ParagraphEffectiveFormat createWithDefaultPortion() {
        ParagraphEffectiveFormat paragraphEffectiveFormat0 = createDefault();
        paragraphEffectiveFormat0.defaultPortionFormat = ad1.break__2();
        return paragraphEffectiveFormat0;
    }

    @Override
    void O_() {
        bullet.O_();
        depth.do__8((short) -1);
        alignment.do__8(-1);
        spaceWithin.do__8(Float.NaN);
        spaceBefore.do__8(Float.NaN);
        spaceAfter.do__8(Float.NaN);
        eastAsianLineBreak.do__8((byte) -1);
        rightToLeft.do__8((byte) -1);
        latinLineBreak.do__8((byte) -1);
        hangingPunctuation.do__8((byte) -1);
        marginLeft.do__8(Float.NaN);
        marginRight.do__8(Float.NaN);
        indent.do__8(Float.NaN);
        defaultTabSize.do__8(Float.NaN);
        tabStops.clear();
        fontAlignment.do__8(-1);
        defaultPortionFormat.O_();
    }

    @Override
    void a_(Object dataSource) {
        loadFormat((ParagraphFormat)dataSource);
    }

    /**
     * Runs after the char_ constructor and creates a new object for every field. bullet and
     * defaultPortionFormat are built with this instance, tabStops starts empty, and each ap4 gets
     * -1 or NaN according to its value type.
     */
    final void initFields() {
        bullet = new cp(this);
        depth = new ap4<Short>((short) -1);
        alignment = new ap4<Integer>(-1);
        spaceWithin = new ap4<Float>(Float.NaN);
        spaceBefore = new ap4<Float>(Float.NaN);
        spaceAfter = new ap4<Float>(Float.NaN);
        eastAsianLineBreak = new ap4<Byte>((byte) -1);
        rightToLeft = new ap4<Byte>((byte) -1);
        latinLineBreak = new ap4<Byte>((byte) -1);
        hangingPunctuation = new ap4<Byte>((byte) -1);
        marginLeft = new ap4<Float>(Float.NaN);
        marginRight = new ap4<Float>(Float.NaN);
        indent = new ap4<Float>(Float.NaN);
        defaultTabSize = new ap4<Float>(Float.NaN);
        tabStops = new SortedList<Double, amr>();
        fontAlignment = new ap4<Integer>(-1);
        defaultPortionFormat = new ad1(this);
    }

    /**
     * Picks the format this one inherits from, based on the kind of parent. No parent gives the
     * shared default, and a Paragraph uses the effective levels of its text frame's text style. A
     * Field or an IFormattedTextContainer reaches its result through a chain of calls ending in
     * break__2, and any other parent throws NotImplementedException. The Paragraph check runs
     * first, so it wins for a parent that matches more than one type.
     */
    ParagraphEffectiveFormat resolveFor(ParagraphFormat paragraphFormat) {
        IPresentationComponent parent = paragraphFormat.getParent_IPresentationComponent();
        if (parent == null) return getDefault();

        if (com.aspose.slides.internal.lo.for_.if__7(parent, Paragraph.class)) {
            com.aspose.slides.Paragraph paragraph = (Paragraph)parent;
            // A depth that is not positive selects level 0, so depth -1 reads level 0 and depth 2
            // reads level 2.
            return (ParagraphEffectiveFormat)((TextStyle)paragraph.goto__2().for__4().getTextFrameFormat().getTextStyle()).getEffective()
                    .getLevel(paragraph.getParagraphFormat().getDepth() > 0 ? (int) paragraph.getParagraphFormat().getDepth() : 0);
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(parent, Field.class))
        {
            return ((Field)parent).if__3().void__2().do__8().break__2();
        }
        else if (com.aspose.slides.internal.lo.for_.if__7(parent, IFormattedTextContainer.class))
        {
            return ((ParagraphFormat)((IFormattedTextContainer)parent).getTextFormat().getParagraphFormat()).break__2();
        }
        else
        {
            throw new NotImplementedException();
        }
    }

    @Override
    char_ do__13(Object formatStruct) {
       return resolveFor((ParagraphFormat)formatStruct);
    }

    @Override
    void do__9(IBaseSlide slide) {
        bullet.do__9(slide);
        Iterator tabs = tabStops.getValues().iterator();
        try {
            while (tabs.hasNext()) {
                ((amr) tabs.next()).do__9(slide);
            }
        } finally {
            if (com.aspose.slides.internal.lo.for_.do__18(tabs, IDisposable.class)) {
                ((IDisposable) tabs).dispose();
            }
        }

        defaultPortionFormat.do__9(slide);
    }

    @Override
    void do__5(IBaseSlide slide, alz slideContext) {
        bullet.do__5(slide, slideContext);
        Iterator tabs = tabStops.getValues().iterator();
        try {
            while (tabs.hasNext()) {
                ((amr) tabs.next()).do__5(slide, slideContext);
            }
        } finally {
            if (com.aspose.slides.internal.lo.for_.do__18(tabs, IDisposable.class)) {
                ((IDisposable) tabs).dispose();
            }
        }

        defaultPortionFormat.do__5(slide, slideContext);
    }

    /**
     * A null format returns at once and keeps the current values. Otherwise each ap4 takes the
     * format's value through for__4, the bullet and default portion format load with the slide,
     * and the tab stops are replaced by new amr objects, one per ITab.
     */
    final void loadFrom(ParagraphFormat paragraphFormat, IBaseSlide slide) {
        if (paragraphFormat == null) return;
        bullet.do__10(paragraphFormat.int__3(), slide);
        depth.for__4(paragraphFormat.byte__3());
        alignment.for__4(paragraphFormat.getAlignment());
        spaceWithin.for__4(paragraphFormat.getSpaceWithin());
        spaceBefore.for__4(paragraphFormat.getSpaceBefore());
        spaceAfter.for__4(paragraphFormat.getSpaceAfter());
        eastAsianLineBreak.for__4(paragraphFormat.getEastAsianLineBreak());
        rightToLeft.for__4(paragraphFormat.getRightToLeft());
        latinLineBreak.for__4(paragraphFormat.getLatinLineBreak());
        hangingPunctuation.for__4(paragraphFormat.getHangingPunctuation());

        marginLeft.for__4(paragraphFormat.getMarginLeft());
        marginRight.for__4(paragraphFormat.getMarginRight());
        indent.for__4( paragraphFormat.getIndent());
        defaultTabSize.for__4( paragraphFormat.getDefaultTabSize());
        // Clearing first makes the map hold only this format's tabs, not tabs left over from an
        // earlier load.
        tabStops.clear();

        Iterator tabs = paragraphFormat.getTabs().iterator();
        try {
            while (tabs.hasNext()) {
                ITab tab = (ITab) tabs.next();
                amr tse = new amr();
                tse.do__4(tab);
                tabStops.addItem(Double.valueOf(tse.getPosition()), tse);
            }
        } finally {
            if (com.aspose.slides.internal.lo.for_.do__18(tabs, IDisposable.class)) {
                ((IDisposable) tabs).dispose();
            }
        }

        fontAlignment.for__4(paragraphFormat.getFontAlignment());
        defaultPortionFormat.do__24(paragraphFormat.new__2(), slide);
    }

    /**
     * Takes each ap4's if__4() value from source through do__6. It rebuilds tabStops with new amr
     * objects filled by do__11 from the source's values, so the two maps never share an amr.
     * source must be non-null because its fields are read directly.
     */
    void copyFrom(ParagraphEffectiveFormat source) {
        bullet.do__11(source.bullet);
        depth.do__6(source.depth.if__4());
        alignment.do__6(source.alignment.if__4());
        spaceWithin.do__6(source.spaceWithin.if__4());
        spaceBefore.do__6(source.spaceBefore.if__4());
        spaceAfter.do__6(source.spaceAfter.if__4());
        eastAsianLineBreak.do__6(source.eastAsianLineBreak.if__4());
        rightToLeft.do__6(source.rightToLeft.if__4());
        latinLineBreak.do__6(source.latinLineBreak.if__4());
        hangingPunctuation.do__6(source.hangingPunctuation.if__4());
        marginLeft.do__6(source.marginLeft.if__4());
        marginRight.do__6(source.marginRight.if__4());
        indent.do__6(source.indent.if__4());
        defaultTabSize.do__6(source.defaultTabSize.if__4());
        tabStops.clear();

        Iterator sourceTabs = source.tabStops.iterator();
        try {
            while (sourceTabs.hasNext()) {
                KeyValuePair pair = (KeyValuePair) sourceTabs.next();
                amr tse = new amr();
                tse.do__11((amr) pair.getValue());
                tabStops.addItem(Double.valueOf(tse.getPosition()), tse);
            }
        } finally {
            if (com.aspose.slides.internal.lo.for_.do__18(sourceTabs, IDisposable.class)) {
                ((IDisposable) sourceTabs).dispose();
            }
        }

        fontAlignment.do__6(source.fontAlignment.if__4());
        defaultPortionFormat.do__10(source.defaultPortionFormat);
    }

    @Override
    boolean do__8(a3 obj) {
        return equalsEffective((ParagraphEffectiveFormat)obj);
    }

    @Override
    void if__4(a3 source) {
        copyFrom((ParagraphEffectiveFormat)source);
    }


    ParagraphEffectiveFormat getDefault() {
        return defaultInstance;
    }

    /**
     * Differs from loadFrom in several ways: it first runs the base a_, passes the format along
     * with each value to do__7, and loads the bullet and portion format without a slide. It also
     * needs a non-null format, because it dereferences the format right after the base call.
     */
    void loadFormat(ParagraphFormat format) {
        super.a_(format);
        bullet.do__4(format.int__3());
        depth.do__7(format, format.byte__3());
        alignment.do__7(format, format.getAlignment());
        spaceWithin.do__7(format, format.getSpaceWithin());
        spaceBefore.do__7(format, format.getSpaceBefore());
        spaceAfter.do__7(format, format.getSpaceAfter());
        eastAsianLineBreak.do__7(format, format.getEastAsianLineBreak());
        rightToLeft.do__7(format, format.getRightToLeft());
        latinLineBreak.do__7(format, format.getLatinLineBreak());
        hangingPunctuation.do__7(format, format.getHangingPunctuation());
        marginLeft.do__7(format, format.getMarginLeft());
        marginRight.do__7(format, format.getMarginRight());
        indent.do__7(format, format.getIndent());
        defaultTabSize.do__7(format, format.getDefaultTabSize());

        // tabStops is rebuilt only when goto__2() is positive; with 0, the earlier tab stops stay.
        // The loop reads goto__2() tabs by index and casts each one to Tab.
        if (format.goto__2() > 0)
        {
            tabStops.clear();
            for (int i = 0; i < format.goto__2(); i++)
            {
                amr tse = new amr();
                tse.do__10((Tab)format.getTabs().get_Item(i));
                tabStops.addItem(Double.valueOf(tse.getPosition()), tse);
            }
        }
        fontAlignment.do__7(format, format.getFontAlignment());
        defaultPortionFormat.if__9(format.new__2());
    }


    @Override
    public final int getAlignment() {
        // Each numeric getter unboxes its ap4's do__5() result to the primitive type.
        return alignment.do__5().intValue();
    }


    @Override
    public final IBulletFormatEffectiveData getBullet() {
        return bullet;
    }


    @Override
    public final IPortionFormatEffectiveData getDefaultPortionFormat() {
        return defaultPortionFormat;
    }


    @Override
    public final float getDefaultTabSize() {
        return defaultTabSize.do__5().floatValue();
    }


    @Override
    public final short getDepth() {
        return depth.do__5().shortValue();
    }


    @Override
    public final boolean getEastAsianLineBreak() {
        // Flag getters give true only when do__5() returns 1; any other value, such as 0 or -1,
        // gives false.
        return eastAsianLineBreak.do__5() == 1;
    }


    @Override
    public final int getFontAlignment() {
        return fontAlignment.do__5().intValue();
    }


    @Override
    public final boolean getHangingPunctuation() {
        return hangingPunctuation.do__5() ==1;
    }


    @Override
    public final float getIndent() {
        return indent.do__5().floatValue();
    }


    @Override
    public final boolean getLatinLineBreak() {
        return latinLineBreak.do__5() == 1;
    }


    @Override
    public final float getMarginLeft() {
        return marginLeft.do__5().floatValue();
    }


    @Override
    public final float getMarginRight() {
        return marginRight.do__5().floatValue();
    }


    @Override
    public final boolean getRightToLeft() {
        return rightToLeft.do__5() == 1;
    }


    @Override
    public final float getSpaceAfter() {
        return spaceAfter.do__5().floatValue();
    }


    @Override
    public final float getSpaceBefore() {
        return spaceBefore.do__5().floatValue();
    }


    @Override
    public final float getSpaceWithin() {
        return spaceWithin.do__5().floatValue();
    }


    @Override
    public final ITabEffectiveData[] getTabs() {
        ITabEffectiveData[] tabs = new ITabEffectiveData[tabStops.size()];
        for (int i = 0; i < tabStops.size(); i++)
        {
            tabs[i] = (ITabEffectiveData)tabStops.getValues().get_Item(i);
        }
        return tabs;
    }

    /**
     * Writes theme fonts and table text settings into the default portion format and returns
     * whether any style applied. The shape-style step runs only for a paragraph in a GeometryShape
     * that has a shape style and no text-style level at the paragraph's depth. In that step, font
     * collection index 1 picks the minor fonts, 2 picks the major fonts, and any other index sets
     * nothing and leaves isSet false. The table step sets isSet whenever the cell's style data
     * exists, even if no fonts are chosen.
     */
    boolean applyStyleOverrides(ParagraphFormat pf) {
        super.char__2(pf);
        boolean isSet = false;
        // A null paragraph makes baseShape and bodyFormat null, which skips the shape-style step.
        com.aspose.slides.Paragraph paragraph = com.aspose.slides.internal.lo.for_.do__14(pf.getParent_IPresentationComponent(), com.aspose.slides.Paragraph.class);
        com.aspose.slides.GeometryShape baseShape = paragraph == null ? null : com.aspose.slides.internal.lo.for_.do__14(paragraph.goto__2().for__4().getParent_Immediate(), com.aspose.slides.GeometryShape.class);
        // The depth is passed to getLevel as is, without the clamp to 0 that resolveFor applies.
        IParagraphFormat bodyFormat = paragraph == null ? null : paragraph.goto__2().for__4().getTextFrameFormat().getTextStyle().getLevel(paragraph.getParagraphFormat().getDepth());
        // if 1st level body formatting is not set and there is matching font ref
        if (baseShape != null && baseShape.getShapeStyle() != null && bodyFormat == null)
        {
            IShapeStyle style = baseShape.getShapeStyle();
            IThemeEffectiveData effTheme = pf.getSlide().createThemeEffective();
            IFontsEffectiveData fd = null;
            switch (style.getFontCollectionIndex())
            {
                case 1:
                    {
                        fd = effTheme.getFontScheme().getMinor();
                        break;
                    }
                case 2:
                    {
                        fd = effTheme.getFontScheme().getMajor();
                        break;
                    }
                default:
                    break;
            }

            if (fd != null)
            {
                isSet = true;
                // theme fonts of the shape style's font collection
                this.defaultPortionFormat.short__2.do__7(com.aspose.slides.internal.lo.for_.do__14(baseShape.getShapeStyle(), ShapeStyle.class), com.aspose.slides.internal.lo.for_.do__14(fd.getLatinFont(), FontData.class));
                this.defaultPortionFormat.throw__2.do__7(com.aspose.slides.internal.lo.for_.do__14(baseShape.getShapeStyle(), ShapeStyle.class), com.aspose.slides.internal.lo.for_.do__14(fd.getEastAsianFont(), FontData.class));
                this.defaultPortionFormat.double__2.do__7(com.aspose.slides.internal.lo.for_.do__14(baseShape.getShapeStyle(), ShapeStyle.class), com.aspose.slides.internal.lo.for_.do__14(fd.getComplexScriptFont(), FontData.class));
            }
        }

        // The table step runs after the shape-style step, so its do__7 calls on short__2, throw__2
        // and double__2 are the last ones made.
        if (pf.long__2() != null)
        {
            Cell cell = pf.long__2();
            if (cell != null)
            {
                if (cell.long__2() != null)
                {
                    if (cell.long__2().if__3() != null)
                    {
                        // look to the table style's text settings for the cell
                        this.defaultPortionFormat.char__3.do__9(cell.long__2().if__3().do__4() != -1, cell.long__2().if__3(), cell.long__2().if__3().do__4());
                        // Each of these calls is given three arguments: whether the style value
                        // differs from -1, then the style, then the value itself.
                        this.defaultPortionFormat.else__3.do__9(cell.long__2().if__3().if__3() != -1, cell.long__2().if__3(), cell.long__2().if__3().if__3());
                        this.defaultPortionFormat.int__4.goto__2().do__13(cell.long__2().if__3().byte__3().getColorType() != -1, (ColorFormat) cell.long__2().if__3().byte__3());
                        // Theme effective data is created again here, separately from the
                        // shape-style step.
                        IThemeEffectiveData effTheme = pf.getSlide().createThemeEffective();
                        IFontsEffectiveData fd = null;
                        switch (cell.long__2().if__3().try__3())
                        {
                            case 1:
                                {
                                    fd = effTheme.getFontScheme().getMinor();
                                    break;
                                }
                            case 2:
                                {
                                    fd = effTheme.getFontScheme().getMajor();
                                    break;
                                }
                            default:
                                break;
                        }
                        if (fd != null)
                        {
                            // theme fonts of the table style's font collection
                            this.defaultPortionFormat.short__2.do__7(cell.long__2().if__3(), com.aspose.slides.internal.lo.for_.do__14(fd.getLatinFont(), FontData.class));
                            this.defaultPortionFormat.throw__2.do__7(cell.long__2().if__3(), com.aspose.slides.internal.lo.for_.do__14(fd.getEastAsianFont(), FontData.class));
                            this.defaultPortionFormat.double__2.do__7(cell.long__2().if__3(), com.aspose.slides.internal.lo.for_.do__14(fd.getComplexScriptFont(), FontData.class));
                        }
                        isSet = true;
                    }
                }
            }
        }

        return isSet;
    }

    /**
     * Returns false for null, and true at once when f.if__3(this, format) holds. Otherwise the tab
     * stops must match in count, and every position in each map must exist in the other with if__5
     * true. Only then are the bullet, each ap4 pair (through ap4.do__4) and the default portion
     * formats compared, stopping at the first mismatch. For example, maps keyed {36} and {72} have
     * equal counts but fail at key 36.
     */
    boolean equalsEffective(ParagraphEffectiveFormat format) {
        if (format == null) return false;

        if (com.aspose.slides.ms.System.f.if__3(this, format)) return true;
        if (tabStops.size() != format.tabStops.size()) return false;

        Iterator keys = tabStops.getKeys().iterator();
        try {
            while (keys.hasNext()) {
                double tabPos = com.aspose.slides.internal.lo.for_.int__5(keys.next(), double.class).doubleValue();
                if (!format.tabStops.containsKey(tabPos)
                    || !tabStops.get_Item(tabPos).if__5(format.tabStops.get_Item(tabPos)))

                {
                    return false;
                }
            }
        } finally {
            if (com.aspose.slides.internal.lo.for_.do__18(keys, IDisposable.class)) {
                ((IDisposable) keys).dispose();
            }
        }

        // The reverse pass calls if__5 on the other object's tabs, so if__5 must hold in both
        // directions for a match.
        Iterator otherKeys = format.tabStops.getKeys().iterator();
        try {
            while (otherKeys.hasNext()) {
                double tabPos = com.aspose.slides.internal.lo.for_.int__5(otherKeys.next(), double.class).doubleValue();

                if (!tabStops.containsKey(tabPos)
                    || !(format.tabStops.get_Item(tabPos)).if__5(tabStops.get_Item(tabPos)))

                {
                    return false;
                }
            }
        } finally {
            if (com.aspose.slides.internal.lo.for_.do__18(otherKeys, IDisposable.class)) {
                ((IDisposable) otherKeys).dispose();
            }
        }

        return bullet.if__5(format.bullet)
            && ap4.do__4(depth, format.depth)
            && ap4.do__4(alignment, format.alignment)
            && ap4.do__4(spaceWithin, format.spaceWithin)
            && ap4.do__4(spaceBefore, format.spaceBefore)
            && ap4.do__4(spaceAfter, format.spaceAfter)
            && ap4.do__4(eastAsianLineBreak, format.eastAsianLineBreak)
            && ap4.do__4(rightToLeft, format.rightToLeft)
            && ap4.do__4(latinLineBreak, format.latinLineBreak)
            && ap4.do__4(hangingPunctuation, format.hangingPunctuation)
            && ap4.do__4(marginLeft, format.marginLeft)
            && ap4.do__4(marginRight, format.marginRight)
            && ap4.do__4(indent, format.indent)
            && ap4.do__4(defaultTabSize, format.defaultTabSize)
            && ap4.do__4(fontAlignment, format.fontAlignment)
            && defaultPortionFormat.if__10(format.defaultPortionFormat);
    }

    @Override
    boolean try__4(Object pf) {
        return applyStyleOverrides((ParagraphFormat) pf);
    }
}
