/*
 * FileInputStream that XORs every byte it reads with key; with the same key, this reverses
 * XorOutputStream.
 */
package browser.data;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class XorInputStream extends FileInputStream {
    public byte key;

    @Override
    public final int read() throws IOException {
        int b = super.read();
        // The mask keeps results in 0 to 255. For example, 0x10 XOR (byte)154 gives 0xFFFFFF8A,
        // masked to 138, so decoded data never equals -1.
        return b != -1 ? (b ^ this.key) & 0xFF : b;
    }

    @Override
    public final int read(@NonNull byte[] b, int off, int len) throws IOException {
        int count = super.read(b, off, len);
        for (int i = off; i < off + count; i++) {
            b[i] = (byte) (b[i] ^ this.key);
        }
        return count;
    }

    public XorInputStream(String path) throws FileNotFoundException {
        super(path);
    }
}
