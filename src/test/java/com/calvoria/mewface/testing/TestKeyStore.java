/*
 * Registers an in-memory security provider named AndroidKeyStore with two services. One is an RSA
 * KeyPairGenerator that records each pair under the alias from its KeyPairGeneratorSpec. The other
 * is a KeyStore that answers from the same static map. install must run before the code under test
 * asks for the provider; it drops any earlier registration and empties the map. Entries come only
 * from the generator, and through the KeyStore they can only be read or deleted.
 */
package com.calvoria.mewface.testing;

import android.security.KeyPairGeneratorSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's platform key store ("AndroidKeyStore"), which the Robolectric host lacks: RSA key pairs
 * made by KeyPairGenerator.getInstance("RSA", "AndroidKeyStore") are kept in memory under their alias, and the
 * KeyStore gives them back as private-key entries.
 */
public final class TestKeyStore extends Provider {
    /**
     * Shared by Generator and Store and keyed by alias. A second pair generated under the same
     * alias replaces the first.
     */
    static final Map<String, KeyPair> PAIRS = new HashMap<>();

    private TestKeyStore() {
        // The provider name has to match the name the code asks for, so getInstance(...,
        // "AndroidKeyStore") resolves to this provider.
        super("AndroidKeyStore", 1.0, "in-memory key store for tests");
        // Each service entry maps "type.algorithm" to the name of its implementing class, which
        // the JCA creates by reflection. That is why Generator and Store are public static
        // classes.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /** Installs a fresh, empty key store (again for each test, so each test sandbox gets its own classes). */
    public static void install() {
        // addProvider ignores a provider whose name is already installed, so the old provider is
        // removed first.
        Security.removeProvider("AndroidKeyStore");
        PAIRS.clear();
        Security.addProvider(new TestKeyStore());
    }

    public static class Generator extends KeyPairGeneratorSpi {
        private String alias;

        /**
         * Key-size initialization is ignored, and pairs are always 2048-bit.
         */
        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Only a KeyPairGeneratorSpec is accepted here; any other spec type fails the cast.
            // The alias is kept for the next generateKeyPair.
            alias = ((KeyPairGeneratorSpec) params).getKeystoreAlias();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // The SunRsaSign provider is named explicitly so the lookup cannot land on this
                // provider's own RSA service.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                // If initialize with a spec was never called, alias is null and the pair is stored
                // under the null key.
                PAIRS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored. An unknown alias gives null.
            return PAIRS.containsKey(alias) ? PAIRS.get(alias).getPrivate() : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // The chain holds exactly one certificate, built from the stored public key.
            return PAIRS.containsKey(alias) ? new Certificate[]{engineGetCertificate(alias)} : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            if (!PAIRS.containsKey(alias)) {
                return null;
            }
            final PublicKey publicKey = PAIRS.get(alias).getPublic();
            // getPublicKey of this certificate returns the stored key, and getEncoded returns that
            // key's encoded bytes.
            return new Certificate("X.509") {
                @Override
                public byte[] getEncoded() {
                    return publicKey.getEncoded();
                }

                @Override
                public void verify(PublicKey key) {
                }

                @Override
                public void verify(PublicKey key, String sigProvider) {
                }

                @Override
                public String toString() {
                    return "certificate of " + publicKey;
                }

                @Override
                public PublicKey getPublicKey() {
                    return publicKey;
                }
            };
        }

        /** As on a device, a key entry needs no password. */
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            // PrivateKeyEntry needs a non-empty chain, so the entry pairs the private key with the
            // one-certificate chain. The protection parameter is ignored.
            return PAIRS.containsKey(alias)
                    ? new KeyStore.PrivateKeyEntry(PAIRS.get(alias).getPrivate(), engineGetCertificateChain(alias)) : null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is recorded for an entry.
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Keys can't be imported through the KeyStore. Entries come only from Generator.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            // Removes the pair, so later lookups of this alias return null.
            PAIRS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // The aliases are read from the map itself, so they list exactly what Generator has
            // stored.
            return Collections.enumeration(PAIRS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return PAIRS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return PAIRS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every stored entry is a key entry, so no entry counts as certificate-only.
            return PAIRS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * Loading does nothing, but callers still need KeyStore.load(null) before use, because a
         * KeyStore must be initialized first.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
