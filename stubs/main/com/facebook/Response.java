/* Stand-in for the Facebook SDK 3.x Graph API response: carries the error of a request that could not run. */
package com.facebook;

public class Response {
    private final FacebookException error;

    Response(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
