package net.caldetra.mea.entity.json.tag;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An interest tag as the backend's tags endpoint sends it.
 */
public class Tag {
	@JsonProperty("tag_id")
	private int id;
	@JsonProperty("tag_name")
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
