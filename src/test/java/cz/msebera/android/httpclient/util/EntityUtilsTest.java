/*
 * Tests EntityUtils.toByteArray and consume against a 10,000-byte stream whose close only sets
 * closed. JUnit makes a new instance per test, so data and closed start fresh each time.
 */
package cz.msebera.android.httpclient.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.entity.HttpEntityWrapper;
import cz.msebera.android.httpclient.entity.InputStreamEntity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class EntityUtilsTest {

	private final byte[] data = new byte[10000];
	private boolean closed;
	/**
	 * Overrides close to record that it was called.
	 */
	private final InputStream stream = new ByteArrayInputStream(data) {
		@Override
		public void close() {
			closed = true;
		}
	};

	@Test
	public void toByteArrayReadsTheWholeContentAndCloses() throws Exception {
		// A non-zero last byte makes a short read fail the comparison.
		data[9999] = 7;
		assertArrayEquals(data, EntityUtils.toByteArray(new InputStreamEntity(stream, -1)));
		assertTrue(closed);
		assertArrayEquals(data, EntityUtils.toByteArray(new ByteArrayEntity(data)));
	}

	@Test
	public void toByteArrayChecksTheEntity() throws Exception {
		// An entity whose content is null gives null rather than an array.
		assertNull(EntityUtils.toByteArray(new HttpEntityWrapper(new ByteArrayEntity(data)) {
			@Override
			public InputStream getContent() {
				return null;
			}
		}));
		assertThrows(IllegalArgumentException.class, () -> EntityUtils.toByteArray(null));
		// 3,000,000,000 exceeds Integer.MAX_VALUE (2,147,483,647), so the entity is rejected, and
		// the stream is still expected to be closed.
		assertThrows(IllegalArgumentException.class,
				() -> EntityUtils.toByteArray(new InputStreamEntity(stream, 3_000_000_000L)));
		assertTrue(closed);
	}

	@Test
	public void consumeClosesAStreamingEntity() throws Exception {
		EntityUtils.consume(new InputStreamEntity(stream, -1));
		assertTrue(closed);
	}
}
