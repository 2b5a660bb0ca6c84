package cz.msebera.android.httpclient.util;

import cz.msebera.android.httpclient.HttpEntity;

import java.io.IOException;
import java.io.InputStream;

public final class EntityUtils {
  public static void consume(HttpEntity entity) throws IOException {
    if ((entity != null) &&
        (entity.isStreaming())) {
      InputStream instream = entity.getContent();
      if (instream != null) {
        instream.close();
      }
    }
  }

  /**
   * Returns null when getContent() gives no stream; otherwise reads the stream to its end in 4096-byte
   * chunks and closes it even if reading fails.
   */
  public static byte[] toByteArray(HttpEntity entity) throws IOException {
    Args.notNull(entity, "Entity");
    InputStream instream = entity.getContent();
    if (instream == null) {
      return null;
    }
    try {
      Args.check(entity.getContentLength() <= Integer.MAX_VALUE, 
        "HTTP entity too large to be buffered in memory");
      // The int cast would wrap for values above Integer.MAX_VALUE, hence the check above.
      int i = (int)entity.getContentLength();
      // A negative value falls back to a 4096 starting size.
      if (i < 0) {
        i = 4096;
      }
      ByteArrayBuffer buffer = new ByteArrayBuffer(i);
      byte[] tmp = new byte[4096];
      int l;
      while ((l = instream.read(tmp)) != -1) {
        buffer.append(tmp, 0, l);
      }
      return buffer.toByteArray();
    } finally {
      instream.close();
    }
  }
}
