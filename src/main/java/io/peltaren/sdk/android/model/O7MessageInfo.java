/*
 * Holds one message for display: a title, a text body, an id, an external URL and a plain-text
 * flag. Everything except the flag is set through the constructor and can later be replaced by
 * setters.
 */
package io.peltaren.sdk.android.model;

public class O7MessageInfo {

    private String messageId;

    /**
     * Message content as text
     */
    private String body;

    /**
     * Message title
     */
    private String title;

    /**
     * Message external url
     */
    private String externalUrl;

    /**
     * isPlain is only stored and returned. Nothing here changes body or title based on it.
     */
    private boolean isPlain;

    /**
     * The parameters come in the order isPlain, title, body, messageId, externalUrl, which is not
     * the order the fields are declared in. All four strings share one type, so swapping, for
     * example, title and body still compiles and silently stores them in the wrong fields.
     */
    public O7MessageInfo(boolean isPlain, String title, String body, String messageId, String externalUrl) {
        this.isPlain = isPlain;
        this.title = title;
        this.body = body;
        this.messageId = messageId;
        this.externalUrl = externalUrl;
    }

    public String getBody() {
        return body;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlain() {
        return isPlain;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPlain(boolean plain) {
        isPlain = plain;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
