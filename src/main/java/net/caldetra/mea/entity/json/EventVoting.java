/*
 * Holds one voting parsed from JSON, with its nested answers. getEntity turns it into a database
 * entity.
 */
package net.caldetra.mea.entity.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class EventVoting {
	private long id;
	/**
	 * Binds the JSON key event_id to this field.
	 */
	@JsonProperty("event_id")
	private long eventId;
	private String name;
	private String type;
	private List<EventAnswer> answers;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getEventId() {
		return eventId;
	}
	public void setEventId(long eventId) {
		this.eventId = eventId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<EventAnswer> getAnswers() {
		return answers;
	}
	public void setAnswers(List<EventAnswer> answers) {
		this.answers = answers;
	}

	/**
	 * Only id, name, type and eventId reach the entity. The answers list is not carried over, so
	 * each answer needs its own EventAnswer.getEntity call.
	 */
	public net.caldetra.mea.model.greenDao.EventVoting getEntity() {
		return new net.caldetra.mea.model.greenDao.EventVoting(id, name, type, eventId);
	}
}
