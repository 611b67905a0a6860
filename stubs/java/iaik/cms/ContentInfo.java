// Stand-in for IAIK-JCE's iaik.cms.ContentInfo: a SignedData wrapped in a CMS ContentInfo and
// DER-encoded through BouncyCastle.
package iaik.cms;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;

public class ContentInfo {
	private final SignedData _signedData;

	public ContentInfo(SignedData signedData) {
		_signedData = signedData;
	}

	public byte[] getEncoded() throws IOException, CertificateEncodingException {
		return new org.bouncycastle.asn1.cms.ContentInfo(CMSObjectIdentifiers.signedData, _signedData.toSignedData())
				.getEncoded(ASN1Encoding.DER);
	}
}
