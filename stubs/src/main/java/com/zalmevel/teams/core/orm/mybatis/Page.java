// Stand-in for the platform core's MyBatis page: a MyBatis-Plus page (so the pagination interceptor fills it)
// with the platform's names autoCount/result/totalCount.
package com.zalmevel.teams.core.orm.mybatis;

import java.util.List;

public class Page<T> extends com.baomidou.mybatisplus.extension.plugins.pagination.Page<T> {

    private static final long serialVersionUID = 1L;

    public Page(int pageNo, int pageSize) {
        super(pageNo, pageSize);
    }

    public void setAutoCount(boolean autoCount) {
        setSearchCount(autoCount);
    }

    public List<T> getResult() {
        return getRecords();
    }

    public long getTotalCount() {
        return getTotal();
    }

    public void setTotalCount(long totalCount) {
        setTotal(totalCount);
    }
}
