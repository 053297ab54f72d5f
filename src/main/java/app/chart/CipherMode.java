package app.chart;

/**
 * @description Represents the cipher mode.
 */
public enum CipherMode
{
	/**
	 * Declaration order fixes the ordinals, 0 for ECB through 3 for Invalid.
	 */
	rtl_Cipher_ModeECB, // Electronic Codebook (ECB)
	rtl_Cipher_ModeCBC, // Cipher Block Chaining (CBC)
	rtl_Cipher_ModeStream, // Stream
	rtl_Cipher_ModeInvalid // Invalid
}
