/*
 * Names four logging levels as plain enum constants that carry no values.
 */
package tr.mitalin.edoclib.constans;

public enum LogType {
	INFO,
	DEBUG,
	WARN,
	ERROR
}
