// Stand-in for IAIK-JCE's iaik.cms.attributes.CMSContentType: the CMS contentType attribute
// value, with its attribute type taken from BouncyCastle's PKCS#9 identifiers.
package iaik.cms.attributes;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

public class CMSContentType {
	private final ObjectID _contentType;

	public CMSContentType(ObjectID contentType) {
		_contentType = contentType;
	}

	public ObjectID getAttributeType() {
		return new ObjectID(PKCSObjectIdentifiers.pkcs_9_at_contentType.getId());
	}

	public ASN1Object toASN1Object() {
		return _contentType;
	}
}
