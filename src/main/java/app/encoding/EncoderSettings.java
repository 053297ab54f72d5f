/*
 * Empty settings type accepted by the UTF-16 encoder wrapper's constructor.
 */
package app.encoding;

public class EncoderSettings {
}
