package lu.fenvorix.nexu.flow;

/**
 * A user-facing process taking an input of type I and giving an output of type O.
 */
public interface Flow<I, O> {
}
