/*
 * Serializable parameter class that declares no fields of its own.
 */
package com.zalmevel.component.urgeremind;

import java.io.Serializable;

/**
 * @Description 远程催办相关参数类
 */
public class RemoteUrgeRemindParam implements Serializable {

    private static final long serialVersionUID = 1L;
}
