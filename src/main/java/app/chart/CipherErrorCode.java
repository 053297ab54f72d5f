/*
 * Eight cipher error codes, from none to unknown, with ordinals 0 to 7.
 */
package app.chart;

public enum CipherErrorCode {
    rtl_Cipher_E_None,
    rtl_Cipher_E_Argument,
    rtl_Cipher_E_Algorithm,
    rtl_Cipher_E_Direction,
    rtl_Cipher_E_Mode,
    rtl_Cipher_E_BufferSize,
    rtl_Cipher_E_Memory,
    rtl_Cipher_E_Unknown;

    CipherErrorCode() {
    }
}
