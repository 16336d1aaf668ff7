package de.tordebex.petshop.util.store.database;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * One row per player. Its pet counts live in the related entries.
 */
@Entity
@Table(name = "PS_User")
public class UserStoreDAO implements Serializable {

	// Unique id
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private int							id;

	@Column
	private String						userName;

	/**
	 * The cascade lets saving a user also persist its entries, linked by user_id.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "user_id")
	private List<EntityStoreDAO>	list	= new Vector<EntityStoreDAO>();

	public int getId() {
		return this.id;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public void set(final EntityStoreDAO type) {
		// Removing before adding keeps one copy of an equal entry, moved to the end.
		this.list.remove(type);
		this.list.add(type);
	}

	/**
	 * Returns the first entry whose type matches ignoring case, or null when none does.
	 */
	public EntityStoreDAO find(final String type) {
		for (final EntityStoreDAO entity : this.list) {
			if (entity.getType().equalsIgnoreCase(type)) {
				return entity;
			}
		}
		return null;
	}

	public List<EntityStoreDAO> getList() {
		return this.list;
	}

	public void setList(final List<EntityStoreDAO> list) {
		this.list = list;
	}

}
