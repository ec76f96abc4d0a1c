// Stand-in for the platform core's base entity with a Long id.
package com.zalmevel.teams.core.entity;

import java.io.Serializable;

public class IdEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    protected Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
