// Stand-in for IAIK-JCE's iaik.cms.SignerInfo: one signer of a SignedData whose signature value
// is made outside and set here, encoded as BouncyCastle's CMS SignerInfo.
package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.DerCoder;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;

import java.io.IOException;
import java.security.PrivateKey;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class SignerInfo {
	private final IssuerAndSerialNumber _issuerAndSerialNumber;
	final AlgorithmID _digestAlgorithm;
	private final AlgorithmID _signatureAlgorithm;
	private Attribute[] _signedAttributes;
	private byte[] _signatureValue;

	/**
	 * The key is not used: the caller passes null and signs outside, then calls setSignatureValue.
	 */
	public SignerInfo(IssuerAndSerialNumber issuerAndSerialNumber, AlgorithmID digestAlgorithm,
			AlgorithmID signatureAlgorithm, PrivateKey privateKey) {
		_issuerAndSerialNumber = issuerAndSerialNumber;
		_digestAlgorithm = digestAlgorithm;
		_signatureAlgorithm = signatureAlgorithm;
	}

	public void setSignedAttributes(Attribute[] signedAttributes) {
		_signedAttributes = signedAttributes;
	}

	public Attribute[] getSignedAttributes() {
		return _signedAttributes;
	}

	public void setSignatureValue(byte[] signatureValue) {
		_signatureValue = signatureValue;
	}

	/**
	 * The signed attributes go in as the same DER SET OF that ASN.createSetOf gives, the bytes the
	 * signature covers.
	 */
	org.bouncycastle.asn1.cms.SignerInfo toSignerInfo() throws IOException {
		// Signed attributes must be set before encoding, because a null array fails here, whereas
		// IAIK-JCE also encodes a signer info that has none.
		ASN1Set signedAttributes = ASN1Set
				.getInstance(ASN1Primitive.fromByteArray(DerCoder.encode(ASN.createSetOf(_signedAttributes))));
		return new org.bouncycastle.asn1.cms.SignerInfo(new SignerIdentifier(_issuerAndSerialNumber._id),
				toAlgorithmIdentifier(_digestAlgorithm), signedAttributes, toAlgorithmIdentifier(_signatureAlgorithm),
				new DEROctetString(_signatureValue), null);
	}

	static AlgorithmIdentifier toAlgorithmIdentifier(AlgorithmID algorithm) throws IOException {
		return AlgorithmIdentifier.getInstance(ASN1Primitive.fromByteArray(DerCoder.encode(algorithm.toASN1Object())));
	}
}
