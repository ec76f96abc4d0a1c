// Stand-in for the platform's picker ("browser") data shapes.
package com.zalmevel.common.component.browser.constant;

public enum WeaBrowserDataType {
    LIST_DATA("list"),
    TABLE_DATA("table"),
    TREE_DATA("tree");

    private final String type;

    WeaBrowserDataType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
