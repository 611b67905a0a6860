// Stand-in for IAIK-JCE's iaik.security.rsa.RSAPublicKey: an RSA public key from its modulus and
// exponent, X.509-encoded through BouncyCastle.
package iaik.security.rsa;

import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class RSAPublicKey implements java.security.interfaces.RSAPublicKey {
	private final BigInteger _modulus;
	private final BigInteger _publicExponent;

	public RSAPublicKey(RSAPublicKeySpec spec) {
		_modulus = spec.getModulus();
		_publicExponent = spec.getPublicExponent();
	}

	@Override
	public BigInteger getModulus() {
		return _modulus;
	}

	@Override
	public BigInteger getPublicExponent() {
		return _publicExponent;
	}

	@Override
	public String getAlgorithm() {
		return "RSA";
	}

	@Override
	public String getFormat() {
		return "X.509";
	}

	/**
	 * The SubjectPublicKeyInfo DER, or null if it cannot be encoded (as Key.getEncoded allows).
	 */
	@Override
	public byte[] getEncoded() {
		try {
			return new SubjectPublicKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
					new org.bouncycastle.asn1.pkcs.RSAPublicKey(_modulus, _publicExponent)).getEncoded(ASN1Encoding.DER);
		} catch (IOException ex) {
			return null;
		}
	}
}
