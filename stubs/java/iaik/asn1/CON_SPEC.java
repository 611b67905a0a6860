// Stand-in for IAIK-JCE's iaik.asn1.CON_SPEC: a context-specific tag, explicitly tagging its
// value, encoded as BouncyCastle's DERTaggedObject.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;

public class CON_SPEC extends ASN1Object {
	private final int _tag;
	private final ASN1Object _value;

	public CON_SPEC(int tag, ASN1Object value) {
		super(null);
		_tag = tag;
		_value = value;
	}

	@Override
	ASN1Primitive toPrimitive() {
		return new DERTaggedObject(true, _tag, _value.toPrimitive());
	}
}
