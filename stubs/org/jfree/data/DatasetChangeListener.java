// Stand-in for JFreeChart's DatasetChangeListener, which no served JFreeChart has in this package:
// an empty type, since nothing calls a member of it.
package org.jfree.data;

public interface DatasetChangeListener {
}
