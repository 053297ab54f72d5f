package app.chart2;

import app.text.EnumBase;
import app.text.EnumBase.PlainEnumInfo;

/**
 * The shape types: -1 not defined, 0 custom geometry, then the DrawingML preset shapes numbered
 * from 1 in the order of the ECMA-376 preset shape list (1 line, 5 rect, 44 rightArrow, 96
 * straightConnector1), the numbers ComponentCache keeps a geometry for.
 */
public final class ComponentProvider extends EnumBase {

    /** The preset names; name i stands for the value i + 1. */
    public static final String[] PRESET_NAMES = {
        "line", "lineInv", "triangle", "rtTriangle", "rect", "diamond", "parallelogram", "trapezoid",
        "nonIsoscelesTrapezoid", "pentagon", "hexagon", "heptagon", "octagon", "decagon", "dodecagon",
        "star4", "star5", "star6", "star7", "star8", "star10", "star12", "star16", "star24", "star32",
        "roundRect", "round1Rect", "round2SameRect", "round2DiagRect", "snipRoundRect", "snip1Rect",
        "snip2SameRect", "snip2DiagRect", "plaque", "ellipse", "teardrop", "homePlate", "chevron",
        "pieWedge", "pie", "blockArc", "donut", "noSmoking", "rightArrow", "leftArrow", "upArrow",
        "downArrow", "stripedRightArrow", "notchedRightArrow", "bentUpArrow", "leftRightArrow",
        "upDownArrow", "leftUpArrow", "leftRightUpArrow", "quadArrow", "leftArrowCallout",
        "rightArrowCallout", "upArrowCallout", "downArrowCallout", "leftRightArrowCallout",
        "upDownArrowCallout", "quadArrowCallout", "bentArrow", "uturnArrow", "circularArrow",
        "leftCircularArrow", "leftRightCircularArrow", "curvedRightArrow", "curvedLeftArrow",
        "curvedUpArrow", "curvedDownArrow", "swooshArrow", "cube", "can", "lightningBolt", "heart", "sun",
        "moon", "smileyFace", "irregularSeal1", "irregularSeal2", "foldedCorner", "bevel", "frame",
        "halfFrame", "corner", "diagStripe", "chord", "arc", "leftBracket", "rightBracket", "leftBrace",
        "rightBrace", "bracketPair", "bracePair", "straightConnector1", "bentConnector2", "bentConnector3",
        "bentConnector4", "bentConnector5", "curvedConnector2", "curvedConnector3", "curvedConnector4",
        "curvedConnector5", "callout1", "callout2", "callout3", "accentCallout1", "accentCallout2",
        "accentCallout3", "borderCallout1", "borderCallout2", "borderCallout3", "accentBorderCallout1",
        "accentBorderCallout2", "accentBorderCallout3", "wedgeRectCallout", "wedgeRoundRectCallout",
        "wedgeEllipseCallout", "cloudCallout", "cloud", "ribbon", "ribbon2", "ellipseRibbon",
        "ellipseRibbon2", "leftRightRibbon", "verticalScroll", "horizontalScroll", "wave", "doubleWave",
        "plus", "flowChartProcess", "flowChartDecision", "flowChartInputOutput",
        "flowChartPredefinedProcess", "flowChartInternalStorage", "flowChartDocument",
        "flowChartMultidocument", "flowChartTerminator", "flowChartPreparation", "flowChartManualInput",
        "flowChartManualOperation", "flowChartConnector", "flowChartPunchedCard", "flowChartPunchedTape",
        "flowChartSummingJunction", "flowChartOr", "flowChartCollate", "flowChartSort", "flowChartExtract",
        "flowChartMerge", "flowChartOfflineStorage", "flowChartOnlineStorage", "flowChartMagneticTape",
        "flowChartMagneticDisk", "flowChartMagneticDrum", "flowChartDisplay", "flowChartDelay",
        "flowChartAlternateProcess", "flowChartOffpageConnector", "actionButtonBlank", "actionButtonHome",
        "actionButtonHelp", "actionButtonInformation", "actionButtonForwardNext",
        "actionButtonBackPrevious", "actionButtonEnd", "actionButtonBeginning", "actionButtonReturn",
        "actionButtonDocument", "actionButtonSound", "actionButtonMovie", "gear6", "gear9", "funnel",
        "mathPlus", "mathMinus", "mathMultiply", "mathDivide", "mathEqual", "mathNotEqual", "cornerTabs",
        "squareTabs", "plaqueTabs", "chartX", "chartStar", "chartPlus"
    };

    static {
        register(new PlainEnumInfo(ComponentProvider.class, Integer.class) {
            {
                nameValues.put("NotDefined", -1L);
                nameValues.put("Custom", 0L);
                for (int i = 0; i < PRESET_NAMES.length; i++)
                    nameValues.put(PRESET_NAMES[i], i + 1L);
                names = null;
            }
        });
    }
}
