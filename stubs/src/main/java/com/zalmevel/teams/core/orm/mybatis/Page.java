// Stand-in for the platform core's MyBatis page: a MyBatis-Plus page (so the pagination interceptor fills it)
// with the platform's names pageNo/pageSize/autoCount/result/totalCount.
package com.zalmevel.teams.core.orm.mybatis;

import java.util.ArrayList;
import java.util.List;

public class Page<T> extends com.baomidou.mybatisplus.extension.plugins.pagination.Page<T> {

    private static final long serialVersionUID = 1L;

    public Page() {
        super(1, 10);
    }

    public Page(int pageNo, int pageSize) {
        super(pageNo, pageSize);
    }

    public int getPageNo() {
        return (int) getCurrent();
    }

    public void setPageNo(int pageNo) {
        setCurrent(pageNo);
    }

    public int getPageSize() {
        return (int) getSize();
    }

    public void setPageSize(int pageSize) {
        setSize(pageSize);
    }

    /** Whether a count query runs along with the page query. */
    public boolean isAutoCount() {
        return searchCount();
    }

    public void setAutoCount(boolean autoCount) {
        setSearchCount(autoCount);
    }

    public List<T> getResult() {
        List<T> records = getRecords();
        return records == null ? new ArrayList<>() : records;
    }

    public void setResult(List<T> result) {
        setRecords(result);
    }

    public long getTotalCount() {
        return getTotal();
    }

    public void setTotalCount(long totalCount) {
        setTotal(totalCount);
    }

    public long getTotalPages() {
        return getPages();
    }
}
