/*
 * An OkHttp request body that sends a fixed byte array as application/octet-stream. Its reported
 * length matches exactly the bytes that writeTo copies into the sink's buffer, chunk by chunk.
 */
package network.speed;

import androidx.annotation.NonNull;

import okio.BufferedSink;

import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class ByteArrayRequestBody extends RequestBody {
   public final byte[] data;
   public final String mediaType;

   public ByteArrayRequestBody(byte[] data) {
      this.data = data;
      this.mediaType = "application/octet-stream";
   }

   @Override
   public long contentLength() {
      return (long) this.data.length;
   }

   @Override
   public MediaType contentType() {
      return MediaType.get(this.mediaType);
   }

   @Override
   public void writeTo(@NonNull BufferedSink sink) {
      byte[] data = this.data;
      // Written in chunks of 10240 bytes
      int chunkCount = data.length / 10240 + (data.length % 10240 != 0 ? 1 : 0);
      int offset = 0;

      for (int chunk = 0; chunk < chunkCount; ++chunk) {
         int size;
         // Every chunk but the last is 10240 bytes, and the last takes the remainder. For example,
         // 25000 bytes give chunks of 10240, 10240 and 4520, and an empty array gives no chunks at
         // all.
         if (chunk != chunkCount - 1) {
            size = 10240;
         } else {
            size = data.length - offset;
         }

         sink.buffer().write(data, offset, size);
         sink.buffer().getClass();
         offset += size;
      }

   }
}
