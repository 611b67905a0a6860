/*
 * Names four kinds of security token or hardware module, each with a fixed integer code that
 * fromValue maps back to its constant.
 */
package tr.mitalin.edoclib.constans;

public enum SecurityType {

	AKIS(1), SAFESIGN(2), NSHIELDCONNECT(3), PROTECTSERVER(4);

	private final int _value;

	private SecurityType(int v) {
		_value = v;
	}

	public int value() {
		return _value;
	}

	public static SecurityType fromValue(int v) {
		for (SecurityType c : values()) {
			if (c._value == v) {
				return c;
			}
		}
		// Any code without a matching constant, such as 0 or 5, throws an exception whose message
		// is that code.
		throw new IllegalArgumentException(String.valueOf(v));
	}
}
