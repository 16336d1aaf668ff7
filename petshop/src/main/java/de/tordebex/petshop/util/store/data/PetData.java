package de.tordebex.petshop.util.store.data;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One pet kind of a store or an order: the entity type's name, the enum name of its colour,
 * profession or cat type (or null), and how many.
 */
@Entity
@Table(name = "PS_Pet")
public class PetData implements Serializable {

	// Unique id
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private int							id;

	@Column
	private String						petType;

	@Column
	private String						metaData;

	@Column
	private int							count;

	public int getId() {
		return this.id;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public String getPetType() {
		return this.petType;
	}

	public void setPetType(final String petType) {
		this.petType = petType;
	}

	public String getMetaData() {
		return this.metaData;
	}

	public void setMetaData(final String metaData) {
		this.metaData = metaData;
	}

	public int getCount() {
		return this.count;
	}

	public void setCount(final int count) {
		this.count = count;
	}

	/**
	 * A pet without a type is no pet.
	 */
	public boolean isEmpty() {
		return this.getPetType() == null;
	}

	/**
	 * Pets of the same type and metadata are equal, whatever their count; orders and rows are
	 * matched by it.
	 */
	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof PetData)) {
			return false;
		}
		final PetData pet = (PetData) other;
		return Objects.equals(this.getPetType(), pet.getPetType())
				&& Objects.equals(this.getMetaData(), pet.getMetaData());
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.getPetType(), this.getMetaData());
	}

}
