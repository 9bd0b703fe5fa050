/*
 * Opens the body of an Apache HttpClient response as a stream, decompressing it when the server
 * marks it as gzip encoded.
 */
package com.bridenor.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class HttpEntityReader {
	public static long bufferSize = 256;

	public static InputStream getEntityStream(HttpEntity httpEntity)
			throws IOException {

		InputStream responseStream = httpEntity.getContent();
		if (null != responseStream) {

			Header header = httpEntity.getContentEncoding();
			if (null != header) {
				String contentEncoding = header.getValue();
				if (null != contentEncoding) {
					// This is a substring test, so an encoding value such as x-gzip is also
					// decompressed. Any other encoding is returned raw.
					if (contentEncoding.contains("gzip")) {
						responseStream = new GZIPInputStream(responseStream);
					}
				}
			}
		}
		return responseStream;
	}

	/**
	 * Returns null when the response has no entity or opening its content fails, because the
	 * exceptions are only printed.
	 */
	public static InputStream getResponseStream(HttpResponse httpResponse) {
		InputStream responseStream = null;
		HttpEntity httpEntity = httpResponse.getEntity();
		if (null != httpEntity) {
			try {
				responseStream = getEntityStream(httpEntity);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return responseStream;
	}
}
