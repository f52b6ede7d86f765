/*
 * Adapts a charset, an OkHttp media type, a body stream and a length into a commons-fileupload
 * RequestContext, so that its multipart parser can read a request body; it only stores and returns
 * the values given to the constructor.
 */
package com.dalvino.uploadfile.core;

import java.io.InputStream;
import java.nio.charset.Charset;

import okhttp3.MediaType;

import org.apache.commons.fileupload.RequestContext;

public class MultipartContext implements RequestContext {

    private final Charset charset;
    private final MediaType mediaType;
    private final InputStream inputStream;
    private final int contentLength;

    public MultipartContext(Charset charset, MediaType mediaType, InputStream inputStream, int contentLength){
        this.charset = charset;
        this.mediaType = mediaType;
        this.inputStream = inputStream;
        this.contentLength = contentLength;
    }

    @Override
    public String getCharacterEncoding() {
        // The parser receives the charset's display name as its encoding name.
        return charset.displayName();
    }

    @Override
    public int getContentLength() {
        return contentLength;
    }

    @Override
    public String getContentType() {
        // MediaType.toString gives the whole header value, including any boundary parameter that
        // multipart parsing relies on.
        return mediaType.toString();
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }
}
