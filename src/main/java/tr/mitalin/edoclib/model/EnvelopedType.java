/*
 * Gives short codes 1 to 5 to the document kinds that SignaturePrepRequest can store as its
 * enveloped type.
 */
package tr.mitalin.edoclib.model;

public class EnvelopedType {
    public static final short EFatura = 1;
    public static final short EBilet = 2;
    public static final short EDefter = 3;
    public static final short EFKS = 4;
    public static final short EFatura_Resp = 5;
}
