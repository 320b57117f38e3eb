package com.ixnonix.model;

/**
 * A message from the server (new version, news) shown to the user.
 */
public class ServerMessage {
	private boolean success;
	private String action;
	private String actionURL;
	private int messageId;
	private String headerText;
	private String messageText;

	public boolean isSuccess() {
		return success;
	}

	public String getAction() {
		return action;
	}

	public String getActionURL() {
		return actionURL;
	}

	public int getMessageId() {
		return messageId;
	}

	public String getHeaderText() {
		return headerText;
	}

	public String getMessageText() {
		return messageText;
	}
}
