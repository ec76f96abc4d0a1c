// Stand-in for the platform search library's list filters: which items of a list a user asks for.
package com.zalmevel.teams.basic.search;

import java.io.Serializable;

public class Filter implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Which items by the user's role in them. */
    public enum TypeFilter {
        all, mine, participant, share, attention
    }

    /** Whose items among the user's subordinates. */
    public enum SubordinateType {
        all, direct, indirect
    }
}
