/*
 * Reads a web-extension part token by token, matching each element name against KEYWORDS and
 * filling a NodeState. The leading loop reads id and frozen. The webextension body then supplies
 * the reference, alternate references, properties, bindings and snapshot. readAltRefs fills one
 * DataRecord and serves both the main reference and each alternate. The part is opened with
 * openPart and closed with finishPart on the same ContentPartLoader.
 */
package app.layout;

import app.codec2.NameTable;

public final class ExtensionParser {

    public static final NameTable KEYWORDS =
            new NameTable("id", "frozen", "reference", "alternateReferences", "properties", "bindings", "snapshot", "store", "version", "storeType", "property", "name", "value", "binding", "appref", "type");

    /**
     * Reads until hasNext is false. id goes to name, store to defaultValue and version to
     * displayName. Other names match no case and leave refs unchanged.
     */
    public static void readAltRefs(FontDescriptor2 reader, DataRecord refs) {

        while (reader.hasNext()) {
            var token = KEYWORDS.indexOf(reader.nextToken());
            switch (token) {
                case 0: // id
                    refs.name = reader.getText();
                    break;

                case 7: // store
                    refs.defaultValue = reader.getText();
                    break;

                case 8: // version
                    refs.displayName = reader.getText();
                    break;

                case 9: // storeType
                    // The storeType text is lowercased before TYPE_PARSER sees it, so differently
                    // cased input reaches the parser the same way.
                    var str = reader.getText().toLowerCase();
                    refs.type = NumberUtils.TYPE_PARSER.parse(str, 0);
                    break;
            }
        }
    }

    public static void readExtension(String path, ContentPartLoader package1, NodeState refData) throws Exception {
        var source1 = package1.openPart(path);

        // Only id and frozen are stored at this level; any other name matches no case and the loop
        // goes on.
        while (source1.hasNext()) {
            var token = KEYWORDS.indexOf(source1.nextToken());
            switch (token) {
                case 0: // id
                    refData.label = source1.getText();
                    break;

                case 1: // frozen
                    refData.visible = source1.readFlag();
                    break;
            }
        }

        // Each pass handles one child of the webextension element, chosen by its KEYWORDS index.
        while (source1.atElement("webextension", 0)) {
            var token = KEYWORDS.indexOf(source1.nextToken());
            switch (token) {
                case 2: // reference
                    readAltRefs(source1, refData.box);
                    break;

                case 3: { // alternateReferences
                    TypedList altRefs = refData.events;
                    // Only reference children (index 2) become DataRecords; any other child is
                    // skipped whole. Each record is added to the list before readAltRefs fills it.
                    while (source1.atElement("alternateReferences", 0)) {
                        if (KEYWORDS.indexOf(source1.nextToken()) != 2) {
                            source1.skipElement();
                        } else {
                            var ref = new DataRecord();
                            altRefs.add(ref);
                            readAltRefs(source1, ref);
                        }
                    }
                    break;
                }

                case 5: // bindings
                    TypedList bindings = refData.paint;
                    while (source1.atElement("bindings", 0)) {
                        // Only binding children (index 13) are read. Their id, appref and type
                        // fill one KeyValueEntry, which is added to the list after its inner loop
                        // ends.
                        if (KEYWORDS.indexOf(source1.nextToken()) != 13) {
                            source1.skipElement();
                        } else {
                            var binding = new KeyValueEntry();
                            while (source1.hasNext()) {
                                var tk = KEYWORDS.indexOf(source1.nextToken());
                                switch (tk) {
                                    case 0: // id
                                        binding.key = source1.getText();
                                        break;

                                    case 14: // appref
                                        binding.value = source1.getText();
                                        break;

                                    case 15: // type
                                        // type is lowercased before KIND_PARSER parses it into
                                        // kind.
                                        var str = source1.getText().toLowerCase();
                                        binding.kind = NumberUtils.KIND_PARSER.parse(str, 0);
                                        break;
                                }
                            }
                            bindings.add(binding);
                        }
                    }
                    break;

                case 4: // properties
                    TypedList list = refData.text;
                    while (source1.atElement("properties", 0)) {
                        // Only property children (index 10) are read. Name and value pair into a
                        // KeyValue that is added after its inner loop.
                        if (KEYWORDS.indexOf(source1.nextToken()) != 10) {
                            source1.skipElement();
                        } else {
                            var kv = new KeyValue();
                            while (source1.hasNext()) {
                                var t = KEYWORDS.indexOf(source1.nextToken());
                                switch (t) {
                                    case 11: // name
                                        kv.key = source1.getText();
                                        break;

                                    case 12: // value
                                        kv.value = source1.getText();
                                        break;
                                }
                            }
                            list.add(kv);
                        }
                    }
                    break;
                case 6: // snapshot
                    // The snapshot image is read as a blip fill through package1, not source1.
                    refData.layout = FillParser.readBlipFill(package1);
                    break;

                default:
                    // Names with no case here, including id and frozen, are skipped along with
                    // their content.
                    source1.skipElement();
                    break;
            }
        }
        // Runs only on normal completion; an exception above skips finishPart.
        package1.finishPart();
    }
}
