// Stand-in for the CRM base library's business exception (unchecked).
package com.zalmevel.teams.crm.base;

public class AppException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AppException(String message) {
        super(message);
    }
}
