// Stand-in for the platform's sign-in context: the current user, set per request by SignInFilter.
package com.zalmevel.teams.security.context;

import com.zalmevel.teams.security.user.User;

public class UserContext {

    private static final ThreadLocal<User> CURRENT = new ThreadLocal<>();

    public static User getCurrentUser() {
        return CURRENT.get();
    }

    public static Long getCurrentEmployeeId() {
        User user = CURRENT.get();
        return user == null ? null : user.getEmployeeId();
    }

    public static void setCurrentUser(User user) {
        if (user == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(user);
        }
    }
}
