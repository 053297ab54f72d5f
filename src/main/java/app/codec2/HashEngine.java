/*
 * Runs a digest chosen by a small integer algorithm id. The constructor maps ids 1 to 5 and 8 to a
 * factory and builds a ByteStream from it. update feeds bytes into the stream's encoder, and
 * digest flushes and closes that encoder, then copies out the result. Keyed factories build a
 * curve-based stream directly, while any other factory is refused when approved-only mode is on.
 * Every update must come before digest, since digest closes the encoder first.
 */
package app.codec2;

import app.helpers.Calculations;
import com.aspose.words.FipsUnapprovedOperationException;

import java.io.IOException;

public final class HashEngine implements Marker5 {
    public ByteStream digestStream;
    /** The algorithm id the engine was made for. */
    public final int algorithm;

    public HashEngine(int algorithm) {
        this.algorithm = algorithm;
        Object factory;
        // Ids 1 to 5 and 8 are accepted; 6, 7 and any other value throw IllegalStateException
        // before any stream exists.
        if (algorithm != 1) {
            if (algorithm != 2) {
                if (algorithm != 3) {
                    if (algorithm != 4) {
                        if (algorithm != 5) {
                            if (algorithm != 8)
                                throw new IllegalStateException(Calculations.concatStringInt("Unsupported hash algorithm: ", algorithm));
                            else
                                factory = DigestFactories.factory8;
                        } else
                            factory = EcNamedCurves.factory5;
                    } else
                        factory = EcNamedCurves.factory4;
                } else
                    factory = EcNamedCurves.factory3;
            } else
                factory = EcNamedCurves.factory2;
        } else
            factory = EcNamedCurves.factory1;

        // Factories that are KeyedProvider take this path and return early, so the approved-mode
        // checks below never apply to them.
        if (factory instanceof KeyedProvider) {
            ModuleBootstrap.startModule();
            EcNamedCurves.CurveFactory curveFactory = (EcNamedCurves.CurveFactory) factory;
            digestStream = new EcNamedCurves.CurveFactoryImpl<>(curveFactory, EcNamedCurves.lookupCurve(curveFactory.curveId), (byte)0);
            return;
        }

        // Checked before module startup, so an approved-only mode that is already on rejects the
        // algorithm with a FIPS exception naming it through getAlgorithm.
        if (ApprovedMode.isEnabled())
            throw new FipsUnapprovedOperationException("An attempt to open a file which uses " + getAlgorithm(algorithm).getName() + " algorithm. This algorithm is not on the FIPS approved algorithms list.");

        ModuleBootstrap.startModule();
        // Repeated after startModule; a mode that is on at this point throws FontException rather
        // than the FIPS exception.
        if (ApprovedMode.isEnabled())
            throw new FontException("Attempt to create unapproved factory in approved only mode");

        // The cast assumes a non-keyed factory is a ContentHolder whose content is a DigestSpec;
        // otherwise ClassCastException is thrown.
        ContentHolder holder = (ContentHolder) factory;
        digestStream = new DigestFactories.DigestEngine<>(holder, DigestFactories.keyOf((DigestSpec) holder.content), (byte)0);
    }

    /**
     * Mirrors the constructor's id mapping, returning the info object for the same ids; the
     * constructor uses it only for the algorithm name in its FIPS message.
     */
    public static GroupPropsParser getAlgorithm(int algorithm) {

        GroupPropsParser info;
        if (algorithm != 1) {
            if (algorithm != 2) {
                if (algorithm != 3) {
                    if (algorithm != 4) {
                        if (algorithm != 5) {
                            if (algorithm != 8)
                                throw new IllegalStateException(Calculations.concatStringInt("Unsupported hash algorithm: ", algorithm));
                            else
                                info = DigestFactories.Info8.INFO;
                        } else
                            info = EcNamedCurves.Infos.INFO5;
                    } else
                        info = EcNamedCurves.Infos.INFO4;
                } else
                    info = EcNamedCurves.Infos.INFO3;
            } else
                info = EcNamedCurves.Infos.INFO2;
        } else
            info = EcNamedCurves.Infos.INFO1;

        return info;
    }

    public final void update(byte[] data) {
        try {
            // IOException is rethrown unchecked with the original as its cause.
            digestStream.getEncoder().write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public final int getDigestLength() {
        return digestStream.size();
    }

    public final int digest(byte[] output) {
        try {
            // A failure while flushing or closing is only logged, and the bytes are read anyway.
            digestStream.getEncoder().flush();
            digestStream.getEncoder().close();
        } catch (IOException e) {
            LogConfig.logWarning(e);
        }

        byte[] hash = digestStream.toBytes();
        // output must hold at least hash.length bytes, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(hash, 0, output, 0, hash.length);
        return hash.length;
    }

    public final int getHashSize() {
        return getDigestLength();
    }
}
