/*
 * Plain holder for a fillStyle and a strokeStyle reference, both initially null.
 */
package app.codec2;

public final class LayerHolder {
	public CertificateHolder fillStyle;
	public AsnKeyHolder strokeStyle;
}
