-- Tables of the comment component, created at every start (H2 in MySQL mode).

-- Org tables, read by the project's org DAOs and by the HRM stand-in.
CREATE TABLE IF NOT EXISTS employee (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    username VARCHAR(255),
    department_id BIGINT,
    superior_id BIGINT,
    sec_level INT DEFAULT 0,
    im_uid BIGINT,
    im_cid BIGINT,
    status VARCHAR(32) DEFAULT 'normal',
    delete_type INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS department (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    name VARCHAR(255),
    parent_id BIGINT,
    delete_type INT DEFAULT 0
);

-- Comments.
CREATE TABLE IF NOT EXISTS comment (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    module VARCHAR(64),
    target_id BIGINT,
    commentor BIGINT,
    add_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    backup_content CLOB,
    blog INT DEFAULT 0,
    day_weibo INT DEFAULT 0,
    parent BIGINT,
    root_id BIGINT,
    transmit_count INT DEFAULT 0,
    comment_count INT DEFAULT 0,
    privy INT DEFAULT 0,
    longitude VARCHAR(64),
    latitude VARCHAR(64),
    address VARCHAR(512),
    content CLOB,
    origin_content CLOB,
    client VARCHAR(32),
    visittype VARCHAR(64),
    targetname VARCHAR(512),
    subtarget_id BIGINT,
    comment_type VARCHAR(64),
    step_name VARCHAR(255),
    external INT DEFAULT 0,
    is_include INT DEFAULT 0,
    flow_type VARCHAR(64),
    custom_flag VARCHAR(1024),
    creator BIGINT,
    create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    delete_type INT DEFAULT 0
);
CREATE INDEX IF NOT EXISTS idx_comment_target ON comment (tenant_key, target_id);

-- @-links of comments.
CREATE TABLE IF NOT EXISTS at_link (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    target_id BIGINT,
    object_id BIGINT,
    user_id BIGINT,
    at_index INT,
    at_type VARCHAR(32) DEFAULT 'user',
    creator BIGINT,
    create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    delete_type INT DEFAULT 0
);

-- Module configuration (CommonConfigExtDao): one row per tenant, module and key; module NULL is the tenant-level row.
CREATE TABLE IF NOT EXISTS config_ext (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    module VARCHAR(64),
    config_key VARCHAR(255),
    config_value CLOB,
    creator BIGINT,
    create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    delete_type INT DEFAULT 0
);

-- Vote records (UpvoteEntity): one row per employee, component and vote kind (upvote 1 = up, 0 = down).
CREATE TABLE IF NOT EXISTS upvote_entity (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    component_id BIGINT,
    object_id BIGINT,
    upvote INT,
    module VARCHAR(64),
    creator BIGINT,
    create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    delete_type INT DEFAULT 0
);

-- Vote counts (UpvoteCountEntity): one row per tenant and component.
CREATE TABLE IF NOT EXISTS upvote_count_entity (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    component_id BIGINT,
    object_id BIGINT,
    module VARCHAR(64),
    upvote_count INT DEFAULT 0,
    downvote_count INT DEFAULT 0,
    creator BIGINT,
    create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    delete_type INT DEFAULT 0
);

-- Relevances: an object (object_module/object_id, e.g. a comment) linked to a target (a task, a document, ...).
CREATE TABLE IF NOT EXISTS simple_relevance (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    object_id BIGINT,
    object_module VARCHAR(64),
    target_id BIGINT,
    target_module VARCHAR(64),
    target_name VARCHAR(512),
    target_creator BIGINT,
    target_create_time TIMESTAMP,
    creator BIGINT,
    create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    delete_type INT DEFAULT 0
);

-- Pinned comments (CommentTop): pin_to_top 1 = pinned, 0 = unpinned.
CREATE TABLE IF NOT EXISTS comment_top (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    comment_id BIGINT,
    pin_to_top INT,
    target_id BIGINT,
    creator BIGINT,
    create_time TIMESTAMP,
    update_time TIMESTAMP,
    delete_type INT DEFAULT 0
);

-- Employee type, read by the comment search's e_type condition (root_commentor_type).
ALTER TABLE employee ADD COLUMN IF NOT EXISTS type VARCHAR(32);

-- Comment reference closure: ancestor/descendant comment pairs with their distance (0 = self).
CREATE TABLE IF NOT EXISTS comment_closure (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    ancestor_id BIGINT,
    descendant_id BIGINT,
    distance INT,
    closure_type VARCHAR(32),
    creator BIGINT,
    create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    delete_type INT DEFAULT 0
);

-- Comment extension fields (name/value pairs such as anonymous=true); delete_type 3 = replaced.
CREATE TABLE IF NOT EXISTS comment_extend_field (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    comment_id BIGINT,
    target_id BIGINT,
    field_name VARCHAR(255),
    field_value VARCHAR(1024),
    creator BIGINT,
    create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    delete_type INT DEFAULT 0
);

-- Comment search snapshot: the searchable text of a comment, keyed by the comment id.
CREATE TABLE IF NOT EXISTS comment_search_snap (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    target_id BIGINT,
    content_snap CLOB,
    creator BIGINT,
    create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    delete_type INT DEFAULT 0
);
