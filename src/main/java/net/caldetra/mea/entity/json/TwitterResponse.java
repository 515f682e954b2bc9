/*
 * Plain data holder that pairs a list of TwitterMessage items with a hashtag string, read and
 * written through getters and setters.
 */
package net.caldetra.mea.entity.json;

import java.util.List;

public class TwitterResponse {
	private List<TwitterMessage> messages;
	private String hashtag;
	
	public List<TwitterMessage> getMessages() {
		return messages;
	}
	public void setMessages(List<TwitterMessage> messages) {
		this.messages = messages;
	}
	public String getHashtag() {
		return hashtag;
	}
	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}
}
