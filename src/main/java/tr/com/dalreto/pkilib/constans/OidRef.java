package tr.com.dalreto.pkilib.constans;

public class OidRef {

    //SHA ALGORITMS AND OIDS
    public static final String sha256 = "2.16.840.1.101.3.4.2.1";

}
