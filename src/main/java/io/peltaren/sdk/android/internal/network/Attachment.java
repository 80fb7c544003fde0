/*
 * Carries a named piece of content either as a byte array or as an InputStream with its length.
 * The two forms are independent fields, and nothing here requires only one of them to be set.
 */
package io.peltaren.sdk.android.internal.network;

import java.io.InputStream;

/**
 * Model holding named content, either as bytes or as a stream.
 */
@SuppressWarnings("unused")
public class Attachment {
    private String name;
    /**
     * The stream is only stored; this class never reads or closes it.
     */
    private InputStream stream;
    private byte[] content;
    private Long length;

    public void setLength(long length) {
        this.length = length;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public InputStream getStream() {
        return stream;
    }

    public long getLength() {
        return length;
    }
}
