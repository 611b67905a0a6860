// Stand-in for IAIK-JCE's iaik.cms.SignedData: a CMS SignedData with its certificates and signer
// infos, IMPLICIT (content inside) or EXPLICIT (content left out), as BouncyCastle's CMS
// SignedData.
package iaik.cms;

import iaik.asn1.structures.AlgorithmID;
import iaik.x509.X509Certificate;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;

public class SignedData {
	public static final int IMPLICIT = 1;
	public static final int EXPLICIT = 2;

	private final int _mode;
	private byte[] _content;
	private X509Certificate[] _certificates = new X509Certificate[0];
	private final Set<AlgorithmIdentifier> _digestAlgorithms = new LinkedHashSet<>();
	private final List<SignerInfo> _signerInfos = new ArrayList<>();

	public SignedData(byte[] content, int mode) {
		_content = content;
		_mode = mode;
	}

	public void setCertificates(X509Certificate[] certificates) {
		_certificates = certificates;
	}

	public void setContent(byte[] content) {
		_content = content;
	}

	public void addSignerInfo(SignerInfo signerInfo) throws IOException {
		_digestAlgorithms.add(SignerInfo.toAlgorithmIdentifier(signerInfo._digestAlgorithm));
		_signerInfos.add(signerInfo);
	}

	/**
	 * Lists the digest algorithm of the content. The digest itself reaches the output only through
	 * the signer's messageDigest attribute, which the caller sets.
	 */
	public void setMessageDigest(AlgorithmID digestAlgorithm, byte[] digest) throws IOException {
		_digestAlgorithms.add(SignerInfo.toAlgorithmIdentifier(digestAlgorithm));
	}

	org.bouncycastle.asn1.cms.SignedData toSignedData() throws IOException, CertificateEncodingException {
		ASN1EncodableVector certificates = new ASN1EncodableVector();
		for (X509Certificate cert : _certificates) {
			certificates.add(Certificate.getInstance(cert.getEncoded()));
		}
		ASN1EncodableVector signerInfos = new ASN1EncodableVector();
		for (SignerInfo signerInfo : _signerInfos) {
			signerInfos.add(signerInfo.toSignerInfo());
		}
		org.bouncycastle.asn1.cms.ContentInfo encapContentInfo = new org.bouncycastle.asn1.cms.ContentInfo(
				CMSObjectIdentifiers.data, _mode == IMPLICIT ? new DEROctetString(_content) : null);
		return new org.bouncycastle.asn1.cms.SignedData(
				new DERSet(_digestAlgorithms.toArray(new AlgorithmIdentifier[0])), encapContentInfo,
				new DERSet(certificates), null, new DERSet(signerInfos));
	}
}
