package app.exception;

/** Stand-in for the ad SDK's AdException (SDK internals, served by no registry): an unchecked SDK error. */
public class AdException extends RuntimeException {
    public AdException(String message) {
        super(message);
    }
}
