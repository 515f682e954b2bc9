/*
 * Read-only holder of the four registration fields. They are set once in the constructor and
 * exposed only through getters.
 */
package net.caldetra.mea.entity.json.register;

/**
 * The data of a new member that RegistrationRequest sends to me/register.
 */
public class User {
	private String lastname;
	private String firstname;
	private String company;
	private String email;

	/**
	 * Last name comes before first name here. Swapped arguments silently swap the stored names.
	 */
	public User(String lastname, String firstname, String company, String email) {
		this.lastname = lastname;
		this.firstname = firstname;
		this.company = company;
		this.email = email;
	}

	public String getLastname() {
		return lastname;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getCompany() {
		return company;
	}

	public String getEmail() {
		return email;
	}
}
