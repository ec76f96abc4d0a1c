// Stand-in for the file service client (eteams file): one operation a user may do on a file (view, download, rename, reupload, delete, edit).
package com.zalmevel.eteams.file.client.constant;

import java.io.Serializable;

import lombok.Data;

@Data
public class FileOption implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
}
