/*
 * Reads and writes slide layout parts. readLayout scans the parsed XML for sldLayout elements and
 * builds a LayoutSlide for each. It copies the common slide data, colour map override, transition,
 * optional timing, header and footer, and the extension list and flags into the layout's
 * background settings, then reads the theme override. writeLayout performs the reverse mapping and
 * serializes a single sldLayout element between beginWrite and endWrite. The flag pairs
 * (showMasterPhAnim to visible, matchingName to label, preserve to isItalic, userDrawn to
 * isUnderline) appear in both methods and must stay matched.
 */
package app.chart2;

import app.contenttype.ContentPart;
import odf.elements.SlideLayout;

public class SlideLayoutPart extends ShapeTreeWriter {

    public SlideLayoutPart(ContentPart part, MediaCache2 cache, StyleHost stylesHost) {
        super(part, cache, stylesHost);
    }

    public SlideLayoutPart(ContentPart part, MediaCache cache) {
        super(part, cache);
    }

    /**
     * outValue[0] stays null when the part holds no sldLayout element. If there are several, only
     * the last one is kept. The node is the master the layout belongs to.
     */
    public final void readLayout(LayoutNode4 node, TextFormat[] outValue) {
        // The VML drawing is loaded before the XML scan begins.
        loadVmlDrawing();
        outValue[0] = null;
        while (parsedTree.read()) {
            if (parsedTree.getNodeType() == 1 && ("sldLayout".equals(parsedTree.getLocalName()))) {
                SlideLayout slideLayout = new SlideLayout(parsedTree);
                outValue[0] = new LayoutSlide(node, slideLayout.type);
                SheetUtil.readCommonSlideData(outValue[0], slideLayout.commonSlideData, shapeBuilder);
                ClrMappingHelper.readClrMappingElement(((LayoutSlide) outValue[0]).placeholders.holder, slideLayout.colorMapOverride);
                TransitionMapper.readTransition(outValue[0].getTransition(), slideLayout.transition, getAutoShape());
                outValue[0].setEnabled(slideLayout.showMasterSp);

                StyleHost styleHost = outValue[0];
                ShapeSettings layoutData = ((LayoutSlide) styleHost).getBackground2();
                // Timing is optional; without it the layout's timeline is not read and the
                // background timing fields keep their previous values.
                if (slideLayout.timing != null) {
                    layoutData.layout = slideLayout.timing;
                    ValueHolder valueHolder = new ValueHolder(shapeBuilder.m_Database, shapeBuilder.m_NamedBlocks);
                    TimingUtils.readTimeline(styleHost.getTimeline(), slideLayout.timing, valueHolder);
                    layoutData.buildList = slideLayout.timing.buildList;
                    layoutData.timingExtensionList = slideLayout.timing.extensionList;
                }

                MathUtils.readHeaderFooter(layoutData.extraData, slideLayout.headerFooter);

                layoutData.fillData = slideLayout.extensionList;

                layoutData.visible = slideLayout.showMasterPhAnim;
                layoutData.label = slideLayout.matchingName;
                layoutData.isItalic = slideLayout.preserve;
                layoutData.isUnderline = slideLayout.userDrawn;

                // The theme override is read after the color map override, as the slide and notes
                // readers do.
                readThemeOverride(((LayoutSlide) outValue[0]).getFormatSource());
            }
        }
        // Runs once after the whole part has been read.
        markIgnored();
    }

    public final void writeLayout(TextFormat layout) {
        beginWrite();
        SlideLayout slideLayout = new SlideLayout();

        // The part is registered in the frame cache and shape ids are assigned before anything
        // that may reference them is written.
        getTextShape().frameCache.put(layout, (ContentPart) part);
        assignShapeIds(((SlideElement2) layout).groupShape.getNumberFormats(), writeContext);
        ObjectRegistry sharedData = writeContext;
        LayoutSlide styleHost3 = (LayoutSlide) layout;
        ShapeSettings background2 = styleHost3.getBackground2();
        // Make sure the timing element exists before it is filled.
        if (slideLayout.timing == null) {
            slideLayout.timing = new odf.elements.SlideTimingElement();
        }
        // The timeline is written even when it is empty, and the stored build list and timing
        // extension list are then placed on the same timing element.
        TimingUtils.writeTimeline(layout.getTimeline(), ((SlideElement2) layout).groupShape.getNumberFormats(), slideLayout.timing, new ObjectIdSet(sharedData.owner, sharedData.forward));
        slideLayout.timing.buildList = background2.buildList;
        slideLayout.timing.extensionList = background2.timingExtensionList;

        SheetUtil.writeCommonSlideData(layout, slideLayout.commonSlideData, writeContext);
        ClrMappingHelper.readClrMappingOverride(((LayoutSlide) layout).placeholders.holder, slideLayout.colorMapOverrideAdder.create());
        TransitionMapper.applyTransition(layout.getTransition(), slideLayout.transitionAdder, writeContext.owner);
        slideLayout.type = layout.getAlpha();
        slideLayout.showMasterSp = layout.isEnabled();

        MathUtils.writeHeaderFooter(background2.extraData, slideLayout.headerFooterAdder);
        slideLayout.extensionListSetter.set(background2.fillData);

        slideLayout.showMasterPhAnim = background2.visible;
        slideLayout.matchingName = background2.label;
        slideLayout.preserve = background2.isItalic;
        slideLayout.userDrawn = background2.isUnderline;
        // Serializes the filled element as sldLayout; endWrite closes what beginWrite opened.
        slideLayout.writeContent(null, xmlStream, "sldLayout");
        endWrite();
    }
}
