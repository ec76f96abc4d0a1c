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

-- Share entries: who (sid, of kind entry_type) holds which rights (mask) on an entity, and in which role (share_type).
CREATE TABLE IF NOT EXISTS share_entry (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    entity_id BIGINT,
    sid BIGINT,
    mask INT,
    granting BOOLEAN DEFAULT TRUE,
    entry_type VARCHAR(32),
    module VARCHAR(64),
    share_type VARCHAR(32),
    is_default INT DEFAULT 0,
    app_id BIGINT,
    role_id BIGINT,
    share_level INT,
    download BOOLEAN DEFAULT TRUE,
    role_level INT,
    post_level INT,
    permission_target_type INT,
    post_target_id BIGINT,
    min_level INT,
    max_level INT,
    folder_id BIGINT,
    creator BIGINT
);
CREATE INDEX IF NOT EXISTS idx_share_entry_entity ON share_entry (tenant_key, entity_id);

-- Employees' other (secondary) departments: emp_id also belongs to dp_id.
CREATE TABLE IF NOT EXISTS employee_department (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    emp_id BIGINT,
    dp_id BIGINT,
    do_id BIGINT,
    path VARCHAR(512)
);

-- Channels (groups) of employees.
CREATE TABLE IF NOT EXISTS channel (
    id BIGINT PRIMARY KEY,
    tenant_key VARCHAR(64),
    name VARCHAR(255)
);

-- Members of a channel.
CREATE TABLE IF NOT EXISTS channel_member (
    channel_id BIGINT,
    employee_id BIGINT,
    tenant_key VARCHAR(64),
    PRIMARY KEY (channel_id, employee_id)
);
