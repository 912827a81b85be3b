CREATE TABLE IF NOT EXISTS door_god_application (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_id VARCHAR(64) NOT NULL,
    secure_key VARCHAR(128) NOT NULL,
    domain VARCHAR(255),
    status INT NOT NULL DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS door_god_client (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_id BIGINT NOT NULL,
    org_id BIGINT,
    union_id INT NOT NULL DEFAULT 0,
    status INT NOT NULL DEFAULT 1,
    start_time DATETIME NOT NULL,
    expire_time DATETIME NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS door_god_user (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    client_id BIGINT NOT NULL,
    user_id BIGINT NOT NULL,
    user_role INT NOT NULL,
    user_name VARCHAR(64),
    user_mobile VARCHAR(20),
    cover VARCHAR(255),
    status INT NOT NULL DEFAULT 1,
    create_time DATETIME,
    update_time DATETIME,
    UNIQUE KEY uk_client_user_role (client_id, user_id, user_role)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS client_service_list (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    client_id BIGINT NOT NULL,
    client_type INT NOT NULL
) DEFAULT CHARSET = utf8mb4;
