package tr.com.dalreto.pkilib.constans;

public class HashType {

    //SHA ALGORITMS AND OIDS
    public static final String sha256 = "SHA-256";

}
