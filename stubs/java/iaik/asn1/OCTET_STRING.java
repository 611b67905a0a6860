// Stand-in for IAIK-JCE's iaik.asn1.OCTET_STRING, encoded as BouncyCastle's DEROctetString.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;

public class OCTET_STRING extends ASN1Object {
	private final byte[] _value;

	public OCTET_STRING(byte[] value) {
		super(null);
		_value = value;
	}

	@Override
	ASN1Primitive toPrimitive() {
		return new DEROctetString(_value);
	}
}
