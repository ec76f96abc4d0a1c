/*
 * Holds an avatar's id plus the ids p1 to p5. Every field is a boxed Long, so any of them may be
 * null when not set.
 */
package com.zalmevel.teams.domain.user;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 头像：头像文件id及各尺寸图片id（p1 … p5）
 */
@Data
@NoArgsConstructor
public class Avatar implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long p1;
    private Long p2;
    private Long p3;
    private Long p4;
    private Long p5;
}
