// Stand-in for the file service client (eteams file): the module and record an upload is made for.
package com.zalmevel.eteams.file.client.file;

import java.io.Serializable;

public class UploadModuleDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
