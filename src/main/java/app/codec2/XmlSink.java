package app.codec2;

/** A target of XML output (XmlWriter). */
public interface XmlSink {
}
