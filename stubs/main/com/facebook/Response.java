/* Stand-in for the Facebook SDK 3.x Graph API response of a request that found no user. */
package com.facebook;

public class Response {
    Response() {
    }
}
