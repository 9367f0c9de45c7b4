/*
 * Empty interface with no methods or constants.
 */
package com.jalbenex.twistofwrist.level;

public interface WorldListener { 
	
}
