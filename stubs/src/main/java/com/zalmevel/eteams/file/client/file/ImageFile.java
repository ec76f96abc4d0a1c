// Stand-in for the file service client (eteams file): an image file attached to a record.
package com.zalmevel.eteams.file.client.file;

import java.io.Serializable;

public class ImageFile implements Serializable {

    private static final long serialVersionUID = 1L;
}
