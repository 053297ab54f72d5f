/*
 * Reads a VML diagram element into a shape node's attribute table in two passes. First, each
 * attribute of the element is matched by its index in vmlExtNames and stored under a fixed numeric
 * key, and an unknown attribute raises a warning. Then the child elements are walked. Each
 * relationtable becomes an array of ColorRgb entries, one per rel child, whose three channels hold
 * computeCrc values of the rel's idsrc, iddest and idcntr attributes.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public final class VmlDiagramReader extends AttributeSetter {
	
	//names of the xml attributes read here
    public static final NameTable vmlExtNames = new NameTable(
        "ext", "dgmstyle", "dgmscalex", "dgmscaley", "dgmfontsize",//0-4
        "constrainbounds","autoformat", "reverse", "idsrc", "iddest", "idcntr"); //5-10

    //main entry point of the reader
    public static void readVmlExt(ShapeNode shapeNode, AttributeReader reader) {
        int elementIdx;
        //read the attributes
        while (reader.moveToNextAttribute()) {
            switch (elementIdx = vmlExtNames.indexOf(reader.getName())) {
                case 1://dgmstyle:
                    // The four numeric attributes are read as integers and stored under keys 1281
                    // and 1285 to 1287.
                    Integer dgmstyle = reader.getIntValue();
                    shapeNode.attributes.setValue(1281, dgmstyle);
                    break;
                case 2://dgmscalex:
                    Integer dgmscalex = reader.getIntValue();
                    shapeNode.attributes.setValue(1285, dgmscalex);
                    break;
                case 3://dgmscaley:
                    Integer dgmscaley = reader.getIntValue();
                    shapeNode.attributes.setValue(1286, dgmscaley);
                    break;
                case 4://dgmfontsize:
                    Integer dgmfontsize = reader.getIntValue();
                    shapeNode.attributes.setValue(1287, dgmfontsize);
                    break;
                case 5://constrainbounds:
                    String constrainbounds = reader.getValue();
                    // constrainbounds is stored as the int array parsed from its text list, not as
                    // the string.
                    int[] constrainboundsData = FormatUtil.parseIntList(constrainbounds);
                    shapeNode.attributes.setValue(1288, constrainboundsData);
                    break;

                case 6://autoformat:
                    // autoformat and reverse are passed through setBoolean with keys 1340 and
                    // 1341.
                    AttributeSetter.setBoolean(shapeNode, 1340, reader.getValue());
                    break;
                case 7://reverse:
                    AttributeSetter.setBoolean(shapeNode, 1341, reader.getValue());
                    break;
                // ext is known but ignored, so it raises no warning.
                case 0://ext:
                    break;

                default:
                    // Any other attribute only adds a warning to the reader and does not stop the
                    // read.
                    reader.emitWarning(65536, 4,
                        StringUtils2.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.",//$NON-NLS-1$
                            reader.getName()));
                    break;
            } //switch
        }//while attributes

        //read elements
        while (reader.readNextChild("diagram", 0)) {
            String elementName = reader.getName();
            //read the relation table element
            if ("relationtable".equals(elementName)) {
                ArrayList<ColorRgb> relationList = new ArrayList<ColorRgb>();
                //read the diagram elements
                while (reader.readNextChild("relationtable", 0)) {
                    elementName = reader.getName();
                    //read relation entry
                    if ("rel".equals(elementName)) {
                        // A rel entry that lacks one of the three attributes keeps that channel at
                        // ColorRgb's default; other attributes are ignored.
                        ColorRgb order = new ColorRgb();
                        while (reader.moveToNextAttribute()) {
                            String relValue = reader.getValue();
                            elementIdx = vmlExtNames.indexOf(reader.getName());
                            switch (elementIdx) {
                                case 8://idsrc:
                                    order.red = FormatUtil.computeCrc(relValue);
                                    break;
                                case 9://iddest:
                                    order.green = FormatUtil.computeCrc(relValue);
                                    break;
                                case 10://idcntr:
                                    order.blue = FormatUtil.computeCrc(relValue);
                                    break;
                            }
                        }//while reader.moveToNextAttribute()
                        relationList.add(order);
                    } //if "rel"
                }//while
                // An empty relationtable still stores an empty array under 1284.
                ColorRgb[] relationArray = relationList.toArray(new ColorRgb[0]);
                shapeNode.attributes.setValue(1284, relationArray);
            } //if "relationtable"

        }//while
    }
}
