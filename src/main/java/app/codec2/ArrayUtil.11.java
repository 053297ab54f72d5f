package app.codec2;

import app.helpers.Calculations;
import app.layout.AbstractDocxWriter;
import app.layout.AttributeSet4;
import app.layout.BorderSpec;
import app.layout.ChartEnums;
import app.layout.DocxWriter;
import app.layout.DrawingNamespaces;
import app.layout.ErrorBars;
import app.layout.ExtLstWriter;
import app.layout.Namespaces;
import app.layout.ParagraphFormat;
import app.layout.ShapeNode;
import app.layout.SlotHolder;
import app.layout.StyleProperties;
import app.layout.StyleTriple;
import app.layout.XmlAttributeWriter;

public abstract class ArrayUtil {

    /**
     * Writes a chart errBars element; a null errorBars writes nothing. Children follow the schema
     * sequence: errDir, errBarType, errValType, noEndCap, plus, minus, val, spPr, extLst.
     * Reordering the calls below breaks that sequence.
     */
    public static void writeErrBars(ErrorBars errorBars, AbstractDocxWriter writer) throws Exception {
        if (errorBars == null) {
            return;
        }
        DocxWriter docxWriter = writer.currentPart;

        docxWriter.startElement(qualifyName("errBars", false));
        // errDir is left out when valueSource is 1. Any other value is written through
        // ChartEnums.xyAxis.
        if (errorBars.valueSource != 1) {
            docxWriter.writeElement(qualifyName("errDir", false), "val", ChartEnums.xyAxis.nameOf(errorBars.valueSource, ""));
        }
        // errBarType is read from seriesIndex and errValType from errorMode. noEndCap takes the
        // enabled flag as its value.
        docxWriter.writeElement(qualifyName("errBarType", false), "val", ChartEnums.errorBarType.nameOf(errorBars.seriesIndex, ""));
        docxWriter.writeElement(qualifyName("errValType", false), "val", ChartEnums.errorValueType.nameOf(errorBars.errorMode, ""));
        docxWriter.writeElement(qualifyName("noEndCap", false), "val", errorBars.enabled);
        writeSeriesElement(qualifyName("plus", false), errorBars.getCustomPlus(), writer);
        writeSeriesElement(qualifyName("minus", false), errorBars.getCustomMinus(), writer);
        // val is written only when amount is set, as MathUtil2.isUnset decides. An unset amount
        // leaves the element out entirely.
        if (!MathUtil2.isUnset(errorBars.amount)) {
            docxWriter.writeElement(qualifyName("val", false), "val", errorBars.amount);
        }
        writeShapeProperties(errorBars.getStyle(), writer, false, null);
        ExtLstWriter.writeExtListWithNamespace(suffixFor(false), null, errorBars.extensions, writer);

        qualifyName("errBars", false);
        docxWriter.endElement(false);
    }

    /**
     * Writes <prefix>:rot, so prefix "a" gives a:rot. Its lat, lon and rev come from the triple's
     * primary, secondary and tertiary values in that order. A null triple writes nothing.
     */
    public static void writeRotation(String prefix, StyleTriple styleTriple, XmlAttributeWriter xmlAttributeWriter) {
        if (styleTriple == null) {
            return;
        }
        xmlAttributeWriter.startElement(StringUtils2.format("{0}:rot", prefix));
        xmlAttributeWriter.writeVal(DrawingNamespaces.qualifyName(prefix, "lat"), styleTriple.primary.value);
        xmlAttributeWriter.writeVal(DrawingNamespaces.qualifyName(prefix, "lon"), styleTriple.secondary.value);
        xmlAttributeWriter.writeVal(DrawingNamespaces.qualifyName(prefix, "rev"), styleTriple.tertiary.value);
        xmlAttributeWriter.endElement(false);
    }

    /**
     * Copies the four border sides read from styleProperties into the paragraph format's helper.
     * The side indices are 1 left, 2 right, 3 top and 0 bottom. A side marked unset is skipped, so
     * the helper keeps what it already held for that side.
     */
    public static void applyInsets(StyleProperties styleProperties, ParagraphFormat paragraphFormat) throws Exception {
        BorderSpec left = BorderSpec.readBorder(styleProperties, 1);
        if (!left.unset) left.writeTo(paragraphFormat.getHelper().getLeft());

        BorderSpec right = BorderSpec.readBorder(styleProperties, 2);
        if (!right.unset) right.writeTo(paragraphFormat.getHelper().getRight());

        BorderSpec top = BorderSpec.readBorder(styleProperties, 3);
        if (!top.unset) top.writeTo(paragraphFormat.getHelper().getTop());

        BorderSpec bottom = BorderSpec.readBorder(styleProperties, 0);
        if (!bottom.unset) bottom.writeTo(paragraphFormat.getHelper().getBottom());
    }

    /**
     * Writes w:drawing with a wp:inline or wp:anchor child built from the shape's keyed
     * properties, up to and including wp:cNvGraphicFramePr. Both w:drawing and the inline or
     * anchor element are still open on return, so the caller must write the graphic and then close
     * both.
     */
    public static void writeDrawing2(ShapeNode shapeNode, AbstractDocxWriter writer) throws Exception {
        DocxWriter docxWriter = writer.currentPart;

        docxWriter.startElement("w:drawing");
        SlotHolder slots = new SlotHolder();

        AttributeSet4 styleHolder = shapeNode.attributes;
        int count = styleHolder.getCount();
        // Copy each drawing property into its slot by key.
        for (int index = 0; index < count; index++) {
            // Keys not listed in the switch are dropped. If a key occurs twice, the later value
            // overwrites the earlier one.
            int key = styleHolder.keyAt(index);
            Object value = styleHolder.valueAt(index);
            switch (key) {
                case 4: slots.property4 = value; break;
                case 118: slots.property118 = value; break;
                case 119: slots.property119 = value; break;
                case 120: slots.noChangeAspect = value; break;
                case 121: slots.noMove = value; break;
                case 122: slots.noSelect = value; break;
                case 123: slots.property123 = value; break;
                case 124: slots.property124 = value; break;
                case 125: slots.property125 = value; break;
                case 126: slots.property126 = value; break;
                case 127: slots.noGroup = value; break;
                case 128: slots.property128 = value; break;
                case 129: slots.property129 = value; break;
                case 130: slots.property130 = value; break;
                case 131: slots.property131 = value; break;
                case 132: slots.property132 = value; break;
                case 133: slots.property133 = value; break;
                case 134: slots.property134 = value; break;
                case 135: slots.property135 = value; break;
                case 136: slots.property136 = value; break;
                case 137: slots.property137 = value; break;
                case 138: slots.property138 = value; break;
                case 139: slots.property139 = value; break;
                case 140: slots.property140 = value; break;
                case 141: slots.property141 = value; break;
                case 142: slots.property142 = value; break;
                case 187: slots.property187 = value; break;
                case 188: slots.property188 = value; break;
                case 189: slots.property189 = value; break;
                case 190: slots.property190 = value; break;
                case 191: slots.property191 = value; break;
                case 192: slots.property192 = value; break;
                case 193: slots.property193 = value; break;
                case 194: slots.property194 = value; break;
                case 195: slots.property195 = value; break;
                case 196: slots.property196 = value; break;
                case 197: slots.property197 = value; break;
                case 198: slots.property198 = value; break;
                case 240: slots.property240 = value; break;
                case 241: slots.property241 = value; break;
                case 242: slots.property242 = value; break;
                case 243: slots.property243 = value; break;
                case 244: slots.property244 = value; break;
                case 245: slots.property245 = value; break;
                case 246: slots.property246 = value; break;
                case 247: slots.property247 = value; break;
                case 248: slots.property248 = value; break;
                case 249: slots.property249 = value; break;
                case 250: slots.property250 = value; break;
                case 251: slots.property251 = value; break;
                case 252: slots.property252 = value; break;
                case 253: slots.property253 = value; break;
                case 254: slots.property254 = value; break;
                case 255: slots.property255 = value; break;
                case 256: slots.property256 = value; break;
                case 257: slots.property257 = value; break;
                case 258: slots.property258 = value; break;
                case 259: slots.property259 = value; break;
                case 260: slots.property260 = value; break;
                case 261: slots.property261 = value; break;
                case 263: slots.property263 = value; break;
                case 264: slots.property264 = value; break;
                case 265: slots.property265 = value; break;
                case 266: slots.property266 = value; break;
                case 267: slots.property267 = value; break;
                case 268: slots.property268 = value; break;
                case 269: slots.property269 = value; break;
                case 270: slots.property270 = value; break;
                case 277: slots.property277 = value; break;
                case 279: slots.property279 = value; break;
                case 282: slots.property282 = value; break;
                case 283: slots.property283 = value; break;
                case 284: slots.property284 = value; break;
                case 285: slots.property285 = value; break;
                case 286: slots.property286 = value; break;
                case 287: slots.property287 = value; break;
                case 313: slots.property313 = value; break;
                case 316: slots.property316 = value; break;
                case 317: slots.property317 = value; break;
                case 318: slots.property318 = value; break;
                case 319: slots.property319 = value; break;
                case 325: slots.property325 = value; break;
                case 326: slots.property326 = value; break;
                case 327: slots.property327 = value; break;
                case 328: slots.property328 = value; break;
                case 329: slots.property329 = value; break;
                case 330: slots.property330 = value; break;
                case 331: slots.property331 = value; break;
                case 332: slots.property332 = value; break;
                case 333: slots.property333 = value; break;
                case 334: slots.property334 = value; break;
                case 335: slots.property335 = value; break;
                case 336: slots.property336 = value; break;
                case 337: slots.property337 = value; break;
                case 338: slots.property338 = value; break;
                case 339: slots.property339 = value; break;
                case 340: slots.property340 = value; break;
                case 341: slots.property341 = value; break;
                case 342: slots.property342 = value; break;
                case 343: slots.property343 = value; break;
                case 344: slots.property344 = value; break;
                case 378: slots.property378 = value; break;
                case 379: slots.property379 = value; break;
                case 380: slots.property380 = value; break;
                case 381: slots.property381 = value; break;
                case 382: slots.property382 = value; break;
                case 383: slots.property383 = value; break;
                case 384: slots.property384 = value; break;
                case 385: slots.property385 = value; break;
                case 386: slots.property386 = value; break;
                case 387: slots.property387 = value; break;
                case 388: slots.property388 = value; break;
                case 389: slots.property389 = value; break;
                case 391: slots.property391 = value; break;
                case 392: slots.property392 = value; break;
                case 393: slots.property393 = value; break;
                case 394: slots.property394 = value; break;
                case 395: slots.property395 = value; break;
                case 396: slots.property396 = value; break;
                case 397: slots.property397 = value; break;
                case 398: slots.property398 = value; break;
                case 399: slots.property399 = value; break;
                case 400: slots.property400 = value; break;
                case 401: slots.property401 = value; break;
                case 402: slots.property402 = value; break;
                case 403: slots.property403 = value; break;
                case 404: slots.property404 = value; break;
                case 405: slots.property405 = value; break;
                case 406: slots.property406 = value; break;
                case 407: slots.property407 = value; break;
                case 408: slots.property408 = value; break;
                case 409: slots.property409 = value; break;
                case 410: slots.property410 = value; break;
                case 411: slots.property411 = value; break;
                case 412: slots.property412 = value; break;
                case 414: slots.property414 = value; break;
                case 415: slots.property415 = value; break;
                case 416: slots.property416 = value; break;
                case 417: slots.property417 = value; break;
                case 418: slots.property418 = value; break;
                case 419: slots.property419 = value; break;
                case 420: slots.property420 = value; break;
                case 421: slots.property421 = value; break;
                case 422: slots.property422 = value; break;
                case 423: slots.property423 = value; break;
                case 441: slots.property441 = value; break;
                case 442: slots.property442 = value; break;
                case 443: slots.property443 = value; break;
                case 444: slots.property444 = value; break;
                case 445: slots.property445 = value; break;
                case 446: slots.property446 = value; break;
                case 447: slots.property447 = value; break;
                case 448: slots.property448 = value; break;
                case 449: slots.property449 = value; break;
                case 450: slots.property450 = value; break;
                case 451: slots.property451 = value; break;
                case 452: slots.property452 = value; break;
                case 454: slots.property454 = value; break;
                case 455: slots.property455 = value; break;
                case 456: slots.property456 = value; break;
                case 457: slots.property457 = value; break;
                case 458: slots.property458 = value; break;
                case 459: slots.property459 = value; break;
                case 460: slots.property460 = value; break;
                case 461: slots.property461 = value; break;
                case 462: slots.property462 = value; break;
                case 463: slots.property463 = value; break;
                case 464: slots.property464 = value; break;
                case 465: slots.property465 = value; break;
                case 466: slots.property466 = value; break;
                case 467: slots.property467 = value; break;
                case 468: slots.property468 = value; break;
                case 469: slots.property469 = value; break;
                case 470: slots.property470 = value; break;
                case 471: slots.property471 = value; break;
                case 473: slots.property473 = value; break;
                case 474: slots.property474 = value; break;
                case 475: slots.property475 = value; break;
                case 476: slots.property476 = value; break;
                case 477: slots.property477 = value; break;
                case 478: slots.property478 = value; break;
                case 479: slots.property479 = value; break;
                case 480: slots.property480 = value; break;
                case 481: slots.property481 = value; break;
                case 482: slots.property482 = value; break;
                case 503: slots.property503 = value; break;
                case 504: slots.property504 = value; break;
                case 505: slots.property505 = value; break;
                case 506: slots.property506 = value; break;
                case 507: slots.property507 = value; break;
                case 508: slots.property508 = value; break;
                case 509: slots.property509 = value; break;
                case 510: slots.property510 = value; break;
                case 511: slots.property511 = value; break;
                case 512: slots.property512 = value; break;
                case 513: slots.property513 = value; break;
                case 514: slots.property514 = value; break;
                case 515: slots.property515 = value; break;
                case 516: slots.property516 = value; break;
                case 517: slots.property517 = value; break;
                case 518: slots.property518 = value; break;
                case 519: slots.property519 = value; break;
                case 520: slots.property520 = value; break;
                case 521: slots.property521 = value; break;
                case 522: slots.property522 = value; break;
                case 523: slots.property523 = value; break;
                case 524: slots.property524 = value; break;
                case 525: slots.property525 = value; break;
                case 526: slots.property526 = value; break;
                case 527: slots.property527 = value; break;
                case 528: slots.property528 = value; break;
                case 529: slots.property529 = value; break;
                case 530: slots.property530 = value; break;
                case 531: slots.property531 = value; break;
                case 532: slots.property532 = value; break;
                case 533: slots.property533 = value; break;
                case 534: slots.property534 = value; break;
                case 535: slots.property535 = value; break;
                case 536: slots.property536 = value; break;
                case 537: slots.property537 = value; break;
                case 538: slots.property538 = value; break;
                case 539: slots.property539 = value; break;
                case 574: slots.property574 = value; break;
                case 575: slots.property575 = value; break;
                case 576: slots.property576 = value; break;
                case 577: slots.property577 = value; break;
                case 578: slots.property578 = value; break;
                case 579: slots.property579 = value; break;
                case 580: slots.property580 = value; break;
                case 581: slots.property581 = value; break;
                case 582: slots.property582 = value; break;
                case 583: slots.property583 = value; break;
                case 584: slots.property584 = value; break;
                case 585: slots.property585 = value; break;
                case 586: slots.property586 = value; break;
                case 587: slots.property587 = value; break;
                case 639: slots.property639 = value; break;
                case 640: slots.property640 = value; break;
                case 641: slots.property641 = value; break;
                case 642: slots.property642 = value; break;
                case 643: slots.property643 = value; break;
                case 644: slots.property644 = value; break;
                case 645: slots.property645 = value; break;
                case 646: slots.property646 = value; break;
                case 647: slots.property647 = value; break;
                case 648: slots.property648 = value; break;
                case 649: slots.property649 = value; break;
                case 650: slots.property650 = value; break;
                case 651: slots.property651 = value; break;
                case 652: slots.property652 = value; break;
                case 653: slots.property653 = value; break;
                case 663: slots.property663 = value; break;
                case 666: slots.property666 = value; break;
                case 700: slots.property700 = value; break;
                case 701: slots.property701 = value; break;
                case 702: slots.property702 = value; break;
                case 703: slots.property703 = value; break;
                case 704: slots.property704 = value; break;
                case 705: slots.property705 = value; break;
                case 706: slots.property706 = value; break;
                case 707: slots.property707 = value; break;
                case 708: slots.property708 = value; break;
                case 709: slots.property709 = value; break;
                case 710: slots.property710 = value; break;
                case 711: slots.property711 = value; break;
                case 712: slots.property712 = value; break;
                case 713: slots.property713 = value; break;
                case 714: slots.property714 = value; break;
                case 715: slots.property715 = value; break;
                case 716: slots.property716 = value; break;
                case 717: slots.property717 = value; break;
                case 718: slots.property718 = value; break;
                case 719: slots.property719 = value; break;
                case 720: slots.property720 = value; break;
                case 721: slots.property721 = value; break;
                case 722: slots.property722 = value; break;
                case 723: slots.property723 = value; break;
                case 724: slots.property724 = value; break;
                case 725: slots.property725 = value; break;
                case 726: slots.property726 = value; break;
                case 727: slots.property727 = value; break;
                case 728: slots.property728 = value; break;
                case 729: slots.property729 = value; break;
                case 730: slots.property730 = value; break;
                case 763: slots.property763 = value; break;
                case 764: slots.property764 = value; break;
                case 765: slots.property765 = value; break;
                case 766: slots.property766 = value; break;
                case 767: slots.property767 = value; break;
                case 771: slots.property771 = value; break;
                case 772: slots.property772 = value; break;
                case 773: slots.property773 = value; break;
                case 774: slots.property774 = value; break;
                case 777: slots.property777 = value; break;
                case 778: slots.property778 = value; break;
                case 779: slots.property779 = value; break;
                case 780: slots.property780 = value; break;
                case 822: slots.property822 = value; break;
                case 823: slots.property823 = value; break;
                case 824: slots.property824 = value; break;
                case 825: slots.property825 = value; break;
                case 826: slots.property826 = value; break;
                case 827: slots.property827 = value; break;
                case 828: slots.property828 = value; break;
                case 829: slots.property829 = value; break;
                case 830: slots.property830 = value; break;
                case 832: slots.property832 = value; break;
                case 833: slots.property833 = value; break;
                case 834: slots.property834 = value; break;
                case 835: slots.property835 = value; break;
                case 836: slots.property836 = value; break;
                case 837: slots.property837 = value; break;
                case 889: slots.property889 = value; break;
                case 890: slots.property890 = value; break;
                case 891: slots.property891 = value; break;
                case 892: slots.property892 = value; break;
                case 893: slots.property893 = value; break;
                case 894: slots.property894 = value; break;
                case 895: slots.property895 = value; break;
                case 896: slots.name = value; break;
                case 897: slots.description = value; break;
                case 898: slots.property898 = value; break;
                case 899: slots.property899 = value; break;
                case 900: slots.distLeft = value; break;
                case 901: slots.distTop = value; break;
                case 902: slots.distRight = value; break;
                case 903: slots.distBottom = value; break;
                case 904: slots.property904 = value; break;
                case 909: slots.property909 = value; break;
                case 910: slots.property910 = value; break;
                case 911: slots.property911 = value; break;
                case 912: slots.property912 = value; break;
                case 913: slots.property913 = value; break;
                case 914: slots.property914 = value; break;
                case 915: slots.property915 = value; break;
                case 916: slots.property916 = value; break;
                case 917: slots.property917 = value; break;
                case 918: slots.property918 = value; break;
                case 919: slots.property919 = value; break;
                case 920: slots.property920 = value; break;
                case 921: slots.property921 = value; break;
                case 922: slots.property922 = value; break;
                case 923: slots.property923 = value; break;
                case 924: slots.property924 = value; break;
                case 925: slots.property925 = value; break;
                case 926: slots.property926 = value; break;
                case 937: slots.property937 = value; break;
                case 938: slots.property938 = value; break;
                case 944: slots.layoutInCell = value; break;
                case 945: slots.property945 = value; break;
                case 946: slots.property946 = value; break;
                case 947: slots.property947 = value; break;
                case 948: slots.property948 = value; break;
                case 949: slots.property949 = value; break;
                case 950: slots.allowOverlap = value; break;
                case 951: slots.property951 = value; break;
                case 952: slots.property952 = value; break;
                case 953: slots.property953 = value; break;
                case 954: slots.behindDoc = value; break;
                case 955: slots.property955 = value; break;
                case 956: slots.property956 = value; break;
                case 957: slots.property957 = value; break;
                case 958: slots.hidden = value; break;
                case 959: slots.property959 = value; break;
                case 1087: slots.property1087 = value; break;
                case 1280: slots.property1280 = value; break;
                case 1281: slots.property1281 = value; break;
                case 1282: slots.property1282 = value; break;
                case 1283: slots.property1283 = value; break;
                case 1284: slots.property1284 = value; break;
                case 1285: slots.property1285 = value; break;
                case 1286: slots.property1286 = value; break;
                case 1287: slots.property1287 = value; break;
                case 1288: slots.property1288 = value; break;
                case 1289: slots.property1289 = value; break;
                case 1340: slots.property1340 = value; break;
                case 1341: slots.property1341 = value; break;
                case 1342: slots.property1342 = value; break;
                case 1343: slots.property1343 = value; break;
                case 1728: slots.property1728 = value; break;
                case 1729: slots.property1729 = value; break;
                case 1730: slots.property1730 = value; break;
                case 1790: slots.property1790 = value; break;
                case 1791: slots.property1791 = value; break;
                case 1792: slots.property1792 = value; break;
                case 1855: slots.property1855 = value; break;
                case 1921: slots.property1921 = value; break;
                case 1922: slots.property1922 = value; break;
                case 1923: slots.property1923 = value; break;
                case 1924: slots.property1924 = value; break;
                case 1925: slots.property1925 = value; break;
                case 1926: slots.property1926 = value; break;
                case 1927: slots.property1927 = value; break;
                case 1928: slots.property1928 = value; break;
                case 1980: slots.property1980 = value; break;
                case 1981: slots.property1981 = value; break;
                case 1982: slots.property1982 = value; break;
                case 1983: slots.property1983 = value; break;
                case 1984: slots.property1984 = value; break;
                case 1985: slots.property1985 = value; break;
                case 1986: slots.property1986 = value; break;
                case 1987: slots.property1987 = value; break;
                case 1988: slots.property1988 = value; break;
                case 1989: slots.property1989 = value; break;
                case 1990: slots.property1990 = value; break;
                case 1991: slots.property1991 = value; break;
                case 4096: slots.property4096 = value; break;
                case 4097: slots.wrapType = value; break;
                case 4098: slots.property4098 = value; break;
                case 4099: slots.locked = value; break;
                case 4102: slots.property4102 = value; break;
                case 4103: slots.property4103 = value; break;
                case 4104: slots.property4104 = value; break;
                case 4106: slots.property4106 = value; break;
                case 4107: slots.property4107 = value; break;
                case 4108: slots.property4108 = value; break;
                case 4109: slots.property4109 = value; break;
                case 4110: slots.property4110 = value; break;
                case 4111: slots.property4111 = value; break;
                case 4112: slots.property4112 = value; break;
                case 4113: slots.property4113 = value; break;
                case 4114: slots.property4114 = value; break;
                case 4115: slots.property4115 = value; break;
                case 4116: slots.property4116 = value; break;
                case 4117: slots.property4117 = value; break;
                case 4118: slots.property4118 = value; break;
                case 4119: slots.property4119 = value; break;
                case 4120: slots.property4120 = value; break;
                case 4121: slots.property4121 = value; break;
                case 4122: slots.property4122 = value; break;
                case 4124: slots.docPrId = value; break;
                case 4125: slots.property4125 = value; break;
                case 4126: slots.property4126 = value; break;
                case 4127: slots.property4127 = value; break;
                case 4128: slots.property4128 = value; break;
                case 4129: slots.property4129 = value; break;
                case 4130: slots.property4130 = value; break;
                case 4131: slots.extentWidth = value; break;
                case 4132: slots.extentHeight = value; break;
                case 4140: slots.property4140 = value; break;
                case 4141: slots.noResize = value; break;
                case 4142: slots.noDrilldown = value; break;
                case 4143: slots.effectExtentLeft = value; break;
                case 4144: slots.effectExtentTop = value; break;
                case 4145: slots.effectExtentRight = value; break;
                case 4146: slots.effectExtentBottom = value; break;
                case 4147: slots.property4147 = value; break;
                case 4148: slots.property4148 = value; break;
                case 4149: slots.property4149 = value; break;
                case 4154: slots.property4154 = value; break;
                case 4155: slots.property4155 = value; break;
                case 4157: slots.title = value; break;
                // Only this slot is cast on assignment, so a value of another type throws
                // ClassCastException here. Every other slot stores the object as it is.
                case 4162: slots.extensions = (ContentList) value; break;
            }
        }
        // The children below are written in the order the anchor schema lists them: simplePos,
        // positionH, positionV, extent, effectExtent, wrap, docPr, cNvGraphicFramePr. Moving a
        // block out of this order breaks that sequence.
        docxWriter.startElement(shapeNode.attributes.isInline() ? "wp:inline" : "wp:anchor");

        // The four distance attributes are passed as stored, with no defaults, for both inline and
        // anchor.
        docxWriter.writeAttribute("distT", slots.distTop);
        docxWriter.writeAttribute("distB", slots.distBottom);
        docxWriter.writeAttribute("distL", slots.distLeft);
        docxWriter.writeAttribute("distR", slots.distRight);
        // isInline is read a second time here. It must return the same value as when the element
        // name was chosen, or anchor-only attributes end up on wp:inline.
        boolean inline = shapeNode.attributes.isInline();
        if (!inline) {
            // simplePos="0" means positionH and positionV place the anchor, not the wp:simplePos
            // child. That child is still written as 0,0 below because the schema requires it.
            docxWriter.writeStringAttr("simplePos", "0");
            // relativeHeight comes from the document's drawing order, not from the property slots,
            // so every anchor gets one whatever the shape holds.
            docxWriter.writeIntAttr("relativeHeight", writer.document.drawingOrder.relativeHeightOf(shapeNode));
            // wp:anchor requires behindDoc, locked, layoutInCell and allowOverlap, so each unset
            // one gets a default. The defaults are false, false, true and true.
            docxWriter.writeAttribute("behindDoc", slots.behindDoc == null ? Boolean.FALSE : slots.behindDoc);
            docxWriter.writeAttribute("locked", slots.locked == null ? Boolean.FALSE : slots.locked);
            docxWriter.writeAttribute("layoutInCell", slots.layoutInCell == null ? Boolean.TRUE : slots.layoutInCell);
            docxWriter.writeAttribute("allowOverlap", slots.allowOverlap == null ? Boolean.TRUE : slots.allowOverlap);
            // hidden is written only when set, and it must be a Boolean or the cast throws. The
            // same slot is written again on docPr below, so for anchors it appears in both places.
            Object hidden = slots.hidden;
            if (hidden != null) {
                docxWriter.writeBoolTrue("hidden", (Boolean) hidden);
            }
            writeSimplePosition("wp:simplePos", 0, 0, docxWriter);
            // Horizontal placement uses writePositionH with true when key 1986 is set, otherwise
            // writePositionHAlt. The last argument is true only when writer.getCount() is 2.
            boolean z = writer.getCount() == 2;
            if (slots.property1986 != null) {
                writePositionH(slots, writer.currentPart, true, z);
            } else {
                writePositionHAlt(slots, writer.currentPart, true, z);
            }

            boolean z2 = writer.getCount() == 2;
            // Vertical placement reuses writePositionH with false when key 1987 is set. Otherwise
            // it uses writePositionV, which is passed true.
            if (slots.property1987 != null) {
                writePositionH(slots, writer.currentPart, false, z2);
            } else {
                writePositionV(slots, writer.currentPart, true, z2);
            }
        }

        // The extent is always written, for inline and anchor alike. Width and height slots must
        // hold Double, since they are cast before FontUtils.toEmu converts them.
        writeExtentElement("wp:extent", FontUtils.toEmu((Double) slots.extentWidth), FontUtils.toEmu((Double) slots.extentHeight), writer.currentPart);
        // effectExtent is written only when at least one side is set. All four attributes are then
        // written, with 0 for each missing side. For example, a left of 19050 alone gives l=19050
        // t=0 r=0 b=0.
        if (slots.effectExtentLeft != null || slots.effectExtentTop != null || slots.effectExtentRight != null || slots.effectExtentBottom != null) {
            DocxWriter effectWriter = writer.currentPart;
            effectWriter.startElement("wp:effectExtent");
            effectWriter.writeAttribute("l", slots.effectExtentLeft == null ? 0 : slots.effectExtentLeft);
            effectWriter.writeAttribute("t", slots.effectExtentTop == null ? 0 : slots.effectExtentTop);
            effectWriter.writeAttribute("r", slots.effectExtentRight == null ? 0 : slots.effectExtentRight);
            effectWriter.writeAttribute("b", slots.effectExtentBottom == null ? 0 : slots.effectExtentBottom);
            effectWriter.endElement(false);
        }
        DocxWriter i = writer.currentPart;
        // Without a wrap type, 3 (wrapNone) is written.
        int wrapType = slots.wrapType == null ? 3 : (Integer) slots.wrapType;
        // Only wrap types 1 to 5 produce a wrap element; any other stored value writes none.
        // Square, tight and through call writeWrapText right after opening their element. Tight
        // and through then call writeWrapPolygon, so the polygon always follows it.
        switch (wrapType) {
            case 1:
                i.startElement("wp:wrapTopAndBottom");
                i.endElement(false);
                break;
            case 2:
                i.startElement("wp:wrapSquare");
                writeWrapText(slots, writer);
                i.endElement(false);
                break;
            case 3:
                Calculations.configureStrings(i, "wp:wrapNone", null, false);
                break;
            case 4:
                i.startElement("wp:wrapTight");
                writeWrapText(slots, writer);
                writeWrapPolygon(slots, writer);
                i.endElement(false);
                break;
            case 5:
                i.startElement("wp:wrapThrough");
                writeWrapText(slots, writer);
                writeWrapPolygon(slots, writer);
                i.endElement(false);
                break;
        }
        DocxWriter docxWriter1 = writer.currentPart;
        boolean z3 = writer.getCount() == 2;
        docxWriter1.startElement("wp:docPr");
        // wp:docPr requires id and name, so an unset id becomes 0 and an unset name becomes the
        // empty string. descr and title are passed as stored, without defaults.
        if (slots.docPrId != null) {
            docxWriter1.writeAttribute("id", slots.docPrId);
        } else {
            docxWriter1.writeAttribute("id", 0);
        }
        docxWriter1.writeStringAttr("name", slots.name == null ? "" : (String) slots.name);
        docxWriter1.writeAttribute("descr", slots.description);
        docxWriter1.writeAttribute("title", slots.title);
        Object hidden = slots.hidden;
        if (hidden != null) {
            docxWriter1.writeBoolTrue("hidden", (Boolean) hidden);
        }
        // The click hyperlink takes its three strings from keys 898, 4120 and 909. Each must be a
        // String or null, or the cast throws.
        writeHyperlink("a:hlinkClick", (String) slots.property898, (String) slots.property4120, (String) slots.property909, null, writer);
        if (slots.extensions != null) {
            // The docPr extension list uses prefix a and Namespaces.uriFor(6, z3), where z3 is
            // again whether writer.getCount() is 2.
            ExtLstWriter.writeExtListWithNamespace("a", Namespaces.uriFor(6, z3), slots.extensions, writer);
        }
        docxWriter1.endElement(false);
        XmlPartWriter frameWriter = writer.currentPart;
        frameWriter.startElement("wp:cNvGraphicFramePr");
        // graphicFrameLocks is written only when at least one of the six lock flags is set.
        // cNvGraphicFramePr itself is always written and stays empty when none is set.
        if (slots.noChangeAspect != null || slots.noGroup != null
                || slots.noMove != null || slots.noSelect != null
                || slots.noDrilldown != null || slots.noResize != null) {
            DocxWriter aWriter = writer.currentPart;
            aWriter.startElement("a:graphicFrameLocks");
            // The a prefix is declared on graphicFrameLocks itself, using the namespace the writer
            // options give for index 6.
            aWriter.writeNonEmpty("xmlns:a", writer.getOptions().namespaceUri(6));
            aWriter.writeAttribute("noChangeAspect", slots.noChangeAspect);
            aWriter.writeAttribute("noGrp", slots.noGroup);
            aWriter.writeAttribute("noMove", slots.noMove);
            aWriter.writeAttribute("noSelect", slots.noSelect);
            aWriter.writeAttribute("noDrilldown", slots.noDrilldown);
            aWriter.writeAttribute("noResize", slots.noResize);
            aWriter.endElement(false);
        }
        frameWriter.endElement(false);
    }
}
