// Stand-in for the file service client (eteams file) RPC: there is no file service here and nothing in this
// program uploads files, so no record has any.
package com.zalmevel.eteams.file.client.remote;

import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class InMemoryFileClientService implements FileClientService {

    @Override
    public List<FileObj> findByRefId(Long refId) {
        return new ArrayList<>();
    }

    @Override
    public List<FileObj> getByIds(List<Long> ids) {
        return new ArrayList<>();
    }

    @Override
    public List<FileObj> queryByCommentIds(List<Long> commentIds) {
        return new ArrayList<>();
    }

    @Override
    public List<FileObj> getFileBusinessInfo(String refModule, List<Long> refIds, SimpleEmployee user) {
        return new ArrayList<>();
    }
}
