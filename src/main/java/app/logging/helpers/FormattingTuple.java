package app.logging.helpers;

/**
 * Holds the result of formatting a message: the formatted text, the
 * throwable found among the arguments, if any, and the arguments.
 */
public class FormattingTuple {

    public String message;
    public Throwable throwable;
    public Object[] argArray;

    /**
     * Any field may be null; the one-argument constructor leaves both throwable and argArray null.
     */
    public FormattingTuple(String message) {
        this(message, null, null);
    }

    public FormattingTuple(String message, Object[] argArray, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
        this.argArray = argArray;
    }
}
