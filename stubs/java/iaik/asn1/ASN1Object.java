// Stand-in for IAIK-JCE's iaik.asn1.ASN1Object: the base of the ASN.1 values, each turned into,
// and read from, a BouncyCastle ASN1Primitive.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;

public abstract class ASN1Object {
	private final ASN _type;

	ASN1Object(ASN type) {
		_type = type;
	}

	public boolean isA(ASN type) {
		return _type == type;
	}

	abstract ASN1Primitive toPrimitive();

	/**
	 * Sequences and sets become SEQUENCE and SET with their components read the same way; any
	 * other value is kept as BouncyCastle read it.
	 */
	static ASN1Object fromPrimitive(ASN1Primitive primitive) {
		if (primitive instanceof ASN1Sequence) {
			SEQUENCE seq = new SEQUENCE();
			for (ASN1Encodable component : (ASN1Sequence) primitive) {
				seq.addComponent(fromPrimitive(component.toASN1Primitive()));
			}
			return seq;
		}
		if (primitive instanceof ASN1Set) {
			SET set = new SET();
			for (ASN1Encodable component : (ASN1Set) primitive) {
				set.addComponent(fromPrimitive(component.toASN1Primitive()));
			}
			return set;
		}
		return new ASN1Object(null) {
			@Override
			ASN1Primitive toPrimitive() {
				return primitive;
			}
		};
	}
}
