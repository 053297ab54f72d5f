/*
 * Provides a base class whose accessors, except for a few abstract ones, return null unless a
 * subclass overrides them, so callers must treat null as meaning this node kind has no such part.
 * getChildTargets combines three of these accessors into a chain of up to three targets.
 * validateNodeType checks a child-element id against the ids allowed for the first listed class
 * this instance belongs to. It throws when the id is not allowed, and otherwise asks the
 * subclass's getChildBuilder to create the child.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;

/**
 * Subclasses must implement getChildren, getChainedNode, getFillBuilder and getChildBuilder; every
 * other method has a body here.
 */
public abstract class AnimationNode3 extends ElementBase
{
    public PercentValueAttr getXnData()
    {
        return null;
    }
    
    public ValByteElement getCommonParams()
    {
        return null;
    }
    
    public NamespacedElement.Handler2 getBehaviorParams()
    {
        return null;
    }
    
    public PercentageValue getNodeProperties()
    {
        return null;
    }
    
    public ByteValueElement2 getEffectTarget()
    {
        return null;
    }
    
    /**
     * This is the third link in getChildTargets, used only when both the target and the target
     * element are non-null.
     */
    public IntValueElement3 getTargetLayer()
    {
        return null;
    }
    
    /**
     * This is the second link in getChildTargets, ignored there unless getTarget is non-null.
     */
    public IntValueElement3 getTargetElement()
    {
        return null;
    }
    
    /**
     * Builds the target chain in a fixed order: target, then target element, then target layer.
     * Each later item is added only when every earlier one is present, so the chain stops at the
     * first null.
     */
    public IntValueElement3[] getChildTargets()
    {
        // A growable list is filled first and converted at the end because the chain length, from
        // 0 to 3, is not known ahead of time.
        final ResizableArray<IntValueElement3> list = new ResizableArray<IntValueElement3>();
        if (this.getTarget() != null) {
            list.appendItem(this.getTarget());
            // Worked example: with the target and the target layer set but the target element
            // null, the result holds only the target and has length 1.
            if (this.getTargetElement() != null) {
                list.appendItem(this.getTargetElement());
                if (this.getTargetLayer() != null) {
                    list.appendItem(this.getTargetLayer());
                }
            }
        }
        // With no target the result is an empty array, not null.
        return list.toArray(new IntValueElement3[0]);
    }
    
    public EnumValueElement4.AutoValueBuilder getRangeTargetBuilder()
    {
        return null;
    }
    
    public ValueElement3 getStyle()
    {
        return null;
    }
    
    public PercentageValue.PercentageValueBase getNodeBuilder()
    {
        return null;
    }
    
    public NumericValueElement2 getTimeline()
    {
        return null;
    }
    
    public ValueElement3.ValueElementFactory getStyleBuilderAlt()
    {
        return null;
    }
    
    public NumericValueElement2.Factory getStyleBuilder()
    {
        return null;
    }
    
    public PercentValueAttr.PercentValueAttrFactory getAttrBuilder()
    {
        return null;
    }
    
    /**
     * This is the head of the chain built by getChildTargets; when it returns null, that chain is
     * empty.
     */
    public IntValueElement3 getTarget()
    {
        return null;
    }
    
    public PlaceholderElement3 getNodeContainer()
    {
        return null;
    }
    
    public AreaValueElement getOrdering()
    {
        return null;
    }
    
    public UpDownBars.ElementFactory getBrushEntry()
    {
        return null;
    }
    
    /**
     * There is no default here, so every concrete subclass must report its own children.
     */
    public abstract SheetBase[] getChildren();
    
    public EnumValueElement4 getRangeTarget()
    {
        return null;
    }
    
    public BoolValue2 getNodeAlt1()
    {
        return null;
    }
    
    public BoolValue2 getNodeAlt2()
    {
        return null;
    }
    
    public ChartLinesElement getCoordinateAt()
    {
        return null;
    }
    
    public PathSegment.PieListBase getRootSequenceBuilder()
    {
        return null;
    }
    
    public ChartLinesElement.ChartLinesFactory getCoordinateBuilderAt()
    {
        return null;
    }
    
    public ChartLinesElement[] getCoOrdinates()
    {
        return null;
    }
    
    public IntValueElement3.ValueFactory getNrBuilder()
    {
        return null;
    }
    
    public GapWidth getTimeNode()
    {
        return null;
    }
    
    public ChartLinesElement.ChartLinesFactory getCoBuilderAlt()
    {
        return null;
    }
    
    public DataLabels.DataLabelsBuilder getMotionWindow()
    {
        return null;
    }
    
    public ChartLinesElement.ChartLinesFactory getCoordinateBuilder()
    {
        return null;
    }
    
    public abstract ChainedNode getChainedNode();
    
    public PathSegment getVmParams()
    {
        return null;
    }
    
    public BoolValue2.ValueCreator getSetBuilder()
    {
        return null;
    }
    
    public DataLabels getMotion()
    {
        return null;
    }
    
    public abstract ChainedNode.ParentSetter getFillBuilder();
    
    public AreaValueElement.AreaValueFactory getOrderedRef()
    {
        return null;
    }
    
    public UpDownBars getBrush()
    {
        return null;
    }
    
    public ValByteElement.ValByteBase getGroupParams()
    {
        return null;
    }
    
    public GapWidth getTimeNodeAlt()
    {
        return null;
    }
    
    public ChartLinesElement getCoordinate()
    {
        return null;
    }
    
    /**
     * Supplies the factory that validateNodeType uses to create the child once the id passes its
     * check.
     */
    public abstract SheetBase.SheetBaseFactory getChildBuilder();
    
    public GapWidth.GapWidthFactory getTimeNodeParams()
    {
        return null;
    }
    
    public BoolValue2 getNodeSequence()
    {
        return null;
    }
    
    public BoolValue2 getNodeAlt0()
    {
        return null;
    }
    
    public EnumValueElement getTiming()
    {
        return null;
    }
    
    public BoolValue2.ValueCreator getSetBuilderAt()
    {
        return null;
    }
    
    public GapWidth.GapWidthFactory getTimeNodeBuilder()
    {
        return null;
    }
    
    /**
     * The first class in this chain that the instance matches decides which ids are accepted, so a
     * subclass of two listed classes is judged by the earlier one. If the instance matches none of
     * the listed classes, any id throws. On success the child comes from
     * getChildBuilder().create(), so getChildBuilder must return a non-null factory for any
     * accepted id.
     */
    public final SheetBase validateNodeType(final int n) {
        // Each chart type accepts only its own range of child element ids.
        if (ObjectConverter.isInstanceOfType((Object)this, (Class)Area3DChartData.class)) {
            switch (n) {
                case 50:
                case 51:
                case 52:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)AreaChartElement.class)) {
            switch (n) {
                case 47:
                case 48:
                case 49:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)Bar3DChart.class)) {
            switch (n) {
                case 33:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18: {
                    break;
                }
                default: {
                    // Worked example: n = 40 misses every outer case, matches here, and the outer
                    // default then breaks out to the create call. n = 35 matches neither switch
                    // and throws, although BarChart below would accept it.
                    switch (n) {
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46: {
                            break;
                        }
                        default: {
                            throw new com.aspose.slides.exceptions.Exception();
                        }
                    }
                    break;
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)BarChart.class)) {
            switch (n) {
                case 0:
                case 1:
                case 2:
                case 32:
                case 34:
                case 35: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)BubbleChartData.class)) {
            switch (n) {
                case 68:
                case 69: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)DoughnutChartData.class)) {
            switch (n) {
                case 66:
                case 67: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)Line3DChartElement.class)) {
            switch (n) {
                case 25: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)LineChartData.class)) {
            switch (n) {
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)OfPieChart.class)) {
            switch (n) {
                case 28:
                case 31: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)Pie3DChartData.class)) {
            switch (n) {
                case 27:
                case 30: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)PieChartData.class)) {
            switch (n) {
                case 26:
                case 29: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)RadarChartElement.class)) {
            switch (n) {
                case 70:
                case 71:
                case 72: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)ScatterChart.class)) {
            switch (n) {
                case 53:
                case 54:
                case 55:
                case 56:
                case 57: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)StockChartData.class)) {
            switch (n) {
                case 58:
                case 59:
                case 60:
                case 61: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else if (ObjectConverter.isInstanceOfType((Object)this, (Class)Surface3DChartParser.class)) {
            switch (n) {
                case 62:
                case 63: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        else {
            // In this last branch, an instance of none of the classes tested above throws before n
            // is checked.
            if (!ObjectConverter.isInstanceOfType((Object)this, (Class)SurfaceChart.class)) {
                throw new com.aspose.slides.exceptions.Exception();
            }
            switch (n) {
                case 64:
                case 65: {
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception();
                }
            }
        }
        // Reached only when n passed the branch for this instance's class.
        return this.getChildBuilder().create();
    }
    
    public ByteValueElement2.ValueBase getTextFormat()
    {
        return null;
    }
}
