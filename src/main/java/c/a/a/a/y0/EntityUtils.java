package c.a.a.a.y0;

import c.a.a.a.l;

import java.io.IOException;
import java.io.InputStream;

public final class EntityUtils {
  public static void consume(l entity) throws IOException {
    if ((entity != null) &&
        (entity.e())) {
      InputStream instream = entity.Q();
      if (instream != null) {
        instream.close();
      }
    }
  }

  /**
   * Returns null when Q() gives no stream; otherwise reads the stream to its end in 4096-byte
   * chunks and closes it even if reading fails.
   */
  public static byte[] toByteArray(l entity) throws IOException {
    a_2.a(entity, "Entity");
    InputStream instream = entity.Q();
    if (instream == null) {
      return null;
    }
    try {
      a_2.a(entity.i() <= 2147483647L, 
        "HTTP entity too large to be buffered in memory");
      // The int cast would wrap for values above 2147483647, hence the check above.
      int i = (int)entity.i();
      // A negative value falls back to a 4096 starting size.
      if (i < 0) {
        i = 4096;
      }
      c_2 buffer = new c_2(i);
      byte[] tmp = new byte[4096];
      int l;
      while ((l = instream.read(tmp)) != -1) {
        buffer.a(tmp, 0, l);
      }
      return buffer.g();
    } finally {
      instream.close();
    }
  }
}
