/*
 * HashProviderBase subclass whose encryptor and decryptor are both Sha512Transform, told apart by
 * true or false. Keys come from Sha512Transform.createKey, and the IV comes from
 * ArrayUtil.copyArray over Sha512Transform.initialValues.
 */
package app.crypto.md5;

import app.util.refs.ArrayUtil;

public final class Sha512Provider extends HashProviderBase
{
    @Override
    public CryptoTransform createEncryptor(byte[] rgbKey, byte[] rgbIV)
    {
        return new Sha512Transform(this, true, rgbKey, rgbIV);
    }

    @Override
    public void initializeKeys()
    {
        this.key = Sha512Transform.createKey();
    }

    @Override
    public CryptoTransform createDecryptor(byte[] rgbKey, byte[] rgbIV)
    {
        return new Sha512Transform(this, false, rgbKey, rgbIV);
    }

    @Override
    public void initializeParameters()
    {
        this.iv = ArrayUtil.copyArray(Sha512Transform.initialValues);
    }
}
