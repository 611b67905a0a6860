package lu.fenvorix.nexu.api;

import eu.europa.esig.dss.enumerations.DigestAlgorithm;
import eu.europa.esig.dss.token.DSSPrivateKeyEntry;
import eu.europa.esig.dss.token.PasswordInputCallback;
import eu.europa.esig.dss.token.SignatureTokenConnection;

import java.util.List;

import lu.fenvorix.nexu.api.flow.FutureOperationInvocation;

/**
 * Per-product strategy. accept() says whether this adapter handles a product, and the other
 * methods are then called with that product.
 */
public interface ProductAdapter {

	boolean accept(Product product);
	
	/**
	 *
	 * The label to show in the pairing form, for the given product
	 *
	 * @param nexu a NexuAPI
	 * @param product a Product instance
	 * @param callback a PasswordInputCallback to interact with the user (if required)
	 */
	String getLabel(NexuAPI nexu, Product product, PasswordInputCallback callback);

	/**
	 * The label to show in the pairing form, for the given product
	 *
	 * @param nexu a NexuAPI
	 * @param product a Product instance
	 * @param passwordCallback a PasswordInputCallback to interact with the user (if required)
	 * @param messageCallback a MessageDisplayCallback to interact with the user (if required)
	 *
	 */
	String getLabel(NexuAPI nexu, Product product, PasswordInputCallback passwordCallback, MessageDisplayCallback messageCallback);

	/**
	 * Says whether this adapter can use a MessageDisplayCallback for the given product.
	 */
	boolean supportMessageDisplayCallback(final Product product);
	/**
	 * 
	 * Will create a SignatureTokenConnection given the selected product
	 * @param nexu a NexuAPI
	 * @param product a Product instance
	 * @param passwordCallback a PasswordInputCallback to interact with the user (if required)
	 * @return a SignatureTokenConnection instance
	 */
	SignatureTokenConnection connect(NexuAPI nexu, Product product, PasswordInputCallback passwordCallback);

	/**
	 *
	 * Will create a SignatureTokenConnection given the selected product
	 *
	 * @param nexu            a NexuAPI
	 * @param product         a Product instance
	 * @param passwordCallback a PasswordInputCallback to interact with the user (if required)
	 * @param messageCallback a MessageDisplayCallback to interact with the user (if required)
	 * @return a SignatureTokenConnection instance
	 */
	SignatureTokenConnection connect(final NexuAPI nexu, final Product product, final PasswordInputCallback passwordCallback, final MessageDisplayCallback messageCallback);

	/**
	 * Capability query paired with getIdentityInfo. The same pattern holds for the filter and
	 * digest pairs below.
	 */
	boolean canReturnIdentityInfo(Product product);
	
	GetIdentityInfoResponse getIdentityInfo(SignatureTokenConnection token);

	boolean supportCertificateFilter(Product product);
	
	List<DSSPrivateKeyEntry> getKeys(SignatureTokenConnection token, CertificateFilter filter);
	
	/**
	 * This name, spelling included, is part of the interface, so renaming it breaks every
	 * implementer.
	 */
	boolean canReturnSuportedDigestAlgorithms(Product product);
	
	List<DigestAlgorithm> getSupportedDigestAlgorithms(Product product);
	
	DigestAlgorithm getPreferredDigestAlgorithm(Product product);
		
	/**
	 * Returns an invocation rather than a result, so the caller chooses when to run it and with
	 * which OperationFactory.
	 */
	FutureOperationInvocation<Product> getConfigurationOperation(NexuAPI nexu, final Product product);
	
	FutureOperationInvocation<Boolean> getSaveOperation(NexuAPI nexu, final Product product);
	
	SystrayMenuItem getExtensionSystrayMenuItem();
	
	List<? extends Product> detectProducts();
	
}
