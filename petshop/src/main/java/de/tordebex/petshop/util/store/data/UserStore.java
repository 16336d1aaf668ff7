package de.tordebex.petshop.util.store.data;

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

@Entity
@Table(name = "PS_User")
public class UserStore implements Serializable {

	// Unique id
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private int							id;

	@Column
	private String						userName;

	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "user_id")
	private List<PetData>	pet	= new Vector<PetData>();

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

	/**
	 * remove relies on PetData's equals, so a matching entry is dropped and the given one is
	 * appended; with no match the list just grows.
	 */
	public void set(final PetData type) {
		this.pet.remove(type);
		this.pet.add(type);
	}

	/**
	 * Linear scan comparing getPetType case-insensitively; returns the first match, or null if
	 * none matches.
	 */
	public PetData find(final String type) {
		for (final PetData entity : this.pet) {
			if (entity.getPetType().equalsIgnoreCase(type)) {
				return entity;
			}
		}
		return null;
	}

	public List<PetData> getPet() {
		return this.pet;
	}

	public void setPet(final List<PetData> pet) {
		this.pet = pet;
	}

}
