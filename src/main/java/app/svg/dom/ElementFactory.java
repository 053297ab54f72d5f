/*
 * Turns an SVG tag name into a new node object of the matching class, falling back to DefaultNode
 * for names outside KNOWN_TAGS, and writes the given name into the node. SvgNode.copy uses it to
 * build the shell of each copied node, so the class of a copy follows its tag name rather than the
 * source object's runtime class.
 */
package app.svg.dom;

import app.registry.AttributeNames;
import svg.font.FontFace;
import svg.font.FontItem;
import svg.font.Glyph;
import svg.font.HKern;
import svg.font.MissingGlyph;
import svg.font.VKern;
import f.g.b.yf0.svg.DefsElement;
import f.g.b.yf0.svg.GroupElement;
import f.g.b.yf0.svg.ImageElement;
import f.g.b.yf0.svg.SvgElement;
import f.g.b.yf0.svg.SymbolElement;
import f.g.b.yf0.svg.UseElement;
import svg.clip.ClipPathElement;
import svg.paintserver.GradientStop;
import svg.paintserver.LinearGradient2;
import svg.paintserver.MarkerElement;
import svg.paintserver.Pattern2;
import svg.paintserver.RadialGradient2;
import svg.resource.PathResourceLoader;
import svg.text.RawTextElement;
import svg.text.TextElement;
import svg.text.TspanElement;
import app.svg.shape.Circle;
import app.svg.shape.Ellipse;
import app.svg.shape.Line;
import app.svg.shape.Polygon;
import app.svg.shape.Polyline;
import app.svg.shape.Rectangle;

public class ElementFactory {
/**
 * Each name's position is its case number in createElement, so inserting or reordering a name
 * shifts every case after it. "path" sits at index 15 and maps to PathResourceLoader.
 */
public static final AttributeNames KNOWN_TAGS = new AttributeNames("svg", "font", "font-face", "glyph", "missing-glyph", "hkern", "vkern", "text", "tspan", "line", "circle", "ellipse", "rect", "polyline", "polygon", "path", "image", "linearGradient", "radialGradient", "stop", "pattern", "g", "use", "symbol", "clipPath", "defs", "marker", "rawText");

/**
 * Switches on the index returned by AttributeNames.indexOf, and any result outside 0..27 takes the
 * default branch. E.g. "rect" is index 12 and yields a Rectangle, while "foo" yields a DefaultNode
 * whose tagName is "foo".
 */
public static SvgNode createElement(String tagName) {
    SvgNode holder;
    switch (KNOWN_TAGS.indexOf(tagName)) {
        case 0:
            holder = new SvgElement();
            break;
        case 1:
            holder = new FontItem();
            break;
        case 2:
            holder = new FontFace();
            break;
        case 3:
            holder = new Glyph();
            break;
        case 4:
            holder = new MissingGlyph();
            break;
        case 5:
            holder = new HKern();
            break;
        case 6:
            holder = new VKern();
            break;
        case 7:
            holder = new TextElement();
            break;
        case 8:
            holder = new TspanElement();
            break;
        case 9:
            holder = new Line();
            break;
        case 10:
            holder = new Circle();
            break;
        case 11:
            holder = new Ellipse();
            break;
        case 12:
            holder = new Rectangle();
            break;
        case 13:
            holder = new Polyline();
            break;
        case 14:
            holder = new Polygon();
            break;
        case 15:
            holder = new PathResourceLoader();
            break;
        case 16:
            holder = new ImageElement();
            break;
        case 17:
            holder = new LinearGradient2();
            break;
        case 18:
            holder = new RadialGradient2();
            break;
        case 19:
            holder = new GradientStop();
            break;
        case 20:
            holder = new Pattern2();
            break;
        case 21:
            holder = new GroupElement();
            break;
        case 22:
            holder = new UseElement();
            break;
        case 23:
            holder = new SymbolElement();
            break;
        case 24:
            holder = new ClipPathElement();
            break;
        case 25:
            holder = new DefsElement();
            break;
        case 26:
            holder = new MarkerElement();
            break;
        case 27:
            holder = new RawTextElement();
            break;
        default:
            holder = new DefaultNode();
            break;
    }
    // Set after construction so the node reports exactly the string passed in, including unknown
    // tags, whatever its constructor left in tagName.
    holder.tagName = tagName;
    return holder;
}
}
