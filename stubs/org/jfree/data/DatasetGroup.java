// Stand-in for JFreeChart's DatasetGroup, which no served JFreeChart has in this package:
// an empty type, since nothing calls a member of it.
package org.jfree.data;

public class DatasetGroup {
}
