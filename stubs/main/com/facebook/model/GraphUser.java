/* Stand-in for the Facebook SDK 3.x user graph object. */
package com.facebook.model;

public interface GraphUser extends GraphObject {
    String getFirstName();
}
