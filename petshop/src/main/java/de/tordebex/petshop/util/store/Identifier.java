/*
 * Names the storage backend an IStore uses: YAML file or database.
 */
package de.tordebex.petshop.util.store;

public enum Identifier {
	FLATFILE, DATABASE;
}
