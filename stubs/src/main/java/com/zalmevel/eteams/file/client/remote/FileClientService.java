// Stand-in for the file service client (eteams file) RPC API: reads the files attached to business records.
package com.zalmevel.eteams.file.client.remote;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;

public interface FileClientService {

    /** Files attached to one record. */
    List<FileObj> findByRefId(Long refId);

    /** Files by their own ids. */
    List<FileObj> getByIds(List<Long> ids);

    /** Files attached to the given comments. */
    List<FileObj> queryByCommentIds(List<Long> commentIds);

    /** Files attached to the given records of a module (any module when null), as seen by user. */
    List<FileObj> getFileBusinessInfo(String refModule, List<Long> refIds, SimpleEmployee user);
}
