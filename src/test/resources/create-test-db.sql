CREATE DATABASE IF NOT EXISTS calrarix DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS calrarix_test DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'calrarix'@'localhost' IDENTIFIED BY 'calrarix';
GRANT ALL ON calrarix.* TO 'calrarix'@'localhost';
GRANT ALL ON calrarix_test.* TO 'calrarix'@'localhost';
GRANT PROCESS ON *.* TO 'calrarix'@'localhost';
FLUSH PRIVILEGES;
