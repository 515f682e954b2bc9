/*
 * Parsed reply with status, error and message. success() is true only when status equals
 * "success", so a missing status counts as failure.
 */
package net.caldetra.mea.entity.json;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of the backend to me/register and me/activate.
 */
public class Response {
	@JsonProperty
	private String status;
	@JsonProperty
	private String error;
	@JsonProperty
	private String message;

	public boolean success() {
		return "success".equals(status);
	}

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}
}
