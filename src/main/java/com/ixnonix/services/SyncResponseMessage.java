package com.ixnonix.services;

/**
 * The server's reply to a sync request.
 */
public class SyncResponseMessage {
	public boolean success;
	public String message;
}
