package ui;

import java.io.IOException;

/** A cloud-scan request answered with an HTTP error status. */
public final class HttpException extends IOException {
    public final int statusCode;

    public HttpException(int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }
}
