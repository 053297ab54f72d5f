package xml.namespace.writer;
public class XmlDocument extends XmlNode {}
