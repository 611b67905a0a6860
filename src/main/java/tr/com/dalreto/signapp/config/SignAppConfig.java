/*
 * Holds fixed text constants for the signing application; both dialogs use the organization name
 * as their title.
 */
package tr.com.dalreto.signapp.config;

public class SignAppConfig {

    public static final String VERSION = "ExampleSigner 2.0";
    public static final String ORGANIZATION_NAME = "EXAMPLE SOFTWARE";

}
