/*
 * Keeps the table styles of one presentation. A two-way table, shared by every instance and filled
 * by the static block with preset ids 1 to 74, maps each id to a style GUID. Each instance caches
 * the ChartModel2 styles it has built, keyed by GUID, and also keeps them in a list for iteration.
 * getStyle looks in the cache first, then turns the GUID into a preset id with getId and builds
 * that preset, either inline or through a BuiltInTableStyles factory. The inline builds are passed
 * to add, which writes both the cache map and the list.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.text.StyleGuid;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.util.Iterator;

/**
 * Acts both as an enumerable of ChartModel2 styles, walked through its list, and as a
 * ParentProvider whose parent is the owning presentation. Each style built inline gets this
 * collection as its first constructor argument.
 */
public class TableStyleCollection implements IEnumerable<ChartModel2>, ParentProvider
{
    /**
     * Preset id for each registered GUID, shared by every instance and filled in the static block.
     * getId reads only this map, so a GUID missing here makes getStyle return null.
     */
    public static final LookupMap<StyleGuid, Integer> idsByGuid;
    /**
     * Reverse of idsByGuid, giving the GUID for each preset id. register writes both maps in one
     * call so the two stay paired, and getGuid reads only this one.
     */
    public static final LookupMap<Integer, StyleGuid> guidsById;

    /**
     * Per-instance cache of built styles, keyed by GUID. add is the only writer here. getStyle
     * checks it before building, so a preset built inline is made once per collection.
     */
    public LookupMap<StyleGuid, ChartModel2> stylesByGuid;
    /**
     * Holds the list that iteration walks (changeList) and the changeSet the constructor writes a
     * GUID into. add updates this list together with stylesByGuid, so the two should not be
     * written apart.
     */
    public ChangeTrackingContainer styleList;
    /**
     * The presentation this collection belongs to. getParent returns it unchanged, and nothing
     * else in this class reads it.
     */
    public Presentation owner;

    /**
     * Sets up empty storage for one presentation. No preset is built here, so the first getStyle
     * for each GUID does the building.
     */
    public TableStyleCollection(Presentation owner)
    {
        // Both containers are created before anything else, so add, called later from getStyle,
        // always finds a map and a list to write to.
        stylesByGuid = new LookupMap<StyleGuid, ChartModel2>();
        styleList = new ChangeTrackingContainer();
        this.owner = owner;
        // This GUID literal is the same text that case 1 of getStyle passes to its ChartModel2
        // constructor.
        StyleGuid g = new StyleGuid("5C22544A-7EE6-4342-B048-85BDC9FD1C3A");
        // copyTo writes this GUID into styleList.changeSet. Only the changeSet is touched; the
        // style map and the list stay empty until add runs.
        g.copyTo(styleList.changeSet);
    }

    // Returns the cached style for the GUID, or builds and registers the built-in preset it names.
    public final ChartModel2 getStyle(StyleGuid guid)
    {
        // A cache hit returns at once. The key is passed as guid.copy() here, as in every other
        // map call in this class, matching how add and register store their keys. A null guid
        // fails at the first copy() call.
        ChartModel2 style = (stylesByGuid.containsKey(guid.copy())) ? stylesByGuid.getValue(guid.copy()) : null;
        // Non-null means this GUID was already built and added, so no second ChartModel2 is
        // created for it.
        if (style != null)
            return style;
        // getId answers with -1 for any GUID that was never passed to register.
        int id = getId(guid.copy());
        // An unknown GUID is not an error here. The caller gets null and the cache is left as it
        // was.
        if (id == -1)
            return null;
        // Each registered id selects one builder. Ids 1 to 4 and 10 are built inline and added in
        // this method. Every other id from 5 to 74 goes to a BuiltInTableStyles factory whose
        // result is returned as is, with no add call made in this method.
        switch (id)
        {
            // Reached for an id that getId returned but that no case handles, for example 0 or 75
            // if register were called with one of them. Such an id throws
            // ArgumentOutOfRangeException instead of returning null.
            case 0:
            case -1:
            default:
            {
                throw new ArgumentOutOfRangeException("tableStylePreset");
            }
            // Preset 1 follows the same steps as preset 2 below. The only difference is the scheme
            // color of the outline-edge fills: 4 here, 13 in preset 2.
            case 1:
            {
                // add keys the cache on style.settings.guid. So whether a later getStyle hits the
                // cache depends on that GUID equalling the one that was looked up.
                style = new ChartModel2(this, new StyleGuid("5C22544A-7EE6-4342-B048-85BDC9FD1C3A"), "Medium Style 2 - Accent 1");
                // flagF is a public field, and a field write runs no code of its own, so each such
                // write is followed by bumpVersion. Keep every assignment paired with its call
                // when editing or reordering these lines.
                style.backFormat.flagF = 2;
                style.backFormat.bumpVersion();
                // Shadow indent 7 is set between the flagF pair and the flagI pair. Every format
                // block in cases 1 and 2 uses this same order.
                style.backFormat.shadow.setIndent(7);
                style.backFormat.flagI = 1;
                style.backFormat.bumpVersion();
                // Back effects take scheme color 13, while the other format blocks in this case
                // take 14.
                style.backFormat.effects.setSchemeColor(13);
                // Each of the six title borders gets the same five steps: state 1; the line format
                // cast to LineFillFormat with effect level 1; its style cast to ColorFormat3 with
                // scheme color 14; rotation angle 1.0; and indent level 0. Either cast throws
                // ClassCastException if the returned object has another type.
                style.titleStyle.top.setState((byte)1);
                ((LineFillFormat)style.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(14);
                // Title border lines take rotation 1.0, while the left area line and the right pie
                // line further down take 3.0. This is the only numeric difference among the border
                // lines of this preset.
                style.titleStyle.top.line.setRotationAngle(1.0);
                style.titleStyle.top.line.setIndentLevel((byte)0);
                style.titleStyle.bottom.setState((byte)1);
                ((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.titleStyle.bottom.line.setRotationAngle(1.0);
                style.titleStyle.bottom.line.setIndentLevel((byte)0);
                style.titleStyle.left.setState((byte)1);
                ((LineFillFormat)style.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.titleStyle.left.line.setRotationAngle(1.0);
                style.titleStyle.left.line.setIndentLevel((byte)0);
                style.titleStyle.right.setState((byte)1);
                ((LineFillFormat)style.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.titleStyle.right.line.setRotationAngle(1.0);
                style.titleStyle.right.line.setIndentLevel((byte)0);
                style.titleStyle.front.setState((byte)1);
                ((LineFillFormat)style.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.titleStyle.front.line.setRotationAngle(1.0);
                style.titleStyle.front.line.setIndentLevel((byte)0);
                style.titleStyle.back.setState((byte)1);
                ((LineFillFormat)style.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.titleStyle.back.line.setRotationAngle(1.0);
                style.titleStyle.back.line.setIndentLevel((byte)0);
                // Each outline edge takes flags 1 and type 1 before its fill is cast to
                // ColorFormat3. The title fill then gets the transform point (0, 0.2F), while axis
                // and legend get (0, 0.4F).
                style.titleStyle.outlineEdge.setFlags((byte)1);
                style.titleStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
                ((ColorTransformList)((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
                style.axisStyle.outlineEdge.setFlags((byte)1);
                style.axisStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
                ((ColorTransformList)((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);
                style.legendStyle.outlineEdge.setFlags((byte)1);
                style.legendStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
                ((ColorTransformList)((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);
                // Axis, grid, series and point formats share one block: flagF 2, shadow indent 7,
                // flagI 1, effects color 14 and flagD 1. Each block makes three bumpVersion calls,
                // one after each flag write.
                style.axisFormat.flagF = 2;
                style.axisFormat.bumpVersion();
                style.axisFormat.shadow.setIndent(7);
                style.axisFormat.flagI = 1;
                style.axisFormat.bumpVersion();
                style.axisFormat.effects.setSchemeColor(14);
                // The back format above stops after flagI. The axis format adds a third flag,
                // flagD, with its own bumpVersion.
                style.axisFormat.flagD = 1;
                style.axisFormat.bumpVersion();
                // Label, marker, area and pie outline edges get flags, type and fill color 4 but
                // no transform point, unlike the title, axis and legend outlines.
                style.labelStyle.outlineEdge.setFlags((byte)1);
                style.labelStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
                style.gridFormat.flagF = 2;
                style.gridFormat.bumpVersion();
                style.gridFormat.shadow.setIndent(7);
                style.gridFormat.flagI = 1;
                style.gridFormat.bumpVersion();
                style.gridFormat.effects.setSchemeColor(14);
                style.gridFormat.flagD = 1;
                style.gridFormat.bumpVersion();
                style.markerStyle.outlineEdge.setFlags((byte)1);
                style.markerStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
                style.seriesFormat.flagF = 2;
                style.seriesFormat.bumpVersion();
                style.seriesFormat.shadow.setIndent(7);
                style.seriesFormat.flagI = 1;
                style.seriesFormat.bumpVersion();
                style.seriesFormat.effects.setSchemeColor(14);
                style.seriesFormat.flagD = 1;
                style.seriesFormat.bumpVersion();
                // Only the left area border and the right pie border are styled in this preset.
                // The other sides of those two styles keep whatever ChartModel2 starts with.
                style.areaStyle.left.setState((byte)1);
                ((LineFillFormat)style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.areaStyle.left.line.setRotationAngle(3.0);
                style.areaStyle.left.line.setIndentLevel((byte)0);
                style.areaStyle.outlineEdge.setFlags((byte)1);
                style.areaStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
                style.pointFormat.flagF = 2;
                style.pointFormat.bumpVersion();
                style.pointFormat.shadow.setIndent(7);
                style.pointFormat.flagI = 1;
                style.pointFormat.bumpVersion();
                style.pointFormat.effects.setSchemeColor(14);
                style.pointFormat.flagD = 1;
                style.pointFormat.bumpVersion();
                style.pieStyle.right.setState((byte)1);
                ((LineFillFormat)style.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.pieStyle.right.line.setRotationAngle(3.0);
                style.pieStyle.right.line.setIndentLevel((byte)0);
                style.pieStyle.outlineEdge.setFlags((byte)1);
                style.pieStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
                // After add, the style is in both stylesByGuid and styleList, so a later getStyle
                // with the GUID it was stored under returns it from the cache.
                add(style);
                break;
            }
            case 2:
            {
                // Same layout as case 1, under its own GUID and name.
                style = new ChartModel2(this, new StyleGuid("073A0DAA-6AF3-43AB-8588-CEC1D06C72B9"), "Medium Style 2");
                style.backFormat.flagF = 2;
                style.backFormat.bumpVersion();
                style.backFormat.shadow.setIndent(7);
                style.backFormat.flagI = 1;
                style.backFormat.bumpVersion();
                style.backFormat.effects.setSchemeColor(13);
                style.titleStyle.top.setState((byte)1);
                ((LineFillFormat)style.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.titleStyle.top.line.setRotationAngle(1.0);
                style.titleStyle.top.line.setIndentLevel((byte)0);
                style.titleStyle.bottom.setState((byte)1);
                ((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.titleStyle.bottom.line.setRotationAngle(1.0);
                style.titleStyle.bottom.line.setIndentLevel((byte)0);
                style.titleStyle.left.setState((byte)1);
                ((LineFillFormat)style.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.titleStyle.left.line.setRotationAngle(1.0);
                style.titleStyle.left.line.setIndentLevel((byte)0);
                style.titleStyle.right.setState((byte)1);
                ((LineFillFormat)style.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.titleStyle.right.line.setRotationAngle(1.0);
                style.titleStyle.right.line.setIndentLevel((byte)0);
                style.titleStyle.front.setState((byte)1);
                ((LineFillFormat)style.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.titleStyle.front.line.setRotationAngle(1.0);
                style.titleStyle.front.line.setIndentLevel((byte)0);
                style.titleStyle.back.setState((byte)1);
                ((LineFillFormat)style.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.titleStyle.back.line.setRotationAngle(1.0);
                style.titleStyle.back.line.setIndentLevel((byte)0);
                // The outline edges in this case use scheme color 13 where case 1 uses 4. The
                // transform points and every format block match case 1.
                style.titleStyle.outlineEdge.setFlags((byte)1);
                style.titleStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
                ((ColorTransformList)((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
                style.axisStyle.outlineEdge.setFlags((byte)1);
                style.axisStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
                ((ColorTransformList)((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);
                style.legendStyle.outlineEdge.setFlags((byte)1);
                style.legendStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
                ((ColorTransformList)((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);
                style.axisFormat.flagF = 2;
                style.axisFormat.bumpVersion();
                style.axisFormat.shadow.setIndent(7);
                style.axisFormat.flagI = 1;
                style.axisFormat.bumpVersion();
                style.axisFormat.effects.setSchemeColor(14);
                style.axisFormat.flagD = 1;
                style.axisFormat.bumpVersion();
                style.labelStyle.outlineEdge.setFlags((byte)1);
                style.labelStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
                style.gridFormat.flagF = 2;
                style.gridFormat.bumpVersion();
                style.gridFormat.shadow.setIndent(7);
                style.gridFormat.flagI = 1;
                style.gridFormat.bumpVersion();
                style.gridFormat.effects.setSchemeColor(14);
                style.gridFormat.flagD = 1;
                style.gridFormat.bumpVersion();
                style.markerStyle.outlineEdge.setFlags((byte)1);
                style.markerStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
                style.seriesFormat.flagF = 2;
                style.seriesFormat.bumpVersion();
                style.seriesFormat.shadow.setIndent(7);
                style.seriesFormat.flagI = 1;
                style.seriesFormat.bumpVersion();
                style.seriesFormat.effects.setSchemeColor(14);
                style.seriesFormat.flagD = 1;
                style.seriesFormat.bumpVersion();
                style.areaStyle.left.setState((byte)1);
                ((LineFillFormat)style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.areaStyle.left.line.setRotationAngle(3.0);
                style.areaStyle.left.line.setIndentLevel((byte)0);
                style.areaStyle.outlineEdge.setFlags((byte)1);
                style.areaStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
                style.pointFormat.flagF = 2;
                style.pointFormat.bumpVersion();
                style.pointFormat.shadow.setIndent(7);
                style.pointFormat.flagI = 1;
                style.pointFormat.bumpVersion();
                style.pointFormat.effects.setSchemeColor(14);
                style.pointFormat.flagD = 1;
                style.pointFormat.bumpVersion();
                style.pieStyle.right.setState((byte)1);
                ((LineFillFormat)style.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
                style.pieStyle.right.line.setRotationAngle(3.0);
                style.pieStyle.right.line.setIndentLevel((byte)0);
                style.pieStyle.outlineEdge.setFlags((byte)1);
                style.pieStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
                // Registered through add just as in case 1, before the break.
                add(style);
                break;
            }
            case 3:
            {
                // Preset 3 sets only the back format and the title borders and outline. All other
                // parts keep their defaults.
                style = new ChartModel2(this, new StyleGuid("2D5ABB26-0587-4C30-8999-92F81FD0307C"), "No Style, No Grid");
                style.backFormat.flagF = 2;
                style.backFormat.bumpVersion();
                // Instead of shadow indent 7, the back shadow gets red, green and blue percent
                // 0.0F each, and the effects then take scheme color 1.
                style.backFormat.shadow.setRedPercent(0.0F);
                style.backFormat.shadow.setGreenPercent(0.0F);
                style.backFormat.shadow.setBluePercent(0.0F);
                style.backFormat.flagI = 1;
                style.backFormat.bumpVersion();
                style.backFormat.effects.setSchemeColor(1);
                // Title borders get state 1 and effect level 0, with no color, rotation or indent
                // calls. Cases 1, 2 and 10 instead set effect level 1 and all three of those.
                style.titleStyle.top.setState((byte)1);
                ((LineFillFormat)style.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
                style.titleStyle.bottom.setState((byte)1);
                ((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
                style.titleStyle.left.setState((byte)1);
                ((LineFillFormat)style.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)0);
                style.titleStyle.right.setState((byte)1);
                ((LineFillFormat)style.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)0);
                style.titleStyle.front.setState((byte)1);
                ((LineFillFormat)style.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
                style.titleStyle.back.setState((byte)1);
                ((LineFillFormat)style.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
                style.titleStyle.outlineEdge.setFlags((byte)1);
                // Outline type 0 is not followed by any fill call, so no ColorFormat3 cast happens
                // for this outline.
                style.titleStyle.outlineEdge.current.setType((byte)0);
                // Added so that later lookups of the same GUID find it in the cache.
                add(style);
                break;
            }
            case 4:
            {
                // Preset 4 styles most borders through a colorFormat and a count rather than
                // through line-format casts, and it is the only inline case that touches
                // pathFactory.
                style = new ChartModel2(this, new StyleGuid("3C2FFA5D-87B4-456A-9821-1D502468CF0F"), "Themed Style 1 - Accent 1");
                // pathFactory's fill format takes flags 2, scheme color 4 and value 2L. Its line
                // format takes kind 2, scheme color 4 and count 1L.
                style.pathFactory.fillFormat.setFlags((byte)2);
                style.pathFactory.fillFormat.tracker.setSchemeColor(4);
                style.pathFactory.fillFormat.setValue(2L);
                style.pathFactory.lineFormat.setKind((byte)2);
                style.pathFactory.lineFormat.color.setSchemeColor(4);
                style.pathFactory.lineFormat.setCount(1L);
                // The back format is built like case 3, with a flag pair and bumpVersion and a
                // zero RGB shadow, but its effects take color 13 instead of 1.
                style.backFormat.flagF = 2;
                style.backFormat.bumpVersion();
                style.backFormat.shadow.setRedPercent(0.0F);
                style.backFormat.shadow.setGreenPercent(0.0F);
                style.backFormat.shadow.setBluePercent(0.0F);
                style.backFormat.flagI = 1;
                style.backFormat.bumpVersion();
                style.backFormat.effects.setSchemeColor(13);
                // A border in state 2 sets colorFormat and a count and skips the LineFillFormat
                // casts. A border in state 1, such as the label back border below, goes through
                // LineFillFormat with effect level 0.
                style.titleStyle.top.setState((byte)2);
                style.titleStyle.top.colorFormat.setSchemeColor(4);
                style.titleStyle.top.setCount(1L);
                style.titleStyle.bottom.setState((byte)2);
                style.titleStyle.bottom.colorFormat.setSchemeColor(4);
                style.titleStyle.bottom.setCount(1L);
                style.titleStyle.left.setState((byte)2);
                style.titleStyle.left.colorFormat.setSchemeColor(4);
                style.titleStyle.left.setCount(1L);
                style.titleStyle.right.setState((byte)2);
                style.titleStyle.right.colorFormat.setSchemeColor(4);
                style.titleStyle.right.setCount(1L);
                style.titleStyle.front.setState((byte)2);
                style.titleStyle.front.colorFormat.setSchemeColor(4);
                style.titleStyle.front.setCount(1L);
                style.titleStyle.back.setState((byte)2);
                style.titleStyle.back.colorFormat.setSchemeColor(4);
                style.titleStyle.back.setCount(1L);
                style.titleStyle.outlineEdge.setFlags((byte)1);
                style.titleStyle.outlineEdge.current.setType((byte)0);
                // The axis and legend outline fills get the transform point (5, 0.4F), where cases
                // 1 and 2 use index 0.
                style.axisStyle.outlineEdge.setFlags((byte)1);
                style.axisStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
                ((ColorTransformList)((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.4F);
                style.legendStyle.left.setState((byte)2);
                style.legendStyle.left.colorFormat.setSchemeColor(4);
                style.legendStyle.left.setCount(1L);
                style.legendStyle.right.setState((byte)2);
                style.legendStyle.right.colorFormat.setSchemeColor(4);
                style.legendStyle.right.setCount(1L);
                style.legendStyle.outlineEdge.setFlags((byte)1);
                style.legendStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
                ((ColorTransformList)((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.4F);
                // In this case only flagD is set on the axis, grid and series formats, each
                // followed by one bumpVersion.
                style.axisFormat.flagD = 1;
                style.axisFormat.bumpVersion();
                // Label borders take count 2L on top and 1L on bottom, left, right and front, and
                // the back border switches to state 1. Marker borders differ only in putting 2L on
                // the bottom instead of the top.
                style.labelStyle.top.setState((byte)2);
                style.labelStyle.top.colorFormat.setSchemeColor(4);
                style.labelStyle.top.setCount(2L);
                style.labelStyle.bottom.setState((byte)2);
                style.labelStyle.bottom.colorFormat.setSchemeColor(4);
                style.labelStyle.bottom.setCount(1L);
                style.labelStyle.left.setState((byte)2);
                style.labelStyle.left.colorFormat.setSchemeColor(4);
                style.labelStyle.left.setCount(1L);
                style.labelStyle.right.setState((byte)2);
                style.labelStyle.right.colorFormat.setSchemeColor(4);
                style.labelStyle.right.setCount(1L);
                style.labelStyle.front.setState((byte)2);
                style.labelStyle.front.colorFormat.setSchemeColor(4);
                style.labelStyle.front.setCount(1L);
                style.labelStyle.back.setState((byte)1);
                ((LineFillFormat)style.labelStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
                style.gridFormat.flagD = 1;
                style.gridFormat.bumpVersion();
                style.markerStyle.top.setState((byte)2);
                style.markerStyle.top.colorFormat.setSchemeColor(4);
                style.markerStyle.top.setCount(1L);
                style.markerStyle.bottom.setState((byte)2);
                style.markerStyle.bottom.colorFormat.setSchemeColor(4);
                style.markerStyle.bottom.setCount(2L);
                style.markerStyle.left.setState((byte)2);
                style.markerStyle.left.colorFormat.setSchemeColor(4);
                style.markerStyle.left.setCount(1L);
                style.markerStyle.right.setState((byte)2);
                style.markerStyle.right.colorFormat.setSchemeColor(4);
                style.markerStyle.right.setCount(1L);
                style.markerStyle.front.setState((byte)2);
                style.markerStyle.front.colorFormat.setSchemeColor(4);
                style.markerStyle.front.setCount(1L);
                style.markerStyle.back.setState((byte)1);
                ((LineFillFormat)style.markerStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
                style.seriesFormat.flagD = 1;
                style.seriesFormat.bumpVersion();
                style.areaStyle.top.setState((byte)2);
                style.areaStyle.top.colorFormat.setSchemeColor(4);
                style.areaStyle.top.setCount(1L);
                style.areaStyle.bottom.setState((byte)2);
                style.areaStyle.bottom.colorFormat.setSchemeColor(4);
                style.areaStyle.bottom.setCount(1L);
                style.areaStyle.left.setState((byte)2);
                style.areaStyle.left.colorFormat.setSchemeColor(4);
                // Area borders take 2L on left and right and 1L on top and bottom. Front and back
                // use state 1 with effect level 0.
                style.areaStyle.left.setCount(2L);
                style.areaStyle.right.setState((byte)2);
                style.areaStyle.right.colorFormat.setSchemeColor(4);
                style.areaStyle.right.setCount(2L);
                style.areaStyle.front.setState((byte)1);
                ((LineFillFormat)style.areaStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
                style.areaStyle.back.setState((byte)1);
                ((LineFillFormat)style.areaStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
                style.areaStyle.outlineEdge.setFlags((byte)1);
                style.areaStyle.outlineEdge.current.setType((byte)0);
                // The point format is the only format block in this case with all three flags set.
                // It gets a zero RGB shadow and effects color 14.
                style.pointFormat.flagF = 2;
                style.pointFormat.bumpVersion();
                style.pointFormat.shadow.setRedPercent(0.0F);
                style.pointFormat.shadow.setGreenPercent(0.0F);
                style.pointFormat.shadow.setBluePercent(0.0F);
                style.pointFormat.flagI = 1;
                style.pointFormat.bumpVersion();
                style.pointFormat.effects.setSchemeColor(14);
                style.pointFormat.flagD = 1;
                style.pointFormat.bumpVersion();
                style.pieStyle.top.setState((byte)2);
                style.pieStyle.top.colorFormat.setSchemeColor(4);
                style.pieStyle.top.setCount(1L);
                style.pieStyle.bottom.setState((byte)2);
                style.pieStyle.bottom.colorFormat.setSchemeColor(4);
                style.pieStyle.bottom.setCount(1L);
                style.pieStyle.left.setState((byte)2);
                style.pieStyle.left.colorFormat.setSchemeColor(4);
                style.pieStyle.left.setCount(1L);
                style.pieStyle.right.setState((byte)2);
                // The right pie border uses scheme color 14 and count 2L. It is the only border in
                // this case not on color 4.
                style.pieStyle.right.colorFormat.setSchemeColor(14);
                style.pieStyle.right.setCount(2L);
                style.pieStyle.front.setState((byte)1);
                ((LineFillFormat)style.pieStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
                style.pieStyle.back.setState((byte)1);
                ((LineFillFormat)style.pieStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
                // The pie outline takes type 1 and fill color 4 without a transform point. The
                // title and area outlines in this case stop at type 0.
                style.pieStyle.outlineEdge.setFlags((byte)1);
                style.pieStyle.outlineEdge.current.setType((byte)1);
                ((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
                // Added like the other inline presets, so the next lookup of its GUID hits
                // stylesByGuid.
                add(style);
                break;
            }
            case 5:
            {
                // From here on, every case except 10 calls a BuiltInTableStyles factory with this
                // collection. The result is stored in style and returned; this method makes no add
                // call for it.
                style = BuiltInTableStyles.createThemedStyle1Accent2(this);
                break;
            }
            case 6:
            {
                style = BuiltInTableStyles.createThemedStyle1Accent3(this);
                break;
            }
            case 7:
            {
                style = BuiltInTableStyles.createThemedStyle1Accent4(this);
                break;
            }
            case 8:
            {
                style = BuiltInTableStyles.createThemedStyle1Accent5(this);
                break;
            }
            case 9:
            {
                style = BuiltInTableStyles.createThemedStyle1Accent6(this);
                break;
            }
            case 10:
            {
                // Preset 10 repeats case 3's back format, then styles the six title borders with
                // case 1's five steps but scheme color 1, and ends with outline type 0.
                style = new ChartModel2(this, new StyleGuid("5940675A-B579-460E-94D1-54222C63F5DA"), "No Style, Table Grid");
                style.backFormat.flagF = 2;
                style.backFormat.bumpVersion();
                style.backFormat.shadow.setRedPercent(0.0F);
                style.backFormat.shadow.setGreenPercent(0.0F);
                style.backFormat.shadow.setBluePercent(0.0F);
                style.backFormat.flagI = 1;
                style.backFormat.bumpVersion();
                style.backFormat.effects.setSchemeColor(1);
                style.titleStyle.top.setState((byte)1);
                ((LineFillFormat)style.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(1);
                style.titleStyle.top.line.setRotationAngle(1.0);
                style.titleStyle.top.line.setIndentLevel((byte)0);
                style.titleStyle.bottom.setState((byte)1);
                ((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(1);
                style.titleStyle.bottom.line.setRotationAngle(1.0);
                style.titleStyle.bottom.line.setIndentLevel((byte)0);
                style.titleStyle.left.setState((byte)1);
                ((LineFillFormat)style.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(1);
                style.titleStyle.left.line.setRotationAngle(1.0);
                style.titleStyle.left.line.setIndentLevel((byte)0);
                style.titleStyle.right.setState((byte)1);
                ((LineFillFormat)style.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(1);
                style.titleStyle.right.line.setRotationAngle(1.0);
                style.titleStyle.right.line.setIndentLevel((byte)0);
                style.titleStyle.front.setState((byte)1);
                ((LineFillFormat)style.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(1);
                style.titleStyle.front.line.setRotationAngle(1.0);
                style.titleStyle.front.line.setIndentLevel((byte)0);
                style.titleStyle.back.setState((byte)1);
                ((LineFillFormat)style.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
                ((ColorFormat3)((LineFillFormat)style.titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(1);
                style.titleStyle.back.line.setRotationAngle(1.0);
                style.titleStyle.back.line.setIndentLevel((byte)0);
                style.titleStyle.outlineEdge.setFlags((byte)1);
                style.titleStyle.outlineEdge.current.setType((byte)0);
                // The only add call among cases 5 to 74.
                add(style);
                break;
            }
            case 11:
            {
                style = BuiltInTableStyles.createThemedStyle2Accent1(this);
                break;
            }
            case 12:
            {
                style = BuiltInTableStyles.createThemedStyle2Accent2(this);
                break;
            }
            case 13:
            {
                style = BuiltInTableStyles.createThemedStyle2Accent3(this);
                break;
            }
            case 14:
            {
                style = BuiltInTableStyles.buildThemedStyle2Accent4(this);
                break;
            }
            case 15:
            {
                style = BuiltInTableStyles.createThemedStyle2Accent5(this);
                break;
            }
            case 16:
            {
                style = BuiltInTableStyles.createThemedStyle2Accent6(this);
                break;
            }
            case 17:
            {
                style = BuiltInTableStyles.buildLightStyle1(this);
                break;
            }
            case 18:
            {
                style = BuiltInTableStyles.buildLightStyle1Accent1(this);
                break;
            }
            case 19:
            {
                style = BuiltInTableStyles.createLightStyle1Accent2(this);
                break;
            }
            case 20:
            {
                style = BuiltInTableStyles.createLightStyle1Accent3(this);
                break;
            }
            case 21:
            {
                style = BuiltInTableStyles.createLightStyle1Accent4(this);
                break;
            }
            case 22:
            {
                style = BuiltInTableStyles.createLightStyle2Accent5(this);
                break;
            }
            case 23:
            {
                style = BuiltInTableStyles.createLightStyle1Accent6(this);
                break;
            }
            case 24:
            {
                style = BuiltInTableStyles.lightStyle2(this);
                break;
            }
            case 25:
            {
                style = BuiltInTableStyles.lightStyle2Accent1(this);
                break;
            }
            case 26:
            {
                style = BuiltInTableStyles.buildLightStyle2Accent2(this);
                break;
            }
            case 27:
            {
                style = BuiltInTableStyles.createLightStyle2Accent3(this);
                break;
            }
            case 28:
            {
                style = BuiltInTableStyles.createMediumStyle2Accent3(this);
                break;
            }
            case 29:
            {
                style = BuiltInTableStyles.createMediumStyle2Accent4(this);
                break;
            }
            case 30:
            {
                style = BuiltInTableStyles.createMediumStyle2Accent5(this);
                break;
            }
            case 31:
            {
                style = BuiltInTableStyles.createLightStyle2Accent6(this);
                break;
            }
            case 32:
            {
                style = BuiltInTableStyles.createLightStyle2Accent4(this);
                break;
            }
            case 33:
            {
                style = BuiltInTableStyles.createLightStyle3(this);
                break;
            }
            case 34:
            {
                style = BuiltInTableStyles.lightStyle3Accent1(this);
                break;
            }
            case 35:
            {
                style = BuiltInTableStyles.createMediumStyle2Accent2(this);
                break;
            }
            case 36:
            {
                style = BuiltInTableStyles.createLightStyle3Accent2(this);
                break;
            }
            case 37:
            {
                style = BuiltInTableStyles.createLightStyle3Accent3(this);
                break;
            }
            case 38:
            {
                style = BuiltInTableStyles.createLightStyle3Accent4(this);
                break;
            }
            case 39:
            {
                style = BuiltInTableStyles.createLightStyle3Accent5(this);
                break;
            }
            case 40:
            {
                style = BuiltInTableStyles.buildLightStyle3Accent6(this);
                break;
            }
            case 41:
            {
                style = BuiltInTableStyles.createMediumStyle1(this);
                break;
            }
            case 42:
            {
                style = BuiltInTableStyles.buildMediumStyle1Accent1(this);
                break;
            }
            case 43:
            {
                style = BuiltInTableStyles.buildMediumStyle1Accent2(this);
                break;
            }
            case 44:
            {
                style = BuiltInTableStyles.createMediumStyle1Accent3(this);
                break;
            }
            case 45:
            {
                style = BuiltInTableStyles.createMediumStyle1Accent4(this);
                break;
            }
            case 46:
            {
                style = BuiltInTableStyles.buildMediumStyle1Accent5(this);
                break;
            }
            case 47:
            {
                style = BuiltInTableStyles.buildMediumStyle1Accent6(this);
                break;
            }
            case 48:
            {
                style = BuiltInTableStyles.createMediumStyle2Accent6(this);
                break;
            }
            case 49:
            {
                style = BuiltInTableStyles.createMediumStyle3(this);
                break;
            }
            case 50:
            {
                style = BuiltInTableStyles.createMediumStyle3Accent1(this);
                break;
            }
            case 51:
            {
                style = BuiltInTableStyles.createMediumStyle3Accent2(this);
                break;
            }
            case 52:
            {
                style = BuiltInTableStyles.mediumStyle3Accent3(this);
                break;
            }
            case 53:
            {
                style = BuiltInTableStyles.createMediumStyle3Accent4(this);
                break;
            }
            case 54:
            {
                style = BuiltInTableStyles.createMediumStyle3Accent5(this);
                break;
            }
            case 55:
            {
                style = BuiltInTableStyles.createMediumStyle3Accent6(this);
                break;
            }
            case 56:
            {
                style = BuiltInTableStyles.createMediumStyle4(this);
                break;
            }
            case 57:
            {
                style = BuiltInTableStyles.createMediumStyle4Accent1(this);
                break;
            }
            case 58:
            {
                style = BuiltInTableStyles.buildMediumStyle4Accent2(this);
                break;
            }
            case 59:
            {
                style = BuiltInTableStyles.buildMediumStyle4Accent3(this);
                break;
            }
            case 60:
            {
                style = BuiltInTableStyles.createMediumStyle4Accent4(this);
                break;
            }
            case 61:
            {
                style = BuiltInTableStyles.createMediumStyle4Accent5(this);
                break;
            }
            case 62:
            {
                style = BuiltInTableStyles.createMediumStyle4Accent6(this);
                break;
            }
            case 63:
            {
                style = BuiltInTableStyles.createDarkStyle1(this);
                break;
            }
            case 64:
            {
                style = BuiltInTableStyles.createDarkStyle1Accent1(this);
                break;
            }
            case 65:
            {
                style = BuiltInTableStyles.createDarkStyle1Accent2(this);
                break;
            }
            case 66:
            {
                style = BuiltInTableStyles.createDarkStyle1Accent3(this);
                break;
            }
            case 67:
            {
                style = BuiltInTableStyles.createDarkStyle1Accent4(this);
                break;
            }
            case 68:
            {
                style = BuiltInTableStyles.createDarkStyle1Accent5(this);
                break;
            }
            case 69:
            {
                style = BuiltInTableStyles.createDarkStyle1Accent6(this);
                break;
            }
            case 70:
            {
                style = BuiltInTableStyles.createDarkStyle2(this);
                break;
            }
            case 71:
            {
                style = BuiltInTableStyles.buildDarkStyle2Accent1Accent2(this);
                break;
            }
            case 72:
            {
                style = BuiltInTableStyles.darkStyle2Accent3Accent4(this);
                break;
            }
            case 73:
            {
                style = BuiltInTableStyles.darkStyle2Accent5Accent6(this);
                break;
            }
            case 74:
            {
                style = BuiltInTableStyles.createLightStyle1Accent5(this);
                break;
            }
        }
        // Reached after every break, so style holds either an inline build or a factory result.
        return style;
    }

    /**
     * Nothing here checks for an earlier entry, so adding the same style twice appends it to the
     * list twice.
     */
    public final void add(ChartModel2 style)
    {
        // Keyed by the style's own GUID, so getStyle finds it only when the lookup GUID equals
        // this one.
        stylesByGuid.put(style.settings.guid.copy(), style);
        // The map is written first and the list second, so an exception from put leaves the list
        // unchanged.
        styleList.changeList.add(style);
    }

    /**
     * iterator, objectIterator and enumerator all walk styleList.changeList. They therefore cover
     * only styles that went through add, not every registered preset.
     */
    @Override
    public Iterator iterator() { return objectIterator(); }
    @Override
    public final ObjectIterator<ChartModel2> objectIterator() { return styleList.changeList.objectIterator(); }
    /**
     * Returns the same object as objectIterator does. This compiles because ObjectIterator is
     * assignable to Enumerator.
     */
    @Override
    public Enumerator enumerator() { return objectIterator(); }

    // Maps between the built-in preset ids and their style GUIDs.
    static
    {
        // The maps are created before the first register call, which writes into them. Moving
        // these two lines below it would throw NullPointerException during class initialization.
        idsByGuid = new LookupMap<StyleGuid, Integer>();
        guidsById = new LookupMap<Integer, StyleGuid>();
        // Ids 1 to 74 are registered in increasing order, one GUID each, and getStyle has a case
        // for each of these ids.
        register(1, new StyleGuid(1545753674, (short) 32486, (short) 17218, (byte) -80, (byte) 72, (byte) -123,
                (byte) -67, (byte) -55, (byte) -3, (byte) 28, (byte) 58));
        register(2, new StyleGuid(121245098, (short) 27379, (short) 17323, (byte) -123, (byte) -120, (byte) -50,
                (byte) -63, (byte) -48, (byte) 108, (byte) 114, (byte) -71));
        register(3, new StyleGuid(760920870, (short) 1415, (short) 19504, (byte) -119, (byte) -103, (byte) -110,
                (byte) -8, (byte) 31, (byte) -48, (byte) 48, (byte) 124));
        register(4, new StyleGuid(1009777245, (short) -30796, (short) 17770, (byte) -104, (byte) 33, (byte) 29, (byte) 80,
                (byte) 36, (byte) 104, (byte) -49, (byte) 15));
        register(5, new StyleGuid(676217466, (short) 15701, (short) 17155, (byte) -65, (byte) -128, (byte) 100, (byte) 85,
                (byte) 3, (byte) 110, (byte) 29, (byte) -25));
        register(6, new StyleGuid(1774683452, (short) 21357, (short) 19062, (byte) -96, (byte) -82, (byte) -35, (byte) 34,
                (byte) 18, (byte) 77, (byte) 85, (byte) -91));
        register(7, new StyleGuid(2002635522, (short) -25672, (short) 18429, (byte) -119, (byte) 7, (byte) -123,
                (byte) -57, (byte) -108, (byte) -9, (byte) -109, (byte) -70));
        register(8, new StyleGuid(896896951, (short) -25915, (short) 17746, (byte) -118, (byte) 83, (byte) -55, (byte) 24,
                (byte) 5, (byte) -27, (byte) 71, (byte) -6));
        register(9, new StyleGuid(150700925, (short) -14297, (short) 20218, (byte) -96, (byte) 87, (byte) 77, (byte) 5,
                (byte) -128, (byte) 126, (byte) 15, (byte) 124));
        register(10, new StyleGuid(1497392986, (short) -19079, (short) 17934, (byte) -108, (byte) -47, (byte) 84,
                (byte) 34, (byte) 44, (byte) 99, (byte) -11, (byte) -38));
        // Rows whose first value exceeds the int maximum pass it cast to int, keeping its 32 bits.
        register(11, new StyleGuid((int) 3507726802L, (short) 40299, (short) 18729, (byte) -86, (byte) 45, (byte) -14, (byte) 59,
                (byte) 94, (byte) -24, (byte) -53, (byte) -25));
        register(12, new StyleGuid(408960988, (short) -7382, (short) 19125, (byte) -104, (byte) -100, (byte) 8,
                (byte) 100, (byte) -61, (byte) -22, (byte) -46, (byte) -72));
        register(13, new StyleGuid(812095992, (short) 1886, (short) 19002, (byte) -89, (byte) -10, (byte) 127, (byte) -68,
                (byte) 101, (byte) 118, (byte) -15, (byte) -92));
        // The casts wrap values outside their type's range: (int) 3798585374L is 3798585374 −
        // 4294967296 = −496381922, and (short) 48178 is 48178 − 65536 = −17358.
        register(14, new StyleGuid((int) 3798585374L, (short) 48178, (short) 16457, (byte) -76, (byte) 99, (byte) 92, (byte) 96,
                (byte) -41, (byte) -80, (byte) -52, (byte) -46));
        register(15, new StyleGuid(847222715, (short) -14285, (short) 20407, (byte) -67, (byte) -27, (byte) 63,
                (byte) 112, (byte) 117, (byte) 3, (byte) 70, (byte) -112));
        register(16, new StyleGuid(1670060117, (short) 7029, (short) 20414, (byte) -109, (byte) 12, (byte) 57,
                (byte) -117, (byte) -88, (byte) -62, (byte) 83, (byte) -58));
        register(17, new StyleGuid((int) 2642093765L, (short) 16647, (short) 20460, (byte) -82, (byte) -36, (byte) 23, (byte) 22,
                (byte) -78, (byte) 80, (byte) -95, (byte) -17));
        register(18, new StyleGuid(994810032, (short) 24748, (short) 17090, (byte) -81, (byte) -91, (byte) -75,
                (byte) -116, (byte) -41, (byte) 127, (byte) -95, (byte) -27));
        register(19, new StyleGuid(239066693, (short) -20617, (short) 19292, (byte) -105, (byte) 21, (byte) 73,
                (byte) -43, (byte) -108, (byte) -67, (byte) -16, (byte) 94));
        register(20, new StyleGuid((int) 3229869795L, (short) 64125, (short) 19835, (byte) -91, (byte) -107, (byte) -17, (byte) -110,
                (byte) 37, (byte) -81, (byte) -22, (byte) -126));
        register(21, new StyleGuid((int) 3530621609L, (short) 33552, (short) 18277, (byte) -87, (byte) 53, (byte) -95, (byte) -111,
                (byte) 27, (byte) 0, (byte) -54, (byte) 85));
        register(22, new StyleGuid(1511069973, (short) -16842, (short) 19969, (byte) -89, (byte) -27, (byte) 4,
                (byte) -79, (byte) 103, (byte) 46, (byte) -83, (byte) 50));
        register(23, new StyleGuid(1758605555, (short) -12416, (short) 18521, (byte) -116, (byte) -25, (byte) -92,
                (byte) 62, (byte) -24, (byte) 25, (byte) -109, (byte) -75));
        register(24, new StyleGuid(2123774420, (short) -7198, (short) 19764, (byte) -110, (byte) -124, (byte) 90,
                (byte) 33, (byte) -107, (byte) -77, (byte) -48, (byte) -41));
        register(25, new StyleGuid(1761685197, (short) 20988, (short) 16881, (byte) -86, (byte) -115, (byte) 27,
                (byte) 36, (byte) -125, (byte) -51, (byte) 102, (byte) 62));
        register(26, new StyleGuid(1921202178, (short) -271, (short) 19577, (byte) -115, (byte) 93, (byte) 20, (byte) -49,
                (byte) 30, (byte) -81, (byte) -104, (byte) -39));
        register(27, new StyleGuid((int) 4074660821L, (short) 39290, (short) 17990, (byte) -93, (byte) 119, (byte) 71, (byte) 2,
                (byte) 103, (byte) 58, (byte) 114, (byte) -115));
        register(28, new StyleGuid((int) 4121631849L, (short) 28379, (short) 20468, (byte) -104, (byte) 63, (byte) 24, (byte) -67,
                (byte) 33, (byte) -98, (byte) -13, (byte) 34));
        register(29, new StyleGuid(10574933, (short) -31465, (short) 17066, (byte) -74, (byte) 20, (byte) -23, (byte) -71,
                (byte) 73, (byte) 16, (byte) -29, (byte) -109));
        register(30, new StyleGuid(2112980608, (short) -8108, (short) 16813, (byte) -117, (byte) -63, (byte) -47,
                (byte) -82, (byte) -9, (byte) 114, (byte) 68, (byte) 13));
        register(31, new StyleGuid((int) 2435615877L, (short) 20976, (short) 18718, (byte) -105, (byte) 116, (byte) 57, (byte) 0,
                (byte) -81, (byte) -17, (byte) 15, (byte) -41));
        register(32, new StyleGuid(388573742, (short) -3277, (short) 17403, (byte) -106, (byte) 33, (byte) 92, (byte) -69,
                (byte) -25, (byte) -3, (byte) -51, (byte) -53));
        register(33, new StyleGuid(1634574864, (short) -1189, (short) 16728, (byte) -75, (byte) -32, (byte) -2,
                (byte) -73, (byte) 51, (byte) -12, (byte) 25, (byte) -70));
        register(34, new StyleGuid((int) 3163156374L, (short) 36074, (short) 18175, (byte) -122, (byte) -60, (byte) 76, (byte) -32,
                (byte) -25, (byte) 96, (byte) -104, (byte) 2));
        register(35, new StyleGuid(568635044, (short) -29190, (short) 19081, (byte) -121, (byte) -21, (byte) 73,
                (byte) -61, (byte) 38, (byte) 98, (byte) -81, (byte) -32));
        register(36, new StyleGuid(1570995584, (short) 25652, (short) 17616, (byte) -96, (byte) 40, (byte) 27, (byte) 34,
                (byte) -90, (byte) -106, (byte) 0, (byte) 111));
        register(37, new StyleGuid((int) 2274996795L, (short) 60547, (short) 18054, (byte) -77, (byte) 10, (byte) 81, (byte) 36, (byte) 19,
                (byte) -75, (byte) -26, (byte) 122));
        register(38, new StyleGuid((int) 3976739558L, (short) 18170, (short) 19033, (byte) -113, (byte) -80, (byte) -97, (byte) -105,
                (byte) -21, (byte) 16, (byte) 113, (byte) -97));
        register(39, new StyleGuid((int) 3183400297L, (short) 18327, (short) 19953, (byte) -96, (byte) -12, (byte) 106, (byte) -85,
                (byte) 60, (byte) -39, (byte) -126, (byte) -40));
        register(40, new StyleGuid((int) 3903914796L, (short) 59960, (short) 20229, (byte) -70, (byte) 13, (byte) 56, (byte) -81,
                (byte) -1, (byte) -57, (byte) -66, (byte) -45));
        register(41, new StyleGuid(2034074063, (short) -27406, (short) 16410, (byte) -70, (byte) 87, (byte) -110,
                (byte) -11, (byte) -89, (byte) -78, (byte) -48, (byte) -59));
        register(42, new StyleGuid((int) 3003234337L, (short) 41471, (short) 16759, (byte) -82, (byte) -25, (byte) 118, (byte) -46,
                (byte) 18, (byte) 25, (byte) 26, (byte) 9));
        register(43, new StyleGuid((int) 2647325165L, (short) 2012, (short) 18961, (byte) -115, (byte) 127, (byte) 87, (byte) -77,
                (byte) 92, (byte) 37, (byte) 104, (byte) 46));
        register(44, new StyleGuid(535606488, (short) -9470, (short) 19910, (byte) -96, (byte) -94, (byte) 79, (byte) 46,
                (byte) -70, (byte) -31, (byte) -36, (byte) -112));
        register(45, new StyleGuid(504830259, (short) 17945, (short) 19985, (byte) -102, (byte) 63, (byte) -9, (byte) 96,
                (byte) -115, (byte) -9, (byte) 95, (byte) -128));
        register(46, new StyleGuid((int) 4206874403L, (short) 15209, (short) 18063, (byte) -74, (byte) -97, (byte) -120, (byte) -10,
                (byte) -34, (byte) 106, (byte) 114, (byte) -14));
        register(47, new StyleGuid(279033301, (short) -25703, (short) 19509, (byte) -92, (byte) 34, (byte) 41,
                (byte) -110, (byte) 116, (byte) -56, (byte) 118, (byte) 99));
        register(48, new StyleGuid((int) 2468964368L, (short) 43141, (short) 19427, (byte) -93, (byte) -25, (byte) 109, (byte) 91,
                (byte) -18, (byte) -91, (byte) -113, (byte) 53));
        register(49, new StyleGuid((int) 2395082293L, (short) 41334, (short) 16402, (byte) -68, (byte) 94, (byte) -109, (byte) 92,
                (byte) -1, (byte) -8, (byte) 112, (byte) -114));
        register(50, new StyleGuid(1847977545, (short) 16150, (short) 19970, (byte) -89, (byte) 51, (byte) 25, (byte) -46,
                (byte) -51, (byte) -65, (byte) 72, (byte) -16));
        register(51, new StyleGuid((int) 2243831356L, (short) 56279, (short) 18976, (byte) -69, (byte) 89, (byte) -86, (byte) -77,
                (byte) 10, (byte) -54, (byte) -90, (byte) 90));
        register(52, new StyleGuid((int) 3946073476L, (short) 39675, (short) 18814, (byte) -93, (byte) -109, (byte) -36, (byte) 51,
                (byte) 107, (byte) -95, (byte) -99, (byte) 46));
        register(53, new StyleGuid((int) 3952488885L, (short) 30962, (short) 16841, (byte) -122, (byte) -101, (byte) -97, (byte) 57,
                (byte) 6, (byte) 111, (byte) -127, (byte) 4));
        register(54, new StyleGuid(1958848675, (short) 12394, (short) 20151, (byte) -90, (byte) -79, (byte) 79,
                (byte) 126, (byte) 14, (byte) -71, (byte) -59, (byte) -42));
        register(55, new StyleGuid(709395234, (short) -3398, (short) 19291, (byte) -105, (byte) 72, (byte) 13, (byte) 71,
                (byte) 66, (byte) 113, (byte) -128, (byte) -113));
        register(56, new StyleGuid((int) 3618389194L, (short) 51095, (short) 18577, (byte) -66, (byte) 2, (byte) -39, (byte) 78, (byte) 67,
                (byte) 66, (byte) 91, (byte) 120));
        register(57, new StyleGuid(1775180466, (short) 6518, (short) 17666, (byte) -65, (byte) 54, (byte) 63, (byte) -11,
                (byte) -22, (byte) 33, (byte) -120, (byte) 97));
        register(58, new StyleGuid((int) 2316335190L, (short) 21844, (short) 17147, (byte) -80, (byte) 62, (byte) 57, (byte) -11,
                (byte) -37, (byte) -61, (byte) 112, (byte) -70));
        register(59, new StyleGuid(84272111, (short) 26602, (short) 17259, (byte) -105, (byte) -78, (byte) 1, (byte) 36,
                (byte) -64, (byte) 110, (byte) -67, (byte) 36));
        register(60, new StyleGuid((int) 3299939690L, (short) 14350, (short) 20344, (byte) -67, (byte) -11, (byte) -90, (byte) 6,
                (byte) -88, (byte) 8, (byte) 59, (byte) -7));
        register(61, new StyleGuid(579046383, (short) -29774, (short) 17560, (byte) -124, (byte) -89, (byte) -59,
                (byte) -123, (byte) 31, (byte) 89, (byte) 61, (byte) -15));
        register(62, new StyleGuid(383383150, (short) 24249, (short) 18562, (byte) -122, (byte) -5, (byte) -36,
                (byte) -65, (byte) 53, (byte) -29, (byte) -61, (byte) -28));
        register(63, new StyleGuid((int) 3892530808L, (short) 32605, (short) 19502, (byte) -77, (byte) 117, (byte) -4, (byte) 100,
                (byte) -78, (byte) 123, (byte) -55, (byte) 23));
        register(64, new StyleGuid(308170870, (short) 14352, (short) 18397, (byte) -73, (byte) -97, (byte) 103, (byte) 77,
                (byte) 122, (byte) -44, (byte) 12, (byte) 1));
        register(65, new StyleGuid(936281331, (short) 10435, (short) 17470, (byte) -98, (byte) -106, (byte) -103,
                (byte) -49, (byte) -126, (byte) 81, (byte) 43, (byte) 120));
        register(66, new StyleGuid((int) 3493087163L, (short) 23911, (short) 18795, (byte) -114, (byte) -121, (byte) -27, (byte) 97,
                (byte) 7, (byte) 90, (byte) -43, (byte) 92));
        register(67, new StyleGuid((int) 3911842292L, (short) 19087, (short) 17190, (byte) -95, (byte) -76, (byte) 34, (byte) -124,
                (byte) -105, (byte) 19, (byte) -35, (byte) -85));
        register(68, new StyleGuid((int) 2413052990L, (short) 63881, (short) 20420, (byte) -96, (byte) -56, (byte) -43, (byte) -94,
                (byte) -81, (byte) 31, (byte) 57, (byte) 11));
        register(69, new StyleGuid((int) 2942330963L, (short) 30321, (short) 18794, (byte) -114, (byte) 79, (byte) -33, (byte) 113,
                (byte) -8, (byte) -20, (byte) -111, (byte) -117));
        register(70, new StyleGuid(1375908042, (short) -940, (short) 17558, (byte) -117, (byte) -54, (byte) 94,
                (byte) -10, (byte) 106, (byte) -127, (byte) -115, (byte) 41));
        register(71, new StyleGuid(107000840, (short) -19505, (short) 19092, (byte) -123, (byte) -4, (byte) 43, (byte) 30,
                (byte) 10, (byte) 69, (byte) -12, (byte) -94));
        register(72, new StyleGuid((int) 2448145356L, (short) 56018, (short) 17820, (byte) -66, (byte) 46, (byte) -10, (byte) -34,
                (byte) 53, (byte) -49, (byte) -102, (byte) 40));
        register(73, new StyleGuid(1190695081, (short) 10247, (short) 20155, (byte) -72, (byte) 29, (byte) -78,
                (byte) -86, (byte) 120, (byte) -20, (byte) 127, (byte) 57));
        register(74, new StyleGuid(1607530577, (short) -5030, (short) 19768, (byte) -80, (byte) -83, (byte) -128,
                (byte) -109, (byte) -20, (byte) 16, (byte) -13, (byte) 56));
    }

    /**
     * Public and static, so ids outside this table can be added. An id getStyle has no case for,
     * such as 75, then throws ArgumentOutOfRangeException when looked up through getStyle.
     */
    public static void register(int tableStylePresetId, StyleGuid guid)
    {
        // Each map gets its own guid.copy() from a single call, so the forward and reverse entries
        // are written together.
        idsByGuid.put(guid.copy(), tableStylePresetId);
        // The reverse entry lets getGuid answer for an id without searching idsByGuid.
        guidsById.put(tableStylePresetId, guid.copy());
    }

    // Returns the GUID registered for the preset id, or the empty GUID when none is.
    public final StyleGuid getGuid(int id)
    {
        // result starts as a new StyleGuid made here and is filled only on a hit.
        StyleGuid result = new StyleGuid();
        // A one-element array serves as an out parameter; tryGetValue stores the found GUID in
        // slot 0.
        StyleGuid[] result_ref = new StyleGuid[]{result};
        // found tells a hit from a miss; on a miss, slot 0 is not used afterwards.
        boolean found = guidsById.tryGetValue(id, result_ref);
        // On a hit the stored GUID is written into result by copyTo. The caller receives result,
        // an object created in this method, not the object held in guidsById.
        if (found)
            result_ref[0].copyTo(result);
        // For example, getGuid(3) returns the GUID registered for 3, while getGuid(0) or
        // getGuid(75) returns StyleGuid.EMPTY.
        return (found) ? result : StyleGuid.EMPTY;
    }

    // Returns the preset id registered for the GUID, or -1 when none is.
    public final int getId(StyleGuid guid)
    {
        // The 0 placed in the holder is replaced by tryGetValue on a hit and ignored on a miss.
        Integer result = 0;
        Integer[] result_ref = new Integer[]{result};
        // The lookup key is guid.copy(), the same form register stores its keys in.
        boolean found = idsByGuid.tryGetValue(guid.copy(), result_ref);
        // For example, the GUID registered with id 74 gives 74, and any unregistered GUID gives
        // −1, which getStyle turns into null.
        return (found) ? result_ref[0] : -1;
    }

    @Override
    public final ParentProvider getParent()
    {
        // owner, a Presentation, is returned as the ParentProvider. This compiles only because
        // Presentation is assignable to ParentProvider.
        return owner;
    }
}
