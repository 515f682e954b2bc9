/*
 * Jackson fills the member fields from keys that start with member_, and the two tag lists from
 * has_tags and search_tags. Keys that are absent from the reply leave their fields null. The app
 * sets the password pair itself through setters before the profile is used further.
 */
package net.caldetra.mea.entity.json.login;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The logged in member's profile, as the backend sends it; the password is only set by the app.
 */
public class Profile {
	/**
	 * Name, company, email and photo have getters only, so after parsing this class offers no
	 * method to change them.
	 */
	@JsonProperty("member_firstname")
	private String firstName;
	@JsonProperty("member_lastname")
	private String lastName;
	@JsonProperty("member_company")
	private String company;
	@JsonProperty("member_email")
	private String email;
	@JsonProperty("member_photo")
	private String photo;
	/**
	 * chat and emailFlag are kept as raw strings and have setters, so they can be changed after
	 * parsing.
	 */
	@JsonProperty("member_chat")
	private String chat;
	@JsonProperty("member_email_flag")
	private String emailFlag;
	/**
	 * These are null, not empty, when the reply omits the key, so check for null before iterating.
	 */
	@JsonProperty("has_tags")
	private List<String> hasTags;
	@JsonProperty("search_tags")
	private List<String> searchTags;
	/**
	 * These two fields carry no annotation. Jackson still sees them as properties named password
	 * and passwordConfirm through their getter and setter pairs.
	 */
	private String password;
	private String passwordConfirm;

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getCompany() {
		return company;
	}

	public String getEmail() {
		return email;
	}

	public String getPhoto() {
		return photo;
	}

	public String getChat() {
		return chat;
	}

	public void setChat(String chat) {
		this.chat = chat;
	}

	public String getEmailFlag() {
		return emailFlag;
	}

	public void setEmailFlag(String emailFlag) {
		this.emailFlag = emailFlag;
	}

	public List<String> getHasTags() {
		return hasTags;
	}

	public void setHasTags(List<String> hasTags) {
		this.hasTags = hasTags;
	}

	public List<String> getSearchTags() {
		return searchTags;
	}

	public void setSearchTags(List<String> searchTags) {
		this.searchTags = searchTags;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPasswordConfirm() {
		return passwordConfirm;
	}

	public void setPasswordConfirm(String passwordConfirm) {
		this.passwordConfirm = passwordConfirm;
	}
}
