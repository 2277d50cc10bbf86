package ui;

/** A cloud-scan request with nothing to scan. */
public final class InvalidInputException extends Exception {
}
