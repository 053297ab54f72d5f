/*
 * Reads a slide master part into a layout node. startReading and endReading bracket a scan of the
 * parsed XML, and each sldMaster element found is copied into the node and its master data: common
 * slide data, color mapping, transition, text styles, timing, header and footer, and extension
 * lists. Each slide layout that the master references is then read from its own part and given an
 * id according to the shared counter. The layout is registered in resourceMap under its part path
 * and removed from the pending nested map for this part.
 */
package app.chart2;

import app.collections2.SortedDictionary;
import app.contenttype.ContentPart;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import odf.elements.SlideLayoutIdElement;
import odf.elements.SlideLayoutIdListParser;
import odf.elements.SlideMaster;
import odf.elements.SlideMasterTextStyles;

public class MasterSlideReader extends ShapeTreeWriter
{
    public MasterSlideReader(ContentPart part, MediaCache2 cache, StyleHost host)
    {
        super(part, cache, host);
    }

    public MasterSlideReader(ContentPart part, MediaCache widget)
    {
        super(part, widget);
    }

    /**
     * The node must be a MasterSlide and a SlideElement2, because both casts below are applied to
     * it; every sldMaster element met in the scan is processed.
     */
    public final void readMaster(LayoutNode4 layoutNode)
    {
        this.startReading();
        while (this.parsedTree.read())
        {
            // Matching is by local name, so the element's namespace prefix does not affect it.
            if (this.parsedTree.getNodeType() == 1 && "sldMaster".equals( this.parsedTree.getLocalName()))
            {
                SlideMaster slideMaster = new SlideMaster(this.parsedTree);
           
                SheetUtil.readCommonSlideData(layoutNode, slideMaster.commonSlideData, this.shapeBuilder);
            
                ClrMappingHelper.saveClrMappingFromShape(layoutNode.getColorMap(), slideMaster.colorMapping);
                TransitionMapper.readTransition(layoutNode.getTransition(), slideMaster.transition, this.getAutoShape());
              
                // The title, body and other styles go into the node's shadow, effect and fill
                // formats; all three are skipped when the master has no text styles.
                if (slideMaster.textStyles != null)
                {
                    OleShapeUtil.readTextStyle(layoutNode.getShadowFormat(), slideMaster.textStyles.titleStyle, this.getAutoShape());
                    OleShapeUtil.readTextStyle(layoutNode.getEffectFormat(), slideMaster.textStyles.bodyStyle, this.getAutoShape());
                    OleShapeUtil.readTextStyle(layoutNode.getFillFormat(), slideMaster.textStyles.otherStyle, this.getAutoShape());
                }
                layoutNode.setVisible(slideMaster.preserveFlag);

                MasterSlideData masterSlide = ((MasterSlide)layoutNode).getMasterData();
                // The same timing object is stored here and also read into the node's timeline
                // just below.
                masterSlide.layout = slideMaster.timing;
                
                //Read the slide animations.              
                ValueHolder revision = new ValueHolder(this.shapeBuilder.m_Database, this.shapeBuilder.m_NamedBlocks);
                TimingUtils.readTimeline(layoutNode.getTimeline(), slideMaster.timing, revision);

                MathUtils.copyHeaderFooter(masterSlide.textStyle, slideMaster.headerFooter);
                masterSlide.lineFormat = slideMaster.extList;
                SlideMasterTextStyles textStyles = slideMaster.textStyles;
                if (textStyles != null)
                {
                    masterSlide.fillFormat = textStyles.extLst;
                }
                
                // tryGetValue fills the holder through an out-parameter; map stays null when no
                // entry exists for this part's path.
                SortedDictionary[] tempMap = { null };
                this.getAutoShape().nestedMaps.tryGetValue(((ContentPart)this.part).path, tempMap);
                SortedDictionary map = tempMap[0];

                SlideLayoutIdListParser slideLayoutIdElement = slideMaster.layoutIdList;
                
                if (slideLayoutIdElement != null)
                {
                    // Iterates over an array copy of the layout id list.
                    for (SlideLayoutIdElement rel : slideLayoutIdElement.layoutIds.toArray(new SlideLayoutIdElement[0]))
                    {  
                        String rId = rel.rId;
                        // The layout's rId is resolved through the shared relationships to the
                        // part that holds the layout.
                        ContentPart sLayoutPart = this.getAutoShape().relationships.getById(rId).getTargetPart();
            
                        SlideLayoutPart slidePart = new SlideLayoutPart(sLayoutPart, this.getAutoShape());

                        TextFormat[] slideTmp = { null };
                        // readLayout returns the created layout through slideTmp[0].
                        slidePart.readLayout(layoutNode, slideTmp);
                        TextFormat slide = slideTmp[0];
                        // The shared counter picks the id mode: 0 keeps the id from the
                        // relationship entry, 1 allocates a fresh id from the presentation model,
                        // 2 and 3 leave the id unchanged, and any other value throws.
                        switch (this.getAutoShape().counter)
                        {
                            case 0:
                                ((LayoutSlide) slide).getBackground2().id = rel.id;  
                                break;
                            case 1:
                                ((LayoutSlide) slide).getBackground2().id = ((SlideElement2) layoutNode).getPresentation().model.allocateId();
                                break;
                            case 2:
                            case 3:
                                break;
                            default:
                                throw new ArgumentOutOfRangeException();
                        }
                        ((SlideElement2) layoutNode).getPresentation().model.reserveId(rel.id);
                        this.getAutoShape().resourceMap.put(sLayoutPart.path, slide);              
                        ((LayoutSlide) slide).getBackground2().extList = rel.extList;
                        if (map != null)
                        {
                            // Each layout read here is removed from the map, so afterwards the map
                            // holds only paths this master did not list.
                            map.removeKey(sLayoutPart.path);
                        }
                    }
                }                           
           
                // Runs once per sldMaster element, after all of its layouts have been read.
                this.writeGroupProperties(layoutNode.getThemeHolder());
            }
        }
        this.endReading();              
    }
}
