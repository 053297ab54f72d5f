package app.chart2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import odf.elements.CustomGeometryElement;
import odf.elements.GuideListParser;
import odf.elements.NamedFormula;
import xml.namespace.writer.XmlReader;

/**
 * The DrawingML preset shape geometries, read from the preset definitions that Apache POI ships as
 * data: one element per preset, named after it, holding avLst, gdLst, ahLst, cxnLst, rect and
 * pathLst as a custGeom does. A preset is built with the custom geometry reader.
 */
public class PresetShapeDefinitions {
    public static final String RESOURCE = "/org/apache/poi/sl/draw/geom/presetShapeDefinitions.xml";

    /**
     * Builds a new GuideEvaluator for the preset named presetName (for example "rightArrow"), or
     * returns null when no preset has that name.
     */
    public static GuideEvaluator load(String presetName) {
        try (InputStream input = PresetShapeDefinitions.class.getResourceAsStream(RESOURCE)) {
            if (input == null)
                return null;
            XmlReader reader = new XmlReader(input);
            // Moves to the root element, then walks its child elements one after another.
            while (reader.read() && reader.getNodeType() != 1) {
            }
            boolean positioned = reader.read();
            while (positioned && !reader.isEof()) {
                if (reader.getNodeType() != 1) {
                    positioned = reader.read();
                } else if (presetName.equals(reader.getLocalName())) {
                    CustomGeometryElement element = new CustomGeometryElement(reader);
                    renameRedefinedGuides(element.guides);
                    GuideEvaluator evaluator = new GuideEvaluator();
                    ShapeGeometryConverter.readCustomGeometry(evaluator, element);
                    return evaluator;
                } else {
                    // skip leaves the reader on the node after the element
                    reader.skip();
                }
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Some presets define a guide name twice, each use meaning the latest definition before it.
     * The custom geometry reader keeps one guide per name, so every definition but the last gets
     * a name of its own ("dxI#84"), and the formulas up to the next definition use that name.
     */
    public static void renameRedefinedGuides(GuideListParser guideList) {
        if (guideList == null)
            return;
        NamedFormula[] guides = guideList.guides.toArray(new NamedFormula[0]);
        HashMap<String, String> current = new HashMap<>();
        for (int i = 0; i < guides.length; i++) {
            NamedFormula guide = guides[i];
            if (guide.formula != null && !current.isEmpty()) {
                // the first word is the function, the others its arguments
                String[] words = guide.formula.split(" ");
                for (int k = 1; k < words.length; k++)
                    words[k] = current.getOrDefault(words[k], words[k]);
                guide.formula = String.join(" ", words);
            }
            current.remove(guide.name);
            for (int j = i + 1; j < guides.length; j++) {
                if (guide.name.equals(guides[j].name)) {
                    current.put(guide.name, guide.name + "#" + i);
                    guide.name = guide.name + "#" + i;
                    break;
                }
            }
        }
    }
}
