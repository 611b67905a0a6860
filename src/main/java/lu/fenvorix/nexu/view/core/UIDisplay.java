package lu.fenvorix.nexu.view.core;

/**
 * The display that flows show their dialogs on.
 */
public interface UIDisplay {
}
