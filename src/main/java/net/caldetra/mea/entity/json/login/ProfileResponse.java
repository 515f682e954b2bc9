package net.caldetra.mea.entity.json.login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of the backend to me/login and me/profile: the session identifier and the member's profile, or an error.
 */
public class ProfileResponse {
	@JsonProperty
	private String status;
	@JsonProperty
	private String error;
	@JsonProperty
	private String identifier;
	private Profile profile;

	public String getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public String getIdentifier() {
		return identifier;
	}

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}
}
