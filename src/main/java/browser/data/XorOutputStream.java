/*
 * FilterOutputStream that XORs each byte with key before passing it to the wrapped stream.
 */
package browser.data;

import androidx.annotation.NonNull;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class XorOutputStream extends FilterOutputStream {
    public byte key;

    @Override
    public final void write(int b) throws IOException {
        this.out.write(b ^ this.key);
    }

    @Override
    public final void write(@NonNull byte[] b, int off, int len) throws IOException {
        int length = b.length;
        int off2 = off + len;
        // The OR of the four values is negative if any one of them is: a negative len or off, a
        // range past b.length, or an overflowing off+len.
        if ((len | off | length - off2 | off2) < 0) throw new IndexOutOfBoundsException();

        for (int i = 0; i < len; i++) {
            // Bytes are XORed in place, so after the call the caller's array holds the encoded
            // data.
            b[off + i] = (byte) (b[off + i] ^ this.key);
        }

        this.out.write(b, off, len);
    }

    public XorOutputStream(OutputStream out) {
        super(out);
    }
}
