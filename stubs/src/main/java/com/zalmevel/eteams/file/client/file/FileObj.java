// Stand-in for the file service client (eteams file): one stored file and the business record it is attached to (refId in refModule).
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

    private Long id;
    private String tenantKey;
    private String name;
    private Long size;
    /** Id of the record the file is attached to, e.g. a comment id. */
    private Long refId;
    /** Module of that record, e.g. "comment". */
    private String refModule;
    private Date uploadTime;
    private Long uploadEmployeeId;
    private String uploadName;
    private List<FileOption> options = new ArrayList<>();

    /** A copy with its own options list. */
    public FileObj copy() {
        FileObj copy = new FileObj();
        copy.setId(id);
        copy.setTenantKey(tenantKey);
        copy.setName(name);
        copy.setSize(size);
        copy.setRefId(refId);
        copy.setRefModule(refModule);
        copy.setUploadTime(uploadTime);
        copy.setUploadEmployeeId(uploadEmployeeId);
        copy.setUploadName(uploadName);
        copy.setOptions(options == null ? new ArrayList<>() : new ArrayList<>(options));
        return copy;
    }
}
