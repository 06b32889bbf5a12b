package host;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;

/**
 * Stands in for the security provider named "Crypto" that old Android devices have and this host
 * lacks: it hands out the JDK's SHA1PRNG under that provider name, so the app's AesCipher runs as
 * written. The host's part (the launcher and the tests) registers it.
 */
public final class CryptoProvider extends Provider {
    public CryptoProvider() {
        super("Crypto", "1.0", "SHA1PRNG of the JDK under the name Crypto");
        put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
    }

    public static void register() {
        if (Security.getProvider("Crypto") == null) {
            Security.addProvider(new CryptoProvider());
        }
    }

    /** Hands every call to the JDK's own SHA1PRNG. */
    public static final class Sha1Prng extends SecureRandomSpi {
        private final SecureRandom random;

        public Sha1Prng() throws java.security.GeneralSecurityException {
            random = SecureRandom.getInstance("SHA1PRNG", "SUN");
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
            random.setSeed(seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            random.nextBytes(bytes);
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return random.generateSeed(numBytes);
        }
    }
}
