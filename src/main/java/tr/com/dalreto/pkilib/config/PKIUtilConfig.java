/*
 * Shared constants: one smart card ATR value and the address of a remote smart card configuration.
 */
package tr.com.dalreto.pkilib.config;

public class PKIUtilConfig {

    public static final String AKIS228_PKCS15_ERROR_ATR = "3B9F978131FE4580655443D2210831C073F6218081015F";

    public static final String SMARTCARD_CONFIG_URL = "https://app.pkivendor.example/config/smartcard-config.xml";

}
