// Stand-in for IAIK-JCE's iaik.pkcs.pkcs10.CertificateRequest: a PKCS#10 request whose signature
// is made outside and set here, built and verified through BouncyCastle.
package iaik.pkcs.pkcs10;

import iaik.asn1.DerCoder;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;

import java.io.IOException;
import java.security.PublicKey;
import java.security.SignatureException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCSException;

public class CertificateRequest {
	private final CertificationRequestInfo _info;
	private AlgorithmIdentifier _signatureAlgorithm;
	private byte[] _signature;

	/**
	 * No attributes: the request carries an empty attribute set.
	 */
	public CertificateRequest(PublicKey publicKey, Name subject) throws IOException {
		_info = new CertificationRequestInfo(
				X500Name.getInstance(ASN1Primitive.fromByteArray(DerCoder.encode(subject.toASN1Object()))),
				SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()), new DERSet());
	}

	public byte[] getCertificateRequestInfo() throws IOException {
		return _info.getEncoded(ASN1Encoding.DER);
	}

	public void setSignature(AlgorithmID signatureAlgorithm, byte[] signature) throws IOException {
		_signatureAlgorithm = AlgorithmIdentifier
				.getInstance(ASN1Primitive.fromByteArray(DerCoder.encode(signatureAlgorithm.toASN1Object())));
		_signature = signature;
	}

	/**
	 * Checks the signature against the public key inside the request.
	 */
	public boolean verify() throws SignatureException {
		try {
			return new PKCS10CertificationRequest(toRequest())
					.isSignatureValid(new JcaContentVerifierProviderBuilder().build(_info.getSubjectPublicKeyInfo()));
		} catch (OperatorCreationException | PKCSException ex) {
			throw new SignatureException(ex);
		}
	}

	public byte[] toByteArray() throws IOException {
		return toRequest().getEncoded(ASN1Encoding.DER);
	}

	private CertificationRequest toRequest() {
		return new CertificationRequest(_info, _signatureAlgorithm, new DERBitString(_signature));
	}
}
