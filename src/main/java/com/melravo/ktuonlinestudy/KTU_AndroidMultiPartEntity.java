/*
 * Wraps an httpmime MultipartEntity behind the relocated HttpEntity interface, so a client built
 * on that interface can send the body while its bytes are counted. Callers add parts with addPart;
 * the client then reads the length and content type and calls writeTo. writeTo streams through a
 * FilterOutputStream that reports a running total to the ProgressListener after each write. Most
 * other methods pass straight through to the inner entity.
 */
package com.melravo.ktuonlinestudy;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.Header;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.HttpEntity;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicHeader;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Multipart body of the profile picture upload, built by httpmime and handed to KTU_Profile's
 * (relocated) HttpPost. writeTo reports the bytes written so far to the ProgressListener.
 */
@SuppressWarnings("deprecation")
public class KTU_AndroidMultiPartEntity implements HttpEntity {

    /**
     * The inner entity generates the multipart boundary, so both the body and the Content-Type
     * value must come from it to match.
     */
    private final MultipartEntity entity = new MultipartEntity();
    private final ProgressListener listener;

    public KTU_AndroidMultiPartEntity(ProgressListener listener) {
        this.listener = listener;
    }

    public void addPart(String name, ContentBody contentBody) {
        entity.addPart(name, contentBody);
    }

    @Override
    public long getContentLength() {
        return entity.getContentLength();
    }

    @Override
    public Header getContentType() {
        // The value is copied into a relocated BasicHeader because the inner entity's header
        // belongs to the other HttpCore package. The boundary travels inside this value.
        return new BasicHeader("Content-Type", entity.getContentType().getValue());
    }

    @Override
    public Header getContentEncoding() {
        // No Content-Encoding header is sent with the body.
        return null;
    }

    @Override
    public boolean isRepeatable() {
        return entity.isRepeatable();
    }

    @Override
    public boolean isChunked() {
        return entity.isChunked();
    }

    @Override
    public boolean isStreaming() {
        return entity.isStreaming();
    }

    @Override
    public InputStream getContent() throws IOException {
        return entity.getContent();
    }

    @Override
    public void consumeContent() {
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // The inner entity writes into this wrapper, which passes the bytes on unchanged. For
        // example, writes of 8192 and then 4000 bytes report 8192 and then 12192.
        entity.writeTo(new FilterOutputStream(outstream) {
            private long transferred = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // The bytes are written before they are counted, so the total covers only bytes
                // the stream accepted. The listener runs on the writing thread.
                out.write(b, off, len);
                transferred += len;
                listener.transferred(transferred);
            }

            @Override
            public void write(int b) throws IOException {
                // FilterOutputStream.write(byte[]) routes to the three-argument override above, so
                // each path is counted exactly once.
                out.write(b);
                listener.transferred(++transferred);
            }
        });
    }

    public interface ProgressListener {
        /**
         * num is the cumulative byte count so far, not the size of the latest write.
         */
        void transferred(long num);
    }
}
