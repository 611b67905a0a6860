// Stand-in for IAIK-JCE's iaik.asn1.INTEGER, encoded as BouncyCastle's ASN1Integer.
package iaik.asn1;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;

public class INTEGER extends ASN1Object {
	private final BigInteger _value;

	public INTEGER(BigInteger value) {
		super(null);
		_value = value;
	}

	@Override
	ASN1Primitive toPrimitive() {
		return new ASN1Integer(_value);
	}
}
