package org.jfree.data;

/**
 * An interface defining a general purpose dataset that can be used in a plot.
 *
 */

public abstract interface Dataset {

	/**
	 * Adds a change listener.
	 *
	 * @param listener  the listener.
	 */
	public abstract void addChangeListener(DatasetChangeListener listener);

	/**
	 * Removes a change listener.
	 *
	 * @param listener  the listener.
	 */
	public abstract void removeChangeListener(DatasetChangeListener listener);

	/**
	 * Returns the group for this dataset.
	 *
	 * @return The group.
	 */
	public abstract DatasetGroup getGroup();

	/**
	 * Sets the group for this dataset.
	 *
	 * @param group The group.
	 */
	public abstract void setGroup(DatasetGroup group);

}
