// Stand-in for the platform's HTTP answer envelope: status, code, message and data.
package com.zalmevel.common.base.entity.result;

import lombok.Data;

@Data
public class WeaResult<T> {

    public static final int SUCCESS = 200;
    public static final int FAIL = 500;

    private boolean status;
    private int code;
    private String msg;
    private T data;

    public static <T> WeaResult<T> success(T data) {
        WeaResult<T> result = new WeaResult<>();
        result.setStatus(true);
        result.setCode(SUCCESS);
        result.setData(data);
        return result;
    }

    /** A failure whose message is shown to the user as it is. */
    public static <T> WeaResult<T> fail(String msg, boolean showMsg) {
        WeaResult<T> result = new WeaResult<>();
        result.setStatus(false);
        result.setCode(FAIL);
        result.setMsg(msg);
        return result;
    }

    public static <T> WeaResult<T> fail(String msg, Throwable e) {
        return fail(msg, true);
    }
}
