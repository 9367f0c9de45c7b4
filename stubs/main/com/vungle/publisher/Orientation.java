/* Stand-in for the Vungle SDK: video orientation. */
package com.vungle.publisher;

public enum Orientation {
    autoRotate, matchVideo
}
