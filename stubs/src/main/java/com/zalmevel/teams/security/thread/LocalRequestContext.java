// Stand-in for the platform's per-thread request context: the HTTP request being served.
package com.zalmevel.teams.security.thread;

import javax.servlet.http.HttpServletRequest;

public class LocalRequestContext {

    private final HttpServletRequest request;

    public LocalRequestContext(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletRequest getRequest() {
        return request;
    }
}
