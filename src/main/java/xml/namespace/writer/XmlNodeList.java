package xml.namespace.writer;
public class XmlNodeList {}
