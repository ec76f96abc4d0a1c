// Stand-in for the file service client (eteams file): one stored file and the business record it is attached to (refId).
package com.zalmevel.eteams.file.client.file;

import com.zalmevel.eteams.file.client.constant.FileOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class FileObj implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /** Id of the record the file is attached to, e.g. a comment id. */
    private Long refId;
    private Date uploadTime;
    private Long uploadEmployeeId;
    private String uploadName;
    private List<FileOption> options = new ArrayList<>();
}
