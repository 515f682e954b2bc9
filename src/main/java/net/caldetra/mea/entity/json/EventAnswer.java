/*
 * Holds an answer parsed from JSON and copies its id and name into a new database entity of the
 * same name.
 */
package net.caldetra.mea.entity.json;

public class EventAnswer {
	private long id;
	private String name;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public net.caldetra.mea.model.greenDao.EventAnswer getEntity() {
		net.caldetra.mea.model.greenDao.EventAnswer entity = new net.caldetra.mea.model.greenDao.EventAnswer();
		entity.setId(id);
		entity.setName(name);
		return entity;
	}
}
