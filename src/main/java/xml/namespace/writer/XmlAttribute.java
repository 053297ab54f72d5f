package xml.namespace.writer;
public class XmlAttribute extends XmlNode {}
