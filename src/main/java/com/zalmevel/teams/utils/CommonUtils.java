package com.zalmevel.teams.utils;

/**
 * 通用工具类。其成员（stringToLong、isWorkflowModule、isDocumentModule、isHrModule …）
 * 与 {@link ComponentCommonUtils} 相同，直接继承而不另写一份。
 */
public class CommonUtils extends ComponentCommonUtils {
}
