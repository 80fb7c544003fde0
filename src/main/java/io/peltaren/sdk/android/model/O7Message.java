/*
 * Holds one message's fields as a plain mutable bean whose getters and setters read and write each
 * field directly, with no checks.
 */
package io.peltaren.sdk.android.model;

/**
 * A message from the messages endpoint. Strings stay null and read stays false until set.
 */
public class O7Message {
	private String id;
	private String action;
	/**
	 * Kept as the text it was given; nothing here parses it as a date or checks its format.
	 */
	private String createdAt;
	private String subject;
	private String title;
	private String preview;
	private String content;
	/**
	 * Only this flag is a primitive, so it is the one field that can never be null.
	 */
	private boolean read;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
