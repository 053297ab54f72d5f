package xml.namespace.writer;
public abstract class XmlNode {}
