package org.zenlatix.ea.data;

/** Body of a subset request; it holds nothing yet.
 *
 *
 */
public class SubsetRequest {
}
