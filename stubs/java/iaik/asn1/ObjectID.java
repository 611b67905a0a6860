// Stand-in for IAIK-JCE's iaik.asn1.ObjectID: an OBJECT IDENTIFIER, encoded as BouncyCastle's
// ASN1ObjectIdentifier, with the CMS identifiers CadesBes uses.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

public class ObjectID extends ASN1Object {
	public static final ObjectID cms_data = new ObjectID(CMSObjectIdentifiers.data.getId());
	public static final ObjectID signingTime = new ObjectID(PKCSObjectIdentifiers.pkcs_9_at_signingTime.getId());
	public static final ObjectID messageDigest = new ObjectID(PKCSObjectIdentifiers.pkcs_9_at_messageDigest.getId());
	public static final ObjectID signingCertificateV2 = new ObjectID(
			PKCSObjectIdentifiers.id_aa_signingCertificateV2.getId());

	private final ASN1ObjectIdentifier _oid;

	public ObjectID(String oid) {
		super(null);
		_oid = new ASN1ObjectIdentifier(oid);
	}

	@Override
	ASN1Primitive toPrimitive() {
		return _oid;
	}
}
