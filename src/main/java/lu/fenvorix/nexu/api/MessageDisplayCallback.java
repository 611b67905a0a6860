package lu.fenvorix.nexu.api;

/**
 * Lets an adapter show a message to the user.
 */
public interface MessageDisplayCallback {
}
