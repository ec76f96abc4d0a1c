// Stand-in for the platform's table page: a MyBatis-Plus page (current page, size, total, records),
// so that mapper methods taking it are paged by the MyBatis-Plus pagination interceptor.
package com.zalmevel.common.component.table.page;

public class Page<T> extends com.baomidou.mybatisplus.extension.plugins.pagination.Page<T> {

    private static final long serialVersionUID = 1L;

    public Page() {
        super();
    }

    public Page(long current, long size) {
        super(current, size);
    }
}
