/*
 * Serializable holder for daily-report summaries; it declares no fields beyond its serial version.
 */
package com.zalmevel.teams.domain.blog;

import java.io.Serializable;

/**
 * 日报简要信息
 */
public class SimpleBlog implements Serializable {

    private static final long serialVersionUID = 1L;
}
