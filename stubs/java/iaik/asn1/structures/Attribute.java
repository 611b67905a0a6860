// Stand-in for IAIK-JCE's iaik.asn1.structures.Attribute: an attribute type with its SET OF
// values, as a BouncyCastle CMS Attribute.
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.cms.attributes.CMSContentType;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSet;

public class Attribute {
	private final org.bouncycastle.asn1.cms.Attribute _attribute;

	public Attribute(ObjectID type, ASN1Object[] values) throws IOException {
		ASN1EncodableVector v = new ASN1EncodableVector();
		for (ASN1Object value : values) {
			v.add(ASN1Primitive.fromByteArray(DerCoder.encode(value)));
		}
		_attribute = new org.bouncycastle.asn1.cms.Attribute(
				ASN1ObjectIdentifier.getInstance(ASN1Primitive.fromByteArray(DerCoder.encode(type))), new DERSet(v));
	}

	public Attribute(CMSContentType contentType) throws IOException {
		this(contentType.getAttributeType(), new ASN1Object[] { contentType.toASN1Object() });
	}

	public ASN1Object toASN1Object() throws IOException {
		return DerCoder.decode(_attribute.getEncoded(ASN1Encoding.DER));
	}
}
