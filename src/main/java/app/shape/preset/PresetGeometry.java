/*
 * Creates the concrete preset geometry for an integer shape kind. Each kind from 1 to 187 maps to
 * one subclass, which is built around the given ShapeTransform. Subclasses pass the transform on
 * to ShapeBase and supply their outlines through getPaths. A static initializer builds an
 * AttributeNames object from a list of preset shape names when the class is first loaded.
 */
package app.shape.preset;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotImplementedException;

public abstract class PresetGeometry extends ShapeBase {

    public PresetGeometry(ShapeTransform shapeFrm) {
        super(shapeFrm);
    }

    public abstract GeometryPath getPaths();

    /**
     * A new geometry object is built on every call, and nothing is cached. Callers that need the
     * same geometry twice must keep the returned instance.
     */
    public static PresetGeometry create(int shapeType, ShapeTransform shapeFrm) {
        // Valid kinds run from 1 to 187. Kind 46 and any value outside that range produce an
        // exception instead of an object.
        switch (shapeType) {
            case 1:
                return new PlainRectangle(shapeFrm);
            case 2:
                return new HalfFrameShape(shapeFrm);
            case 3:
                return new ChordShape4(shapeFrm);
            case 4:
                return new Trapezoid(shapeFrm);
            case 5:
                return new PlainRectangleShape(shapeFrm);
            case 6:
                return new QuarterFrameShape(shapeFrm);
            case 7:
                return new ArcGeometry2(shapeFrm);
            case 8:
                return new SingleAdjustGeometry(shapeFrm);
            case 9:
                return new PieShape6(shapeFrm);
            case 10:
                return new TrapezoidShape3(shapeFrm);
            case 11:
                return new SliceShape(shapeFrm);
            case 12:
                return new PentagonShape2(shapeFrm);
            case 13:
                return new SecondZonePath(shapeFrm);
            case 14:
                return new CurvedBandShape(shapeFrm);
            case 15:
                return new OctagonShape(shapeFrm);
            case 16:
                return new CrossShape(shapeFrm);
            case 17:
                return new FrameGeometry(shapeFrm);
            case 18:
                return new CanShape(shapeFrm);
            case 19:
                return new WaveShape3(shapeFrm);
            case 20:
                return new StarShape3(shapeFrm);
            case 21:
                return new DiagonalShape(shapeFrm);
            case 22:
                return new QuadrantShape2(shapeFrm);
            case 23:
                return new StarShape6(shapeFrm);
            case 24:
                return new Star24Shape(shapeFrm);
            case 25:
                return new PlusShape2(shapeFrm);
            case 26:
                return new ArcShape4(shapeFrm);
            case 27:
                return new ShadowedTabShape(shapeFrm);
            case 28:
                return new BentArrowShape(shapeFrm);
            case 29:
                return new BendArrowShape(shapeFrm);
            case 30:
                return new RoundedCornerGeometry(shapeFrm);
            case 31:
                return new RightTriangleShape(shapeFrm);
            case 32:
                return new TriangleGeometry(shapeFrm);
            case 33:
                return new ChordShape7(shapeFrm);
            case 34:
                return new ArcShape6(shapeFrm);
            case 35:
                return new CircleGridShape(shapeFrm);
            case 36:
                return new ChordShape6(shapeFrm);
            case 37:
                return new TrapezoidShape(shapeFrm);
            case 38:
                return new TriangleShape4(shapeFrm);
            case 39:
                return new PlainRectShape(shapeFrm);
            case 40:
                return new StreamUtils(shapeFrm);
            case 41:
                return new SeventhZonePath(shapeFrm);
            case 42:
                return new DonutShape(shapeFrm);
            case 43:
                return new ChordShape5(shapeFrm);
            case 44:
                return new TwoAdjustShape2(shapeFrm);
            case 45:
                return new SplitRectGeometry(shapeFrm);
            case 46:
                // Kind 46 is inside the valid range but still throws NotImplementedException, so a
                // caller cannot rely on the range check alone to know whether create succeeds.
                throw new NotImplementedException("PresetGeometryKind.UpArrow has not been found in XML template file.");
            case 47:
                return new CircleShape(shapeFrm);
            case 48:
                return new DualAdjustGeometry(shapeFrm);
            case 49:
                return new TwoAdjustShape(shapeFrm);
            case 50:
                return new TripleSegmentShape(shapeFrm);
            case 51:
                return new Wedge(shapeFrm);
            case 52:
                return new TriangleGeometry2(shapeFrm);
            case 53:
                return new DiamondShape2(shapeFrm);
            case 54:
                return new StarFrameShape(shapeFrm);
            case 55:
                return new AdjustableFrameShape(shapeFrm);
            case 56:
                return new CurvedArrowShape2(shapeFrm);
            case 57:
                return new NoteReference(shapeFrm);
            case 58:
                return new FifthZonePath(shapeFrm);
            case 59:
                return new ChamferedFrameShape(shapeFrm);
            case 60:
                return new PieWedgeShape(shapeFrm);
            case 61:
                return new CubeGeometry(shapeFrm);
            case 62:
                return new PatternTile(shapeFrm);
            case 63:
                return new FourAdjustGeometry(shapeFrm);
            case 64:
                return new HalfFrameShape2(shapeFrm);
            case 65:
                return new ComplexPresetShape(shapeFrm);
            case 66:
                return new ComplexArcShape(shapeFrm);
            case 67:
                return new MoonShape(shapeFrm);
            case 68:
                return new SixthZonePath(shapeFrm);
            case 69:
                return new ThreeAdjustShape(shapeFrm);
            case 70:
                return new ArrowShapeBuilder(shapeFrm);
            case 71:
                return new FrameShape4(shapeFrm);
            case 72:
                return new ArcShape8(shapeFrm);
            case 73:
                return new FoldedCornerGeometry(shapeFrm);
            case 74:
                return new BlockArcShape(shapeFrm);
            case 75:
                return new TwelvePointShape(shapeFrm);
            case 76:
                return new BracketShape2(shapeFrm);
            case 77:
                return new ArcShape7(shapeFrm);
            case 78:
                return new PieShape5(shapeFrm);
            case 79:
                return new ChordShape2(shapeFrm);
            case 80:
                return new StarShape2(shapeFrm);
            case 81:
                return new ExplosionShape(shapeFrm);
            case 82:
                return new NoSymbolShape(shapeFrm);
            case 83:
                return new ComplexFrameShape(shapeFrm);
            case 84:
                return new FrameShape3(shapeFrm);
            case 85:
                return new BracketGeometry(shapeFrm);
            case 86:
                return new TwoAdjustRectShape(shapeFrm);
            case 87:
                return new CornerShape3(shapeFrm);
            case 88:
                return new ArcGeometry(shapeFrm);
            case 89:
                return new ChordShape3(shapeFrm);
            case 90:
                return new BracketShape3(shapeFrm);
            case 91:
                return new PieShape7(shapeFrm);
            case 92:
                return new ArcFrameShape(shapeFrm);
            case 93:
                return new BlockArcShape2(shapeFrm);
            case 94:
                return new BevelShape(shapeFrm);
            case 95:
                return new DonutShape3(shapeFrm);
            case 96:
                return new LineShape(shapeFrm);
            case 97:
                return new LinePathShape(shapeFrm);
            case 98:
                return new Bracket(shapeFrm);
            case 99:
                return new DoubleBracketShape(shapeFrm);
            case 100:
                return new BevelShape2(shapeFrm);
            case 101:
                return new RectShape(shapeFrm);
            case 102:
                return new HalfRoundGeometry(shapeFrm);
            case 103:
                return new DualAdjustShape(shapeFrm);
            case 104:
                return new TriangleShape5(shapeFrm);
            case 105:
                return new TrapezoidShape2(shapeFrm);
            case 106:
                return new HexagonGeometry(shapeFrm);
            case 107:
                return new DoubleBraceShape(shapeFrm);
            case 108:
                return new QuadAdjustShape(shapeFrm);
            case 109:
                return new MultiAdjustShape(shapeFrm);
            case 110:
                return new GearGeometry(shapeFrm);
            case 111:
                return new ChordShapeGeometry(shapeFrm);
            case 112:
                return new Ribbon(shapeFrm);
            case 113:
                return new NotchedShape(shapeFrm);
            case 114:
                return new ChevronGeometry(shapeFrm);
            case 115:
                return new BracketPairShape(shapeFrm);
            case 116:
                return new ChevronShape2(shapeFrm);
            case 117:
                return new CurvedCornerShape(shapeFrm);
            case 118:
                return new WaveShape(shapeFrm);
            case 119:
                return new PieShape(shapeFrm);
            case 120:
                return new CloudShape(shapeFrm);
            case 121:
                return new ArcBurstShape(shapeFrm);
            case 122:
                return new DoubleAdjustGeometry(shapeFrm);
            case 123:
                return new BevelGeometry(shapeFrm);
            case 124:
                return new ThreeSegmentArrow(shapeFrm);
            case 125:
                return new WaveGeometry(shapeFrm);
            case 126:
                return new FoldedCornerShape(shapeFrm);
            case 127:
                return new DashedArcShape(shapeFrm);
            case 128:
                return new CrossedShape(shapeFrm);
            case 129:
                return new Curve(shapeFrm);
            case 130:
                return new ArcShape(shapeFrm);
            case 131:
                return new PieShape4(shapeFrm);
            case 132:
                return new RectangleShape3(shapeFrm);
            case 133:
                return new FrameShape5(shapeFrm);
            case 134:
                return new ParallelogramShape(shapeFrm);
            case 135:
                return new GridTile(shapeFrm);
            case 136:
                return new NestedSquaresGeometry(shapeFrm);
            case 137:
                return new RectangleShape2(shapeFrm);
            case 138:
                return new FrameShapeBuilder(shapeFrm);
            case 139:
                return new StarShape(shapeFrm);
            case 140:
                return new HexagonShape(shapeFrm);
            case 141:
                return new BracketShape(shapeFrm);
            case 142:
                return new PentagonShape(shapeFrm);
            case 143:
                return new RingSegmentShape(shapeFrm);
            case 144:
                return new PlaqueShape(shapeFrm);
            case 145:
                return new StarShape5(shapeFrm);
            case 146:
                return new DonutShape2(shapeFrm);
            case 147:
                return new RingShape(shapeFrm);
            case 148:
                return new QuadrantShape(shapeFrm);
            case 149:
                return new FoldedCornerShape2(shapeFrm);
            case 150:
                return new TriangleShape3(shapeFrm);
            case 151:
                return new FirstZonePath(shapeFrm);
            case 152:
                return new SimpleGeometry(shapeFrm);
            case 153:
                return new PlaqueGeometry(shapeFrm);
            case 154:
                return new RoundRectShape(shapeFrm);
            case 155:
                return new WaveTile(shapeFrm);
            case 156:
                return new ArcRingShape(shapeFrm);
            case 157:
                return new PieShape3(shapeFrm);
            case 158:
                return new CornerShape(shapeFrm);
            case 159:
                return new CurvedShape(shapeFrm);
            case 160:
                return new HouseShape(shapeFrm);
            case 161:
                return new EndMarker(shapeFrm);
            case 162:
                return new ComplexPathShape(shapeFrm);
            case 163:
                return new CrossGeometry(shapeFrm);
            case 164:
                return new StarShape4(shapeFrm);
            case 165:
                return new DiagonalTile(shapeFrm);
            case 166:
                return new DoubleBraceGeometry(shapeFrm);
            case 167:
                return new FrameGeometry2(shapeFrm);
            case 168:
                return new FrameShape2(shapeFrm);
            case 169:
                return new ComplexPresetGeometry(shapeFrm);
            case 170:
                return new BracePairGeometry(shapeFrm);
            case 171:
                return new CubeShape(shapeFrm);
            case 172:
                return new ArrowShape2(shapeFrm);
            case 173:
                return new WaveShape5(shapeFrm);
            case 174:
                return new SpiralTile(shapeFrm);
            case 175:
                return new CloudGeometry(shapeFrm);
            case 176:
                return new PlusShape(shapeFrm);
            case 177:
                return new RectangleShape(shapeFrm);
            case 178:
                return new HeartShape(shapeFrm);
            case 179:
                return new CrossShape2(shapeFrm);
            case 180:
                return new DiamondShape(shapeFrm);
            case 181:
                return new CurvedArrowShape(shapeFrm);
            case 182:
                return new EighthZonePath(shapeFrm);
            case 183:
                return new QuadrantFrameShape(shapeFrm);
            case 184:
                return new CornerShape2(shapeFrm);
            case 185:
                return new ChartXShape(shapeFrm);
            case 186:
                return new CrossGridShape(shapeFrm);
            case 187:
                return new CircleShape2(shapeFrm);
            // Zero, negative values and anything above 187 end here with
            // ArgumentOutOfRangeException naming "kind".
            default:
                throw new ArgumentOutOfRangeException("kind");
        }
    }

    static {
        // This runs once, when the class is initialized. It passes 187 names, written in DrawingML
        // preset shape naming, to AttributeNames, and the resulting object is not kept in a field.
        new AttributeNames(
                "accentBorderCallout1",
                "accentBorderCallout2",
                "accentBorderCallout3",
                "accentCallout1",
                "accentCallout2",
                "accentCallout3",
                "actionButtonBackPrevious",
                "actionButtonBeginning",
                "actionButtonBlank",
                "actionButtonDocument",
                "actionButtonEnd",
                "actionButtonForwardNext",
                "actionButtonHelp",
                "actionButtonHome",
                "actionButtonInformation",
                "actionButtonMovie",
                "actionButtonReturn",
                "actionButtonSound",
                "arc",
                "bentArrow",
                "bentConnector2",
                "bentConnector3",
                "bentConnector4",
                "bentConnector5",
                "bentUpArrow",
                "bevel",
                "blockArc",
                "borderCallout1",
                "borderCallout2",
                "borderCallout3",
                "bracePair",
                "bracketPair",
                "callout1",
                "callout2",
                "callout3",
                "can",
                "chartPlus",
                "chartStar",
                "chartX",
                "chevron",
                "chord",
                "circularArrow",
                "cloud",
                "cloudCallout",
                "corner",
                "cornerTabs",
                "cube",
                "curvedConnector2",
                "curvedConnector3",
                "curvedConnector4",
                "curvedConnector5",
                "curvedDownArrow",
                "curvedLeftArrow",
                "curvedRightArrow",
                "curvedUpArrow",
                "decagon",
                "diagStripe",
                "diamond",
                "dodecagon",
                "donut",
                "doubleWave",
                "downArrow",
                "downArrowCallout",
                "ellipse",
                "ellipseRibbon",
                "ellipseRibbon2",
                "flowChartAlternateProcess",
                "flowChartCollate",
                "flowChartConnector",
                "flowChartDecision",
                "flowChartDelay",
                "flowChartDisplay",
                "flowChartDocument",
                "flowChartExtract",
                "flowChartInputOutput",
                "flowChartInternalStorage",
                "flowChartMagneticDisk",
                "flowChartMagneticDrum",
                "flowChartMagneticTape",
                "flowChartManualInput",
                "flowChartManualOperation",
                "flowChartMerge",
                "flowChartMultidocument",
                "flowChartOfflineStorage",
                "flowChartOffpageConnector",
                "flowChartOnlineStorage",
                "flowChartOr",
                "flowChartPredefinedProcess",
                "flowChartPreparation",
                "flowChartProcess",
                "flowChartPunchedCard",
                "flowChartPunchedTape",
                "flowChartSort",
                "flowChartSummingJunction",
                "flowChartTerminator",
                "foldedCorner",
                "frame",
                "funnel",
                "gear6",
                "gear9",
                "halfFrame",
                "heart",
                "heptagon",
                "hexagon",
                "homePlate",
                "horizontalScroll",
                "irregularSeal1",
                "irregularSeal2",
                "leftArrow",
                "leftArrowCallout",
                "leftBrace",
                "leftBracket",
                "leftCircularArrow",
                "leftRightArrow",
                "leftRightArrowCallout",
                "leftRightCircularArrow",
                "leftRightRibbon",
                "leftRightUpArrow",
                "leftUpArrow",
                "lightningBolt",
                "line",
                "lineInv",
                "mathDivide",
                "mathEqual",
                "mathMinus",
                "mathMultiply",
                "mathNotEqual",
                "mathPlus",
                "moon",
                "nonIsoscelesTrapezoid",
                "noSmoking",
                "notchedRightArrow",
                "octagon",
                "parallelogram",
                "pentagon",
                "pie",
                "pieWedge",
                "plaque",
                "plaqueTabs",
                "plus",
                "quadArrow",
                "quadArrowCallout",
                "rect",
                "ribbon",
                "ribbon2",
                "rightArrow",
                "rightArrowCallout",
                "rightBrace",
                "rightBracket",
                "round1Rect",
                "round2DiagRect",
                "round2SameRect",
                "roundRect",
                "rtTriangle",
                "smileyFace",
                "snip1Rect",
                "snip2DiagRect",
                "snip2SameRect",
                "snipRoundRect",
                "squareTabs",
                "star10",
                "star12",
                "star16",
                "star24",
                "star32",
                "star4",
                "star5",
                "star6",
                "star7",
                "star8",
                "straightConnector1",
                "stripedRightArrow",
                "sun",
                "swooshArrow",
                "teardrop",
                "trapezoid",
                "triangle",
                "upArrow",
                "upArrowCallout",
                "upDownArrow",
                "upDownArrowCallout",
                "uturnArrow",
                "verticalScroll",
                "wave",
                "wedgeEllipseCallout",
                "wedgeRectCallout",
                "wedgeRoundRectCallout"
        );
    }
}
