package xml.namespace.writer;
public class XmlElement extends XmlNode {}
