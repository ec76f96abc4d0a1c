// Stand-in for the platform's picker ("browser") data shapes.
package com.zalmevel.common.component.browser.constant;

public enum WeaBrowserDataType {
    LIST_DATA("list");

    private final String type;

    WeaBrowserDataType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
